/*
 * A card that compares a period's average usage with the previous period's average. setData reads
 * the response's period trends and hides the view unless both averages are positive. Otherwise it
 * computes the fractional change and passes it to setChange. It then picks a higher, lower or same
 * wording from Prefs.compareThreshold and fills the title and both value labels with texts chosen
 * by period. setChange drives the indicator, the change text and the chart. checkVisibility then
 * starts the chart animation once per setChange, and only after the view is visible in its scroll
 * view. currentPeriod is shared with the info button, so the modal describes the last period set.
 */
package lt.solvilor.app.ui.usage.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.ObjectUsagesResponse
import lt.solvilor.app.data.PeriodTrends
import lt.solvilor.app.databinding.ViewUsageTrendsBinding
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.bodyM
import lt.fenrenor.extension.bold
import lt.fenrenor.extension.displayM
import lt.fenrenor.extension.format
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.isCurrentPeriod
import lt.fenrenor.extension.isVisibleInScrollView
import lt.fenrenor.extension.labelL
import lt.fenrenor.extension.localize
import lt.fenrenor.extension.monthNameAccusativeLocalized
import lt.fenrenor.extension.plusMinus
import lt.fenrenor.extension.textColor
import lt.fenrenor.extension.visible
import lt.fenrenor.extension.weekdayNameAccusativeLocalized

/**
 * Has only the two-argument constructor, so it is created from XML layout inflation.
 */
