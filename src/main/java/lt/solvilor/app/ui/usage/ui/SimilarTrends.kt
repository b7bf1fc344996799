/*
 * Shows a card comparing the user's average usage with the average of similar objects for a chosen
 * period. setData reads the similar-trends block of a response and hides the card when that block
 * is absent. Otherwise it scales two progress charts against the larger value, computes a percent
 * change and chooses localized title and subtitle keys by period and by whether the date falls in
 * the current period. setChange clears wasShown and calls checkVisibility, which starts both chart
 * animations once the root is visible inside its scroll view. currentPeriod is shared with the
 * info button, which reads it only when tapped.
 */
package lt.solvilor.app.ui.usage.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.NestedScrollView
import java.util.Locale
import kotlin.math.abs
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.ObjectUsagesResponse
import lt.solvilor.app.databinding.ViewSimilarTrendsBinding
import lt.solvilor.app.ui.disag.DisagActivity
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
import lt.fenrenor.extension.textColor
import lt.fenrenor.extension.visible

class SimilarTrends(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * RelativeLayout.
     */
    internal val binding = ViewSimilarTrendsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.header.tvTitle.text = context.getString(R.string.usage_trends_similar_compare)
        binding.header.ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_compare))
        binding.header.btnInfo.setOnClickListener {
            // When the context is not an AppCompatActivity, such as a wrapped context, the tap
            // does nothing.
            val act = context as? AppCompatActivity ?: return@setOnClickListener
            // The keys are built from currentPeriod at tap time, so the sheet text follows the
            // last setData call, or DAY if none has run yet.
            val bottomSheetFragment = ModalBottomSheetUsageTrends(
                "usage_trends_${currentPeriod.id}_compare_title".localize(context),
                "usage_trends_${currentPeriod.id}_compare_desc".localize(context) + "\n\n" + "usage_trends_compare_disclaimer".localize(context)
            )
            bottomSheetFragment.show(act.supportFragmentManager, "ModalBottomSheet")
        }

        binding.myHomeChart.title = "usage_trends_my_home".localize(context)
        binding.myHomeChart.progressColor = context.getColor(R.color.brightBlue)

        binding.similarHomeChart.title = "usage_trends_similar_homes".localize(context)
        binding.similarHomeChart.progressColor = context.getColor(R.color.lilac)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.clipChildren = false
    }

    // Animation helpers
    private var wasShown = false

    private fun setTrendTitle(time: String, trend: String) {
        // Only the time part is bolded; the trend text follows after a space without that styling.
        binding.tvTrendTitle.text = SpannableStringBuilder(time).bold().append(SpannableStringBuilder(" $trend"))
    }

    private fun showNoData(show: Boolean = true) {
        if (show) {
            binding.noDataView.visible()
            // Sets noDataView up to blur over this layout with radius 10 and auto update, while
            // dataView is dimmed to half opacity beneath it.
            binding.noDataView.setupWith(this)
                .setBlurRadius(10f)
                .setBlurAutoUpdate(true)
            binding.noDataView.invalidate()
            binding.dataView.alpha = 0.5f
        } else {
            binding.dataView.alpha = 1.0f
            binding.noDataView.gone()
        }
    }

    /**
     * Builds two lines: a label-styled time line, then the value in display style followed by the
     * unit in grey body style. The unit defaults to the localized average kWh per day.
     */
    private fun setTrendValue(label: TextView, time: String, value: String, unit: String = "usage_trends_avg_kwh_per_day".localize(context)) {
        label.text = SpannableStringBuilder(time + "\n").labelL()
            .append(SpannableStringBuilder(value).displayM())
            .append(SpannableStringBuilder(" $unit").bodyM().textColor(context.getColor(R.color.cool_grey_6)))
    }

    // Progress data
    var currentPeriod: UsagePeriodEnum = UsagePeriodEnum.DAY

    fun setData(data: ObjectUsagesResponse?, period: UsagePeriodEnum) {
        currentPeriod = period
        // If trends or its similar block is null, the card is hidden and returns early; only
        // currentPeriod has changed by then.
        val t = data?.trends?.similar
        if (t == null) {
            gone()
            return
        }
        visible()
        // The blurred no-data overlay appears only when the similar-objects average is null.
        showNoData(t.similarObjectsAvg == null)

        binding.trendsOverlayBtn.setOnClickListener { DisagActivity.start(context) }

        val myValue = t.myObjectAvg
        // Falling back to the user's own value makes both bars full and the change 0. That gives
        // "same" unless compareThreshold is negative.
        val similarValue = t.similarObjectsAvg ?: t.myObjectAvg
        binding.myHomeChart.value(myValue.format())
        binding.similarHomeChart.value(similarValue.format())

        // The larger value always gets a full bar. For example, my 12 and similar 8 give 1 and
        // 8/12 ≈ 0.667; equal values, zeros included, take the else branch.
        when {
            myValue > similarValue -> {
                binding.myHomeChart.progress = 1f
                binding.similarHomeChart.progress = similarValue / myValue
            }
            myValue < similarValue -> {
                binding.myHomeChart.progress = myValue / similarValue
                binding.similarHomeChart.progress = 1f
            }
            else -> {
                binding.myHomeChart.progress = 1f
                binding.similarHomeChart.progress = 1f
            }
        }

        // For example, my 12 and similar 8 give (12/8 − 1) × 100 = 50. That is "higher" if 50
        // exceeds compareThreshold, while values within ±threshold give "same".
        val change = percentChange(myValue, similarValue)
        val changeTd = when {
            change > Prefs.compareThreshold -> "higher"
            change < -Prefs.compareThreshold -> "lower"
            else -> "same"
        }
        setChange(change)

        // isCurrent changes only the WEEK, MONTH and YEAR branches, switching to "current" labels
        // and "fornow" trend keys. DAY ignores it.
        val isCurrent = t.dateFromDateTime.isCurrentPeriod(period)

        when (period) {
            UsagePeriodEnum.DAY -> {
                setTrendTitle(
                    "usage_trends_per_day".localize(context),
                    "usage_trends_similar_$changeTd".localize(context)
                )
                binding.myHomeChart.subtitle = "usage_trends_per_day".localize(context).lowercase(Locale.ROOT)
                binding.similarHomeChart.subtitle = "usage_trends_per_day".localize(context).lowercase(Locale.ROOT)
            }
            UsagePeriodEnum.WEEK -> {
                if (isCurrent) {
                    setTrendTitle(
                        "usage_trends_current_week".localize(context),
                        "usage_trends_similar_fornow_$changeTd".localize(context)
                    )
                    // The current-period subtitles lowercase with the default locale, while the
                    // other branches use Locale.ROOT.
                    binding.myHomeChart.subtitle = "usage_trends_current_week".localize(context).lowercase()
                    binding.similarHomeChart.subtitle = "usage_trends_current_week".localize(context).lowercase()
                } else {
                    setTrendTitle(
                        "usage_trends_per_week".localize(context),
                        "usage_trends_similar_$changeTd".localize(context)
                    )
                    binding.myHomeChart.subtitle = "usage_trends_per_week".localize(context).lowercase(Locale.ROOT)
                    binding.similarHomeChart.subtitle = (
                        "usage_trends_per_week".localize(context).lowercase(Locale.ROOT)
                    )
                }
            }
            UsagePeriodEnum.MONTH -> {
                if (isCurrent) {
                    setTrendTitle(
                        "usage_trends_current_month".localize(context),
                        "usage_trends_similar_fornow_$changeTd".localize(context)
                    )
                    binding.myHomeChart.subtitle = "usage_trends_current_month".localize(context).lowercase()
                    binding.similarHomeChart.subtitle = "usage_trends_current_month".localize(context).lowercase()
                } else {
                    // A past month is titled by the accusative month name of dateToDateTime, not
                    // of dateFromDateTime.
                    setTrendTitle(
                        t.dateToDateTime.monthNameAccusativeLocalized(context),
                        "usage_trends_similar_$changeTd".localize(context)
                    )
                    binding.myHomeChart.subtitle = "usage_trends_per_month".localize(context).lowercase(Locale.ROOT)
                    binding.similarHomeChart.subtitle = (
                        "usage_trends_per_month".localize(context).lowercase(Locale.ROOT)
                    )
                }
            }
            UsagePeriodEnum.YEAR -> {
                if (isCurrent) {
                    setTrendTitle(
                        "usage_trends_current_year".localize(context),
                        "usage_trends_similar_fornow_$changeTd".localize(context)
                    )
                    binding.myHomeChart.subtitle = "usage_trends_current_year".localize(context).lowercase()
                    binding.similarHomeChart.subtitle = "usage_trends_current_year".localize(context).lowercase()
                } else {
                    // A past year is titled by the year number of dateToDateTime followed by the
                    // localized short year word.
                    setTrendTitle(
                        t.dateToDateTime.year.toString() + " " + "general_year_shorten".localize(context),
                        "usage_trends_similar_$changeTd".localize(context)
                    )
                    binding.myHomeChart.subtitle = "usage_trends_per_year".localize(context).lowercase(Locale.ROOT)
                    binding.similarHomeChart.subtitle = (
                        "usage_trends_per_year".localize(context).lowercase(Locale.ROOT)
                    )
                }
            }
        }
    }

    /**
     * Shows value with unit in the change indicator, then lets the charts animate again, right
     * away if the card is already on screen.
     */
    fun setChange(value: Float, unit: String = "%") {
        // Reset so the charts animate again once they become visible
        wasShown = false
        binding.changeIndicator.setValue(value, unit)
        // Try to start animation if we're already visible
        checkVisibility()
    }

    fun checkVisibility() {
        // Animates at most once per setChange. Later calls do nothing until setChange clears
        // wasShown again.
        if (!wasShown && isVisible()) {
            wasShown = true
            binding.myHomeChart.startAnimate()
            binding.similarHomeChart.startAnimate()
        }
    }

    /**
     * Walks up the parent chain and returns the nearest NestedScrollView ancestor, or null when
     * none exists.
     */
    fun findScrollView(): NestedScrollView? {
        var p: ViewParent? = parent
        while (p != null) {
            if (p is NestedScrollView) return p
            p = p.parent
        }
        return null
    }

    private fun isVisible(): Boolean {
        // Relies on the isVisibleInScrollView extension on the root view.
        return binding.root.isVisibleInScrollView()
    }

    // Returns 0 when either input or the result is not finite, or similar is zero
    private fun percentChange(my: Float, similar: Float): Float {
        // abs(x) <= Float.MAX_VALUE is false for NaN and both infinities, so a non-finite input
        // falls through to 0.
        if (abs(my) <= Float.MAX_VALUE && abs(similar) <= Float.MAX_VALUE && similar != 0f) {
            // For example, my 6 and similar 8 give (0.75 − 1) × 100 = −25.
            val value = (my / similar - 1f) * 100f
            // Guards against results that overflow to infinity, such as a huge my divided by a
            // tiny similar.
            if (abs(value) <= Float.MAX_VALUE) return value
        }
        return 0f
    }
}