class UsageTrends(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * RelativeLayout.
     */
    internal val binding = ViewUsageTrendsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read by the info button when it is clicked, not when it is wired. It stays DAY until the
     * first setData.
     */
    var currentPeriod: UsagePeriodEnum = UsagePeriodEnum.DAY

    init {
        // Skips localization and click wiring in the layout editor preview.
        if (!isInEditMode) {

            binding.apply {
                header.tvTitle.text = context.getString(R.string.usage_trends)

                header.btnInfo.setOnClickListener {
                    // display info modal
                    if (context !is AppCompatActivity) return@setOnClickListener

                    // The keys are built from currentPeriod.id, so each period has its own info
                    // title and description.
                    ModalBottomSheetUsageTrends(
                        "usage_trends_${currentPeriod.id}_info_title".localize(context),
                        "usage_trends_${currentPeriod.id}_info_desc".localize(context)
                    ).show(context.supportFragmentManager, "ModalBottomSheet")
                }
            }
        }
    }

    /**
     * Done here because parent is only assigned once the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lets the content draw outside the parent's bounds
        (parent as? ViewGroup)?.clipChildren = false
    }

    fun setData(data: ObjectUsagesResponse?, period: UsagePeriodEnum) {
        currentPeriod = period

        // Null when data, trends or period is null; the next check hides the view in that case.
        val trends: PeriodTrends? = data?.trends?.period

        // prevAvg is the divisor below, so zero is excluded to avoid Infinity or NaN. Non-positive
        // averages also hide the card.
        if (trends == null || trends.currentAvg <= 0f || trends.prevAvg <= 0f) {
            gone()
        } else {
            visible()

            val currentAvg: Float = trends.currentAvg
            val prevAvg: Float = trends.prevAvg
            // This is a fraction, not a percent: current 12 and previous 10 give (12 - 10) / 10 =
            // 0.2.
            val avgDiffPerc = (currentAvg - prevAvg) / prevAvg

            setChange(avgDiffPerc)

            // The check is symmetric around zero. With a threshold of 0.05, 0.2 gives higher, -0.2
            // gives lower and -0.03 gives same. The result is appended to the localized key names.
            val usageTrend = when {
                avgDiffPerc >= Prefs.compareThreshold -> "higher"
                avgDiffPerc <= -Prefs.compareThreshold -> "lower"
                else -> "same"
            }

            // Only the WEEK, MONTH and YEAR branches read this; DAY ignores it.
            val isCurrentDateInPeriod = trends.currentDate.isCurrentPeriod(period)

            when (period) {
                // The current value is labelled with the weekday of currentDate, and the previous
                // value with the usual-usage text.
                UsagePeriodEnum.DAY -> {
                    setTrendTitle(
                        "usage_trends_per_day".localize(context),
                        "usage_trends_usage_${usageTrend}".localize(context)
                    )

                    setTrendValue(
                        label = binding.tvCurrentTrend,
                        time = trends.currentDate.weekdayNameAccusativeLocalized(context),
                        value = currentAvg.format(),
                        unit = "usage_trends_${trends.currentUnit}".localize(context)
                    )

                    setTrendValue(
                        label = binding.tvPrevTrend,
                        time = "usage_trends_usual".localize(context),
                        value = prevAvg.format(),
                        unit = "usage_trends_${trends.prevUnit}".localize(context)
                    )
                }
                UsagePeriodEnum.WEEK -> {
                    // An ongoing week uses the fornow_ variant of the trend key, and the week
                    // label instead of a date.
                    if (isCurrentDateInPeriod) {
                        setTrendTitle(
                            "usage_trends_current_week".localize(context),
                            "usage_trends_usage_fornow_${usageTrend}".localize(context)
                        )

                        setTrendValue(
                            label = binding.tvCurrentTrend,
                            time = "usage_trends_current_week".localize(context),
                            value = currentAvg.format(),
                            unit = "usage_trends_${trends.currentUnit}".localize(context)
                        )
                    } else {
                        setTrendTitle(
                            "usage_trends_per_week".localize(context),
                            "usage_trends_usage_${usageTrend}".localize(context)
                        )

                        setTrendValue(
                            label = binding.tvCurrentTrend,
                            time = "usage_trends_per_week".localize(context),
                            value = currentAvg.format(),
                            unit = "usage_trends_${trends.currentUnit}".localize(context)
                        )
                    }

                    // The previous-value label is the same whether or not the week is ongoing.
                    setTrendValue(
                        label = binding.tvPrevTrend,
                        time = "usage_trends_usual".localize(context),
                        value = prevAvg.format(),
                        unit = "usage_trends_${trends.prevUnit}".localize(context)
                    )
                }
                UsagePeriodEnum.MONTH -> {
                    // The title differs between an ongoing and a past month. The value labels
                    // below always use the month names of currentDate and prevDate.
                    if (isCurrentDateInPeriod) {
                        setTrendTitle(
                            "usage_trends_current_month".localize(context),
                            "usage_trends_usage_fornow_${usageTrend}".localize(context)
                        )
                    } else {
                        setTrendTitle(
                            trends.currentDate.monthNameAccusativeLocalized(context),
                            "usage_trends_usage_${usageTrend}".localize(context)
                        )
                    }

                    setTrendValue(
                        label = binding.tvCurrentTrend,
                        time = trends.currentDate.monthNameAccusativeLocalized(context),
                        value = currentAvg.format(),
                        unit = "usage_trends_${trends.currentUnit}".localize(context)
                    )

                    setTrendValue(
                        label = binding.tvPrevTrend,
                        time = trends.prevDate.monthNameAccusativeLocalized(context),
                        value = prevAvg.format(),
                        unit = "usage_trends_${trends.prevUnit}".localize(context)
                    )
                }
                UsagePeriodEnum.YEAR -> {
                    if (isCurrentDateInPeriod) {
                        setTrendTitle(
                            "usage_trends_current_year".localize(context),
                            "usage_trends_usage_fornow_${usageTrend}".localize(context)
                        )
                    } else {
                        // A past year's title is the year number followed by the localized short
                        // year suffix, the same text as the current-value label below.
                        setTrendTitle(
                            "${trends.currentDate.year} ${"general_year_shorten".localize(context)}",
                            "usage_trends_usage_${usageTrend}".localize(context)
                        )
                    }

                    setTrendValue(
                        label = binding.tvCurrentTrend,
                        time = "${trends.currentDate.year} ${"general_year_shorten".localize(context)}",
                        value = currentAvg.format(),
                        unit = "usage_trends_${trends.currentUnit}".localize(context)
                    )

                    setTrendValue(
                        label = binding.tvPrevTrend,
                        time = "${trends.prevDate.year} ${"general_year_shorten".localize(context)}",
                        value = prevAvg.format(),
                        unit = "usage_trends_${trends.prevUnit}".localize(context)
                    )
                }
            }
        }
    }

    /**
     * Guards the chart animation so it starts at most once for each value set by setChange.
     */
    private var wasShown = false

    /**
     * [value] is a fraction, it will be converted to %
     */
    fun setChange(value: Float, unit: String = "%") {
        // Reset so that a newly set value can animate again.
        wasShown = false

        binding.apply {
            // The indicator gets a percent, so 0.2 becomes 20.
            changeIndicator.setValue(100 * value, unit)
            // The sign comes from plusMinus and the magnitude from the float format resource
            // applied to the absolute percent. For -0.15 that is the sign followed by 15
            // formatted, then the unit.
            tvChangeValue.text =
                String.format("%s %s", "${value.plusMinus()}${context.getString(R.string.general_float_format, kotlin.math.abs(100 * value))}", unit)
            // The chart receives the raw fraction, unlike the indicator and the text.
            chart.setValue(value)
        }

        // Tries to animate immediately. If the view is off screen, the animation waits for a later
        // checkVisibility call.
        checkVisibility()
    }

    /**
     * Public, so it can be called again until the animation has started. After that it is a no-op
     * until the next setChange.
     */
    fun checkVisibility() {
        if (wasShown) {
            return
        }

        // wasShown stays false here, so a later call can still start the animation.
        if (!isVisible()) {
            return
        }

        wasShown = true

        binding.chart.startAnimate()
    }

    private fun isVisible(): Boolean {
        return binding.root.isVisibleInScrollView()
    }

    /**
     * Builds three spans: the time with a line break in labelL style, the value in displayM, and
     * the unit in bodyM in cool_grey_6. The default unit only applies when a caller omits it;
     * every call in this class passes one.
     */
    private fun setTrendValue(label: TextView, time: String, value: String, unit: String = "usage_trends_avg_kwh_per_day".localize(context)) {
        label.text = SpannableStringBuilder("$time\n")
            .labelL()
            .append(SpannableStringBuilder(value).displayM())
            .append(SpannableStringBuilder(" $unit")
                .bodyM()
                .textColor(context.getColor(R.color.cool_grey_6)))
    }

    private fun setTrendTitle(time: String, trend: String) {
        // Only the time part is bold; the trend text after the space keeps the default style.
        binding.tvTrendTitle.text = SpannableStringBuilder(time).bold().append(" $trend")
    }
}
