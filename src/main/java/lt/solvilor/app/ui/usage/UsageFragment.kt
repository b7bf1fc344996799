/*
 * Shows energy usage for the user object selected in preferences over a day, week, month or year,
 * as a combined bar and line chart plus summary cards, a trends block and a table. observe()
 * reacts to the selected object and to view-model LiveData, and refreshData() asks the view model
 * for usages for the current period and interval. A loaded response goes through initData, which
 * fills the cards and table and works out the available datasets. initChartData then rebuilds the
 * entry lists, and updateChartDatasets chooses which sets go into the shared BarData and LineData.
 * The currentPeriod and currentInterval setters push their values into the table, persist or
 * remember them, and update the prev/next buttons, so they act as the single entry point for
 * changing the viewed range.
 */
package lt.solvilor.app.ui.usage

import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.floor
import kotlinx.coroutines.launch
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseUserObjectDataFragment
import lt.solvilor.app.data.EnergyUsage
import lt.solvilor.app.data.ObjectUsagesResponse
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.databinding.FragmentUsageBinding
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppTopNavigationWithObjectSelection
import lt.solvilor.app.design.components.AppTopNavigationWithObjectSelectionType
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.addObject.AddObjectActivity
import lt.solvilor.app.ui.common.ObjectSelectionHost
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.common.pickers.DatePickers
import lt.solvilor.app.ui.usage.chart.UsageChartHelper
import lt.solvilor.app.ui.usage.chart.UsageCombinedChartRenderer
import lt.solvilor.app.ui.usage.components.UsageItem
import lt.solvilor.app.ui.usage.data.UsageChartTypeEnum
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum.CONSUMED
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum.DAY
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum.MONTH
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum.YEAR
import lt.solvilor.app.ui.usage.ui.ModalBottomSheetUsageFilter
import lt.solvilor.app.ui.usage.ui.ModalBottomSheetUsageTrends
import lt.fenrenor.extension.*

class UsageFragment : BaseUserObjectDataFragment<FragmentUsageBinding>() {

    // Injected in onCreate through App.component.inject; it supplies the current-object LiveData
    // and the time display setting, while the period, chart type and dataset checks are read
    // through model.mPrefs.
    @Inject
    lateinit var mPrefs: Prefs

    // Scoped to this fragment; besides loading usages it exposes the preference store used for the
    // saved period, the chart type and the per-dataset checks.
    val model: UsageChartViewModel by viewModels()

    // Assigned only when the current-object LiveData emits a non-null value; initData reads its
    // remoteObjects, so initData must not run before that first emission or the lateinit read
    // throws.
    lateinit var observedCurrentObject: UserObjectData
    // The last response handed to initData; axis labels, prev/next limits, picker bounds and bar
    // placement all read it, and it stays null until the first load.
    var currentLoadedData: ObjectUsagesResponse? = null

    // region properties for chart
    var currentPeriod: UsagePeriodEnum = DAY
        set(value) {
            // Backing field is set first because getLogScreenViewBundle below reads currentPeriod.
            field = value
            binding.usageTable.currentPeriod = value
            // Stored by enum name so setupPeriodInterval can restore it with valueOf.
            model.mPrefs.putPref("current_usage_period", value.name)
            // Day view has per-slot prices, so it gets the plain price disclaimer; every other
            // period shows the average-price wording.
            binding.btnAvgPriceDisclaimer.setTitle(
                when (value) {
                    DAY -> getString(R.string.usage_price_disclaimer)
                    else -> getString(R.string.usage_avg_price_disclaimer)
                }
            )
            // A screen_view event is logged on every assignment, including the restore in
            // setupPeriodInterval and each toggle, tagged with the period id through
            // getLogScreenViewBundle.
            if (App.component.prefs().shouldDoAnalytics()) {
                getLogScreenViewBundle()?.let { logScreenViewBundle ->
                    Firebase.analytics.logEvent("screen_view", logScreenViewBundle)
                    Log.d("Firebase", "logScreenView: $logScreenViewBundle")
                }
            }
        }
    // Datasets the loaded data can show; recomputed in initData, and the is*Checked helpers only
    // return true for members of this list.
    var availableDatasets: List<UsageDatasetEnum> = listOf(CONSUMED)
    // Last interval chosen for each period, written by the currentInterval setter; switching
    // periods restores the entry, or null when that period has not been visited.
    var periodIntervalPersistent = mutableMapOf<UsagePeriodEnum, PeriodInterval?>()
    // Created in onCreate because it needs a Context.
    lateinit var usageChartHelper: UsageChartHelper

    // barData and lineData are placed into combineData once in setupChartView; afterwards only
    // their data sets are swapped, never the objects themselves.
    val barData = BarData()
    val lineData = LineData()

    // Created in setupChartView around the group lists below; initChartData refills those same
    // lists in place and notifies the sets, so the lists must never be replaced.
    lateinit var consumedBarSet: BarDataSet
    lateinit var consumedLineSet: LineDataSet
    lateinit var suppliedBarSet: BarDataSet
    lateinit var suppliedLineSet: LineDataSet
    lateinit var othersBarSet: BarDataSet
    lateinit var othersLineSet: LineDataSet
    lateinit var priceSet: LineDataSet
    lateinit var highlightSet: LineDataSet

    // X is the row index in the response data: bar entries sit at the index and line entries at
    // index + 0.5, the middle of that bar slot.
    val consumedBarGroup: ArrayList<BarEntry> = ArrayList()
    val consumedLineGroup: ArrayList<Entry> = ArrayList()
    val suppliedBarGroup: ArrayList<BarEntry> = ArrayList()
    val suppliedLineGroup: ArrayList<Entry> = ArrayList()
    val othersBarGroup: ArrayList<BarEntry> = ArrayList()
    val othersLineGroup: ArrayList<Entry> = ArrayList()
    // Price entries use the bare index, and the stepped line mode draws each price across its
    // slot.
    val priceGroup: ArrayList<Entry> = ArrayList()
    // One entry at y 0.1 for each row that is not filling data; it backs the transparent set that
    // receives taps and highlights.
    val highlightGroup: ArrayList<Entry> = ArrayList()

    val combineData = CombinedData()
    // endregion

    var currentInterval: PeriodInterval? = null
        set(value) {
            // Field is stored before the buttons are updated so the callbacks and the table see
            // the new interval.
            field = value
            binding.usageTable.currentInterval = value
            // A null interval leaves the button text and arrows as they were but is still
            // remembered below.
            value?.let {
                binding.btnPeriodInterval.visible()
                binding.btnPeriodInterval.setText(
                    it.getFormattedPeriodShorten(currentPeriod, requireContext())
                )

                // The arrows are updated only when the loaded summary has a data range with both
                // dates and the interval has both ends; otherwise they keep their previous state.
                currentLoadedData?.summary?.let { summery ->
                    summery.data_range?.let { range ->
                        range.maxDate?.let { maxDate ->
                            range.minDate?.let { minDate ->
                                value.to?.let { to ->
                                    value.from?.let { from ->
                                        when (currentPeriod) {
                                            // Next is enabled when the data reaches at least one
                                            // day past the shown day, Prev when it reaches at
                                            // least one day before it.
                                            DAY -> {
                                                binding.btnPeriodInterval.setNextActive(
                                                    maxDate >= to.plusDays(1)
                                                )
                                                binding.btnPeriodInterval.setPrevActive(
                                                    minDate <= to.minusDays(1)
                                                )
                                            }

                                            // Next compares with the start of the following week
                                            // (from + 7 days), Prev with the end of the previous
                                            // week (to − 7 days).
                                            UsagePeriodEnum.WEEK -> {
                                                binding.btnPeriodInterval.setNextActive(
                                                    maxDate >= from.plusDays(7)
                                                )
                                                binding.btnPeriodInterval.setPrevActive(
                                                    minDate <= to.minusDays(7)
                                                )
                                            }

                                            // Next needs data at or after the start of the
                                            // following month, Prev data at or before the same day
                                            // one month earlier.
                                            MONTH -> {
                                                binding.btnPeriodInterval.setNextActive(
                                                    maxDate >= from.plusMonths(1)
                                                )
                                                binding.btnPeriodInterval.setPrevActive(
                                                    minDate <= to.minusMonths(1)
                                                )
                                            }

                                            // Prev compares with the last day of the previous
                                            // year, so any data in that year enables it.
                                            YEAR -> {
                                                binding.btnPeriodInterval.setNextActive(
                                                    maxDate >= from.plusYears(1)
                                                )
                                                binding.btnPeriodInterval.setPrevActive(
                                                    minDate <= to.minusYears(1).lastYearDay()
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Stored under the period current at the time of the assignment, which is why the
            // toggle listener sets currentPeriod before currentInterval.
            periodIntervalPersistent[currentPeriod] = value
        }


    // Injection happens before any view code reads mPrefs.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        usageChartHelper = UsageChartHelper(requireContext())
    }

    // The order of steps matters: setupChartView creates the lateinit data sets before observe()
    // can trigger a load that reaches initChartData, and setupPeriodInterval restores the period
    // that setupChartView's granularity reads.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Only the main activity's status bar is reset; other hosts are left alone.
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).resetStatusBar()
        }

        // The table keeps a reference to this fragment and reads its period, interval and dataset
        // checks from it.
        binding.usageTable.model = this

        // Runs against the initial availableDatasets of CONSUMED only; it is recomputed after
        // filter changes.
        updateRedDotState()

        setupPeriodInterval()

        setupChartView()

        setupDisclaimers()

        // The no-data placeholder is moved each time the app bar's layout changes, so it stays
        // just below the app bar.
        binding.appBarLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            lifecycleScope.launch {
                updateNoDataPosition()
            }
        }

        binding.swipeRefresh.setOnRefreshListener {
            // Pull to refresh bypasses the cache; the spinner is cleared at once, and showProgress
            // drives it while the request is running.
            refreshData(true)
            binding.swipeRefresh.isRefreshing = false
        }

        // Any downward scroll gives the toolbar an elevation of 20 and returning to the top
        // removes it; the trends block re-checks its visibility on every scroll.
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                binding.collapsingToolbarLayout.elevation = 20F
                binding.swipeRefresh.isEnabled = false
                binding.swipeRefresh.isEnabled = true
            } else {
                binding.collapsingToolbarLayout.elevation = 0F
            }
            binding.periodTrends.checkVisibility()
        })


        observe()
    }

    override fun onResume() {
        super.onResume()
        // Lets the collapsing toolbar shrink no further than the filter row, so the filters stay
        // on screen while scrolling.
        binding.collapsingToolbarLayout.minimumHeight = binding.filtersWrap.height
    }

    // Scrolling with exit-until-collapsed is enabled while data is shown and turned off when
    // content is hidden; the params are set back on the view so the new flags take effect.
    fun updateScroll(enable: Boolean) {
        val params = binding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        if (enable) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
        binding.collapsingToolbarLayout.layoutParams = params
    }

    // Screen name reported by the base class's screen-view logging.
    override fun getLogScreenViewName(): String {
        return "UsageController"
    }

    override fun getLogScreenViewBundle(): Bundle? {
        // Adds the current period id as content_type; when the base returns null, the setter skips
        // logging entirely.
        return super.getLogScreenViewBundle()?.apply {
            putString("content_type", currentPeriod.id)
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUsageBinding =
        FragmentUsageBinding.inflate(inflater, container, false)

    // Wires the estimate and price disclaimer links; both titles are underlined by OR-ing the
    // underline flag into their existing paint flags.
    private fun setupDisclaimers() {
        binding.btnEstDisclaimer.root.setOnClickListener {

            val title = getString(R.string.usage_estimate_data_disclaimer_title)
            val description = getString(R.string.usage_estimate_data_disclaimer_desc)
            ModalBottomSheetUsageTrends(title, description)
                .show(parentFragmentManager, "ModalBottomSheet")
        }
        binding.btnEstDisclaimer.tvTitle.paintFlags =
            binding.btnEstDisclaimer.tvTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.btnAvgPriceDisclaimer.tvTitle.paintFlags =
            binding.btnAvgPriceDisclaimer.tvTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The initial title follows the same DAY/other rule as the currentPeriod setter.
        binding.btnAvgPriceDisclaimer.setTitle(
            when (currentPeriod) {
                DAY -> getString(R.string.usage_price_disclaimer)
                else -> getString(R.string.usage_avg_price_disclaimer)
            }
        )

        // The sheet text is chosen per period: DAY uses a quarter-specific title when the time
        // display is Quarter, YEAR explains monthly averages, and WEEK and MONTH explain daily
        // averages.
        binding.btnAvgPriceDisclaimer.root.setOnClickListener {
            when (currentPeriod) {
                DAY -> {
                    val title = if (
                        TimeDisplayParameter.fromValue(mPrefs.usageTimeDisplay) ==
                        TimeDisplayParameter.Quarter
                    ) (getString(R.string.usage_price_disclaimer_quarter_title))
                    else (getString(R.string.usage_price_disclaimer_title))
                    val description = getString(R.string.usage_price_disclaimer_desc)
                    ModalBottomSheetUsageTrends(title, description)
                        .show(parentFragmentManager, "ModalBottomSheet")
                }
                YEAR -> {
                    val title = getString(R.string.usage_avg_monthly_price_disclaimer_title)
                    val description = getString(R.string.usage_avg_price_disclaimer_desc)
                    ModalBottomSheetUsageTrends(title, description)
                        .show(parentFragmentManager, "ModalBottomSheet")
                }
                else -> {
                    val title = getString(R.string.usage_avg_daily_price_disclaimer_title)
                    val description = getString(R.string.usage_avg_price_disclaimer_desc)
                    ModalBottomSheetUsageTrends(title, description)
                        .show(parentFragmentManager, "ModalBottomSheet")
                }
            }
        }
    }

    // Restores the saved period, then wires the period toggle, the date button and the prev/next
    // arrows; every change of range ends in refreshData.
    private fun setupPeriodInterval() {
        try {
            // A missing preference defaults to "DAY"; a stored name no longer in the enum makes
            // valueOf throw IllegalArgumentException, which also falls back to DAY.
            currentPeriod =
                UsagePeriodEnum.valueOf(
                    model.mPrefs.getStringPref("current_usage_period") ?: "DAY"
                )
        } catch (e: IllegalArgumentException) {
            currentPeriod = DAY
        }

        // Only the checked event is handled, so the uncheck of the previous button does not
        // trigger a second reload.
        binding.togglePeriodButtonGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                binding.togglePeriodButtonGroup.updateButtonBorders(checkedId)
                currentPeriod = UsagePeriodEnum.valueOfBtn(checkedId)
                // Brings back the interval last used for this period, or null if there is none,
                // before the reload.
                currentInterval = periodIntervalPersistent[currentPeriod]
                refreshData()
            }
        }

        // Posted so the restored period's button is checked only after the group has been laid
        // out.
        binding.togglePeriodButtonGroup.post {
            binding.togglePeriodButtonGroup.check(currentPeriod.btnId())
        }

        // Opens the picker that matches the period; each picker sets currentInterval and reloads.
        binding.btnPeriodInterval.onDateChange = {
            when (currentPeriod) {
                DAY -> showDayPicker()
                MONTH -> showMonthPicker()
                YEAR -> showYearPicker()
                UsagePeriodEnum.WEEK -> showWeekPicker()
            }
        }

        // Steps back from the interval start and does nothing while the interval or its start is
        // null; week, month and year results are widened to whole calendar units, so any day
        // inside the new range yields the full range.
        binding.btnPeriodInterval.onPrev = {
            currentInterval?.from?.let { oldFrom ->
                currentInterval = when (currentPeriod) {
                    DAY -> oldFrom.minusDays(1).let { PeriodInterval(it, it) }
                    UsagePeriodEnum.WEEK -> oldFrom.minusDays(7)
                        .let { PeriodInterval(it.firstWeekDay(), it.lastWeekDay()) }
                    MONTH -> oldFrom.minusMonths(1)
                        .let { PeriodInterval(it.firstMonthDay(), it.lastMonthDay()) }
                    YEAR -> oldFrom.minusYears(1)
                        .let { PeriodInterval(it.firstYearDay(), it.lastYearDay()) }
                }
                refreshData()
            }
        }

        // Mirror of onPrev: one day, seven days, one month or one year forward from the interval
        // start, normalised the same way.
        binding.btnPeriodInterval.onNext = {
            currentInterval?.from?.let { oldFrom ->
                currentInterval = when (currentPeriod) {
                    DAY -> oldFrom.plusDays(1).let { PeriodInterval(it, it) }
                    UsagePeriodEnum.WEEK -> oldFrom.plusDays(7)
                        .let { PeriodInterval(it.firstWeekDay(), it.lastWeekDay()) }
                    MONTH -> oldFrom.plusMonths(1)
                        .let { PeriodInterval(it.firstMonthDay(), it.lastMonthDay()) }
                    YEAR -> oldFrom.plusYears(1)
                        .let { PeriodInterval(it.firstYearDay(), it.lastYearDay()) }
                }
                refreshData()
            }
        }
    }

    // Sets up axes, formatters, zoom and the eight data sets, then installs the custom renderer
    // and the selection listener on the shared CombinedData.
    private fun setupChartView() {
        binding.chart.setNoDataText(getString(R.string.general_no_chart_data))
        binding.chart.description.isEnabled = false
        binding.chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.chart.xAxis.setDrawGridLines(false)
        // Labels are centred between grid positions, matching the half-slot offset of the line
        // entries.
        binding.chart.xAxis.setCenterAxisLabels(true)
        updateChartGranularity()
        binding.chart.xAxis.axisMinimum = 0f
        binding.chart.xAxis.labelRotationAngle = 0f
        // Allows up to 30 labels without forcing that count.
        binding.chart.xAxis.setLabelCount(30, false)
        binding.chart.xAxis.textColor = requireContext().getColor(R.color.mainTextColor)
        // X labels come from the row at the truncated index. When zoom is below 1.5, MONTH labels
        // only rows 0, 4, 9, 14, 19, 24 and the last row; for a 31-row month, row 30 is labelled
        // as the last. DAY keeps only even indices whose label text reads as an even integer. When
        // zoomed in, every index gets a label.
        binding.chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val oneDayValues = arrayOf(0, 4, 9, 14, 19, 24)
                currentLoadedData?.let { usageResponse ->
                    usageResponse.data?.let { usageList ->
                        val index = value.toInt()
                        if (binding.chart.scaleX < 1.5) {
                            if (currentPeriod == MONTH) {
                                if (oneDayValues.contains(index) || (index + 1 == usageList.size)) {
                                    return usageList.getOrNull(index)
                                        ?.formatStartByPeriod(currentPeriod, requireContext())
                                        ?: ""
                                } else {
                                    return ""
                                }
                            }
                            if (currentPeriod == DAY) {
                                if (index == 0 || (index % 2 == 0)) {
                                    val formattedValue = usageList.getOrNull(index)
                                        ?.formatStartByPeriod(currentPeriod, requireContext())
                                    // The DAY label text itself is parsed, so a row at an even
                                    // index whose label is an odd number is still left blank.
                                    return if (formattedValue != null && formattedValue.toInt() % 2 == 0)
                                        formattedValue
                                    else ""
                                } else {
                                    return ""
                                }
                            }
                        }
                        // An index past the last row, such as the axis maximum equal to the row
                        // count, falls back to "24" for DAY or to the last row's label for other
                        // periods.
                        return usageList.getOrNull(index)
                            ?.formatStartByPeriod(currentPeriod, requireContext())
                            ?: (
                                    usageList.lastOrNull()?.let {
                                        when (currentPeriod) {
                                            DAY -> "24"
                                            else -> it.formatStartByPeriod(
                                                currentPeriod,
                                                requireContext()
                                            )
                                        }
                                    } ?: ""
                                    )
                    }
                }
                return ""
            }
        }

        binding.chart.xAxis.isEnabled = true

        // Left axis labels drop the sign and show two decimals for DAY and whole numbers
        // otherwise.
        binding.chart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return when (currentPeriod) {
                    DAY -> {
                        String.format("%.02f", abs(value))
                    }
                    else -> {
                        String.format("%.0f", abs(value))
                    }
                }
            }
        }
        binding.chart.axisLeft.axisMinimum = 0f
        binding.chart.axisLeft.setDrawAxisLine(false)
        binding.chart.axisLeft.gridColor = requireContext().getColor(R.color.cool_grey_3)
        binding.chart.axisLeft.textColor = binding.chart.xAxis.textColor
        binding.chart.axisLeft.isEnabled = true
        // Four labels are forced and spaced evenly between the axis bounds.
        binding.chart.axisLeft.setLabelCount(4, true)
        binding.chart.axisLeft.xOffset = 2f

        // The right axis carries the price line; updateChartDatasets later enables it only while
        // price is shown.
        binding.chart.axisRight.isEnabled = true
        binding.chart.axisRight.textColor = binding.chart.axisLeft.textColor
        binding.chart.axisRight.setDrawGridLines(false)
        binding.chart.axisRight.setDrawAxisLine(false)
        binding.chart.axisRight.setLabelCount(4, true)
        binding.chart.axisRight.xOffset = 2f
        // The zero line matters because initChartData can set the right axis minimum below zero
        // for negative prices.
        binding.chart.axisRight.setDrawZeroLine(true)
        binding.chart.axisRight.zeroLineColor = requireContext().getColor(R.color.cool_grey_3)

        // Only horizontal zoom and drag are allowed, and double-tap zoom is off.
        binding.chart.legend.isEnabled = false
        binding.chart.setDrawValueAboveBar(true)
        binding.chart.setTouchEnabled(true)
        binding.chart.setScaleYEnabled(false)
        binding.chart.setDragEnabled(true)
        binding.chart.setDoubleTapToZoomEnabled(false)
        binding.chart.setScaleXEnabled(true)

        // The helper builds each bar and line set around its group list, styled per dataset.
        consumedBarSet =
            usageChartHelper.setupBarDataSet(consumedBarGroup, UsageDatasetEnum.CONSUMED)
        consumedLineSet =
            usageChartHelper.setupLineDataSet(consumedLineGroup, UsageDatasetEnum.CONSUMED)
        othersBarSet = usageChartHelper.setupBarDataSet(othersBarGroup, UsageDatasetEnum.OTHERS)
        othersLineSet = usageChartHelper.setupLineDataSet(othersLineGroup, UsageDatasetEnum.OTHERS)
        suppliedBarSet =
            usageChartHelper.setupBarDataSet(suppliedBarGroup, UsageDatasetEnum.SUPPLIED)
        suppliedLineSet =
            usageChartHelper.setupLineDataSet(suppliedLineGroup, UsageDatasetEnum.SUPPLIED)

        // Price is a stepped line on the right axis without circles or values; its highlight is
        // disabled so taps resolve to highlightSet instead.
        priceSet = LineDataSet(priceGroup, UsageDatasetEnum.PRICE.getShortTitle(requireContext()))
        priceSet.setColor(UsageDatasetEnum.PRICE.getColor(requireContext()))
        priceSet.setDrawValues(false)
        priceSet.valueFormatter = usageChartHelper.floatFormatter
        priceSet.valueTextSize = 8f
        priceSet.axisDependency = YAxis.AxisDependency.RIGHT
        priceSet.lineWidth = 1.5f
        priceSet.mode = LineDataSet.Mode.STEPPED
        priceSet.setDrawCircles(false)
        priceSet.setDrawHorizontalHighlightIndicator(false)
        priceSet.highLightColor =
            ColorUtils.setAlphaComponent(UsageDatasetEnum.PRICE.getColor(requireContext()), 50)
        priceSet.highlighInBarCenter = true
        priceSet.highlighWidthSameAsBar = true
        priceSet.isHighlightEnabled = false

        // A fully transparent stepped line at y 0.1 on the left axis; it is the only set with
        // highlighting enabled, and its dashed line, circle and spots mark the selected slot.
        highlightSet =
            LineDataSet(highlightGroup, UsageDatasetEnum.PRICE.getShortTitle(requireContext()))
        highlightSet.setColor(
            ColorUtils.setAlphaComponent(
                UsageDatasetEnum.PRICE.getColor(requireContext()),
                0
            )
        )
        highlightSet.setDrawValues(false)
        highlightSet.axisDependency = YAxis.AxisDependency.LEFT
        highlightSet.lineWidth = 5f
        highlightSet.mode = LineDataSet.Mode.STEPPED
        highlightSet.setDrawCircles(false)
        highlightSet.setDrawHorizontalHighlightIndicator(false)
        highlightSet.highLightColor =
            ColorUtils.setAlphaComponent(requireContext().getColor(R.color.mainTextColor), 200)
        highlightSet.highlightLineWidth = 2f
        highlightSet.highlighInBarCenter = true
        highlightSet.highlighWidthSameAsBar = false
        highlightSet.isHighlightEnabled = true
        highlightSet.enableDashedHighlightLine(10f, 10f, 0f)
        highlightSet.enableHighlightCircle(12f)
        highlightSet.enableHighlightSpots(24f)

        // Both containers are attached once; later changes only replace their data sets.
        combineData.setData(barData)
        combineData.setData(lineData)

        binding.chart.renderer =
            UsageCombinedChartRenderer(
                binding.chart,
                binding.chart.animator,
                binding.chart.viewPortHandler
            )

        binding.chart.apply {
            data = combineData
            // Selections are handled by UsageChartListener, which gets both the binding and this
            // fragment.
            setOnChartValueSelectedListener(UsageChartListener(binding, this@UsageFragment))
        }
    }

    // The granularity is 4 only for DAY with the Quarter time display, so labels fall no closer
    // than every fourth x step; in all other cases it is 1.
    private fun updateChartGranularity() {
        val isqtrHourly =
            TimeDisplayParameter.fromValue(model.mPrefs.usageTimeDisplay) ==
                    TimeDisplayParameter.Quarter && currentPeriod == UsagePeriodEnum.DAY

        binding.chart.xAxis.granularity =
            if (isqtrHourly) {
                4f
            } else 1f
    }

    // Wires the current object, the usage request status and the filter state; all three are tied
    // to the view lifecycle.
    private fun observe() {
        // A non-null object is stored and reloaded, while null shows the no-objects warning; the
        // top navigation is rebuilt on every emission from the latest value.
        mPrefs.currentUserObject.observe(viewLifecycleOwner) {
            if (it != null) {
                observedCurrentObject = it
                refreshData()
            } else {
                showNoObjectsWarning()
            }
            binding.composeObjectsChooser.setContent {
                val currentObject = mPrefs.currentUserObject.value
                val objectTitle = currentObject?.formatTitle(requireContext())
                    ?: requireContext().getString(R.string.dashboard_no_onject)
                ObjectSelectionHost(
                    model.mPrefs,
                    currentObject,
                    { AddObjectActivity.start(requireContext()) }
                ) { onOpen ->
                    AppTopNavigationWithObjectSelection(
                        stringResource(R.string.usage_title),
                        AppTopNavigationWithObjectSelectionType.Large,
                        objectTitle,
                        true,
                        onObjectClick = onOpen
                    )
                }
            }
            // The shared deeplink is cleared after each object emission.
            deeplink = null
        }
        // Results of the usage request are handled by UsageStatusObserver.
        model.getEnergyUsagesStatus.observe(
            viewLifecycleOwner,
            UsageStatusObserver(this)
        )

        // Each new state redraws the filter button, including its red dot.
        model.state.observe(viewLifecycleOwner) {
            updateFilterStatus(it)
        }
    }

    // The request is made only when checkUserObjectStatus returns false for the selected object;
    // with no selected object the no-objects warning is shown instead.
    fun refreshData(noCache: Boolean = false) {
        binding.usageTable.toggleTableView(true)
        binding.composeObjectsChooser.visible()
        mPrefs.currentUserObject.value?.let { uo ->
            if (!checkUserObjectStatus(uo, noCache)) {
                model.doGetEnergyUsages(
                    uo.uoid,
                    currentPeriod,
                    currentInterval,
                    noCache
                )
            }
        } ?: showNoObjectsWarning()
    }

    // Stored first so that the interval setter below and the axis formatter read the new response.
    fun initData(data: ObjectUsagesResponse) {
        currentLoadedData = data
        // Without an update timestamp nothing else is shown and the interval, table and chart stay
        // as they were.
        if (data.summary.data_updated_at == null) {
            showNoObjectDataWarning()
            return
        }

        // The server's interval replaces the current one, which updates the arrows against the new
        // data range and remembers it for this period.
        data.summary.period_interval?.let {
            currentInterval =
                PeriodInterval(it.fromDate, it.toDate)
        }


        // Table
        binding.periodTrends.setData(data, currentPeriod, currentInterval)
        // Trends and table are updated before the empty check, so they refresh even when there are
        // no rows.
        binding.usageTable.setData(data)

        // With no rows the warning is shown and the chart, cards and CO2 block are left untouched.
        if (data.data.isEmpty()) {
            showNoObjectCurrentDataWarning()
            return
        }

        binding.scrollView.visible()
        binding.filtersWrap.visible()
        updateScroll(true)
        binding.noDataWrap.gone()
        binding.dataLayoutWrap.visible()

        // USAGE/SUPPLIED TOTALS
        val totalSuppliedEnergy = data.data.map { it.supplied ?: 0f }.sum()
        val totalConsumedEnergy = data.data.map { it.consumed ?: 0f }.sum()

        val availableDatasetsList = mutableListOf<UsageDatasetEnum>(CONSUMED)

        // SUPPLIED is offered when the object has remote objects or the supplied total is above
        // 0.01, so a near-zero total from rounding does not add it on its own.
        if (observedCurrentObject.remoteObjects.isNotEmpty() || totalSuppliedEnergy > 0.01f) {
            availableDatasetsList.add(UsageDatasetEnum.SUPPLIED)
        }

        // PRICE and OTHERS are offered when at least one row has a non-null value for them.
        if (data.data.find { it.price != null } != null) {
            availableDatasetsList.add(UsageDatasetEnum.PRICE)
        }

        if (data.data.find { it.others != null } != null) {
            availableDatasetsList.add(UsageDatasetEnum.OTHERS)
        }
        availableDatasets = availableDatasetsList
        binding.priceLegend.tvTitle.text =
            UsageDatasetEnum.PRICE.getShortTitle(requireContext(), currentPeriod)

        // Rebuilt after availableDatasets is replaced, because the table's columns follow the
        // checked datasets.
        binding.usageTable.updateTableStructure()

        // USAGE/SUPPLIED CARDS

        binding.composeUsageCardsWrap.setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(40.dp))

                AppElevation(elevation = 4.dp) {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        UsageItem(
                            title = stringResource(id = R.string.usage_card_consumed),
                            subtitle = currentPeriod.getDurationName(requireContext()),
                            value = String.format(Locale.getDefault(), "%.2f", totalConsumedEnergy),
                            image = AppImage.imgImport
                        )
                        if (availableDatasetsList.contains(UsageDatasetEnum.SUPPLIED)) {
                            Spacer(Modifier.height(4.dp))
                            AppDivider(padding = 12.dp)
                            Spacer(Modifier.height(4.dp))
                            UsageItem(
                                title = stringResource(id = R.string.usage_card_supplied),
                                subtitle = currentPeriod.getDurationName(requireContext()),
                                value = String.format(
                                    Locale.getDefault(),
                                    "%.2f", totalSuppliedEnergy
                                ),
                                image = AppImage.imgExport
                            )
                        }
                    }
                }
            }
        }

        // The balance card is clickable only when the export balance has a description; its dialog
        // falls back to the generic balance title.
        binding.composeBalanceCardsWrap.setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(16.dp))

                AppElevation(elevation = 4.dp) {
                    UsageItem(
                        title = stringResource(id = R.string.usage_card_balance),
                        subtitle = stringResource(id = R.string.usage_card_balance_subtitle_new),
                        value = String.format(
                            Locale.getDefault(),
                            "%.2f",
                            data.exportBalance?.balance
                        ),
                        image = AppImage.imgGridTower,
                        onClick = if (data.exportBalance?.description != null) {
                            {
                                showDialog(
                                    data.exportBalance?.title
                                        ?: getString(R.string.usage_card_balance),
                                    data.exportBalance?.description ?: ""
                                )
                            }
                        } else null
                    )
                }
            }
        }

        // The card is hidden entirely when the response has no export balance.
        if (data.exportBalance != null)
            binding.composeBalanceCardsWrap.visible()
        else
            binding.composeBalanceCardsWrap.gone()


        // UPDATE DATE
        data.summary.data_updated_at?.let { ts ->
            binding.tvDataUpdateDisclaimer.visible()
            // Shows the update timestamp inside the disclaimer text.
            binding.tvDataUpdateDisclaimer.text = getString(R.string.usage_disclaimer, ts)
        } ?: run {
            binding.tvDataUpdateDisclaimer.gone()
        }

        // CHART
        initChartData(data)

        // The CO2 block is shown only when the response has a promo, and its info button opens the
        // promo description.
        data.co2Promo?.let { co2Promo ->
            binding.co2Wrap.visible()
            binding.tvCo2WrapTitle.text = co2Promo.title
            binding.tvCo2Title.text = co2Promo.co2_title
            binding.tvCo2Value.text = co2Promo.co2
            binding.tvCo2TreeTitle.text = co2Promo.trees_title
            binding.tvCo2TreeValue.text = co2Promo.trees.toString()
            binding.btnCo2Info.setOnClickListener {
                Utilities.showAlertDialog(
                    requireContext(),
                    null, co2Promo.description, getString(R.string.general_ok)
                )
            }
        } ?: run {
            binding.co2Wrap.gone()
        }
    }

    // Alert with the given title, description and a "got it" button.
    private fun showDialog(title: String, description: String) {
        Utilities.showAlertDialog(
            requireContext(),
            title, description,
            getString(R.string.action_got_it)
        )
    }

    // Clears each list by removing its own contents, so the data sets keep the same list objects,
    // then refills them from the rows.
    private fun initChartData(data: ObjectUsagesResponse) {

        val usages = data.data

        consumedBarGroup.removeAll(consumedBarGroup.toSet())
        consumedLineGroup.removeAll(consumedLineGroup.toSet())
        othersBarGroup.removeAll(othersBarGroup.toSet())
        othersLineGroup.removeAll(othersLineGroup.toSet())
        suppliedBarGroup.removeAll(suppliedBarGroup.toSet())
        suppliedLineGroup.removeAll(suppliedLineGroup.toSet())
        priceGroup.removeAll(priceGroup.toSet())
        highlightGroup.removeAll(highlightGroup.toSet())

        // The estimate disclaimer shows when any row's consumed or supplied types contain "EST".
        val hasEstEntries = usages.firstOrNull {
            it.consumed_types?.contains("EST") == true || it.supplied_types?.contains("EST") == true
        } != null
        binding.btnEstDisclaimer.root.setIsVisible(hasEstEntries)

        var maxY = 0f
        var maxPrice = 0f
        // Starts at the largest float so the first price lowers it; with no prices it stays there,
        // and the axis minimum below becomes 0.
        var minPrice = Float.MAX_VALUE
        // Every row keeps its own index as x, so a row missing a value leaves a gap instead of
        // shifting later entries.
        usages.forEachIndexed { idx, usage ->
            val index = idx.toFloat()
            usage.consumed?.let {
                val consumed = it.toFloat()
                consumedBarGroup.add(BarEntry(index, consumed, usage))
                consumedLineGroup.add(Entry(index + 0.5f, consumed, usage))
                if (consumed > maxY) {
                    maxY = consumed
                }
            }

            usage.others?.let {
                val others = it.toFloat()
                othersBarGroup.add(BarEntry(index, others, usage))
                othersLineGroup.add(Entry(index + 0.5f, others, usage))
                if (others > maxY) {
                    maxY = others
                }
            }

            usage.supplied?.let {
                val supplied = it.toFloat()
                suppliedBarGroup.add(BarEntry(index, supplied, usage))
                suppliedLineGroup.add(BarEntry(index + 0.5f, supplied, usage))
                if (supplied > maxY) {
                    maxY = supplied
                }
            }

            usage.price?.let {
                val price = it.toFloat()
                priceGroup.add(Entry(index, price, usage))
                if (price > maxPrice) {
                    maxPrice = price
                }
                if (price < minPrice) {
                    minPrice = price
                }
            }

            // Filling rows get no highlight entry, so positions in highlightGroup can differ from
            // row indices.
            if (!usage.isFillingData) {
                highlightGroup.add(Entry(index, 0.1f, usage))
            }
        }
        consumedBarSet.notifyDataSetChanged()
        consumedLineSet.notifyDataSetChanged()
        suppliedBarSet.notifyDataSetChanged()
        suppliedLineSet.notifyDataSetChanged()
        othersBarSet.notifyDataSetChanged()
        othersLineSet.notifyDataSetChanged()
        priceSet.notifyDataSetChanged()
        highlightSet.notifyDataSetChanged()

        // A maximum equal to the row count leaves room for the last slot, from size−1 to size.
        binding.chart.xAxis.axisMaximum = usages.size.toFloat()
        // Example: a lowest price of −2.3 floors to −3 and becomes the right axis minimum; when
        // all prices are positive the minimum stays 0.
        binding.chart.axisRight.axisMinimum = minOf(0f, floor(minPrice))

        binding.chart.animateXY(500, 500)

        // Granularity is refreshed after the sets, since the period may have changed since setup.
        updateChartDatasets() // calls data.notifyDataChanged()
        updateChartGranularity()

        // Runs after the sets are in place because it reads entries from the chart's current data.
        highlightDefaultValue()

        binding.chart.isDragEnabled = true
        binding.chart.isScaleXEnabled = true
        // Zoom limit by row count: more than 24 rows allows 4x, 13 to 24 allows 3x, and 12 or
        // fewer disables horizontal zoom. For example, a 31-row month gets 4x and a 12-month year
        // gets none.
        if (usages.size > 24) {
            binding.chart.viewPortHandler.setMaximumScaleX(4.0f)
        } else if (usages.size > 12) {
            binding.chart.viewPortHandler.setMaximumScaleX(3.0f)
        } else {
            binding.chart.viewPortHandler.setMaximumScaleX(1.0f)
            binding.chart.isScaleXEnabled = false
        }

        binding.chart.refreshDrawableState()
    }

    // Redraws the filter button with the red dot taken from the state.
    private fun updateFilterStatus(state: UsageState) {
        binding.btnShowFilterCompose.setContent {
            AppIconButton(
                icon = AppIcons.settings,
                contentDescription = "",
                type = AppIconButtonType.Toned,
                size = AppIconButtonSize.Small,
                showRedDotIndicator = state.showRedDotIndicator,
                onClick = {
                    showModal()
                }
            )
        }
    }

    // The first callback only re-renders the current data after a dataset selection change. The
    // second stores the given parameter as usageTimeDisplay and reloads, since the rows themselves
    // depend on it.
    private fun showModal() {
        val modal =
            ModalBottomSheetUsageFilter(
                this,
                {
                    updateRedDotState()
                    updateChartDatasets()
                    binding.usageTable.updateTableStructure()
                },
                {
                    model.mPrefs.usageTimeDisplay = it.parameter
                    updateRedDotState()
                    refreshData()
                }
            )

        App.component.analytics().trackEvent("statistics:clicked_open_filters")

        modal.show(requireActivity().supportFragmentManager, null)
    }

    // The dot is shown when at least one available dataset is unchecked; with all of them checked
    // it is hidden.
    private fun updateRedDotState() {
        val hideFilter = availableDatasets.find { !it.isChecked(model.mPrefs) } == null
        model.updateRedDotIndicatorState(!hideFilter)
    }

    // Rebuilds which sets the chart draws from the available and checked datasets, then lays out
    // bars so each sits in the slot of its own row.
    private fun updateChartDatasets() {
        binding.btnAvgPriceDisclaimer.root.setIsVisible(isPriceChecked())
        binding.consumedLegend.root.setIsVisible(isConsumedChecked())
        binding.othersLegend.root.setIsVisible(isOthersChecked())
        binding.suppliedLegend.root.setIsVisible(isSuppliedChecked())
        binding.priceLegend.root.setIsVisible(isPriceChecked())

        // Data sets are removed from index 0 until none remain, which empties the shared
        // containers before refilling.
        do { barData.removeDataSet(0) } while (barData.dataSetCount > 0)
        do { lineData.removeDataSet(0) } while (lineData.dataSetCount > 0)

        // The highlight set is always added first, before any other line set.
        lineData.addDataSet(highlightSet)

        // Supplied, consumed, then others: this order sets the left-to-right order of bars within
        // a group. Supplied and price are already excluded while others is checked.
        if (isSuppliedChecked()) {
            if (isLinearChart()) lineData.addDataSet(suppliedLineSet)
            else barData.addDataSet(suppliedBarSet)
        }
        if (isConsumedChecked()) {
            if (isLinearChart()) lineData.addDataSet(consumedLineSet)
            else barData.addDataSet(consumedBarSet)
        }
        if (isOthersChecked()) {
            if (isLinearChart()) lineData.addDataSet(othersLineSet)
            else barData.addDataSet(othersBarSet)
        }
        if (isPriceChecked()) {
            lineData.addDataSet(priceSet)
        }

        binding.tvPriceAxisLabel.setIsVisible(isPriceChecked())
        binding.chart.axisRight.isEnabled = isPriceChecked()

        // With n bar sets, each bar is multiBarScale / n wide and the remaining 1 − multiBarScale
        // of the slot is padding. For example, a scale of 0.8 with 2 sets gives bars 0.4 wide and
        // 0.2 padding.
        if (barData.dataSetCount > 1) {
            val barWidthStatic = currentPeriod.multiBarScale / barData.dataSetCount
            val singlePadding = 0f
            val groupPadding = 1 - (barWidthStatic + singlePadding) * barData.dataSetCount

            // Uses the row index of the first entry of the first non-empty set; an empty set
            // throws IndexOutOfBoundsException and the next set is tried.
            var startIndex = 0
            for (set in barData.dataSets) {
                try {
                    startIndex =
                        currentLoadedData?.data?.indexOf(set.getEntryForIndex(0).data as EnergyUsage)
                            ?: 0
                    break
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            barData.barWidth = barWidthStatic
            barData.groupBars(
                startIndex.toFloat(),
                groupPadding,
                singlePadding
            )
            // groupBars numbers the entries one after another; each group is moved back to its
            // own slot in the loaded data, so gaps in the data are kept.
            barData.dataSets.forEachIndexed { k, set ->
                for (i in 0 until set.entryCount) {
                    val entry = set.getEntryForIndex(i)
                    val slot = (entry.data as? EnergyUsage)?.let { currentLoadedData?.data?.indexOf(it) } ?: -1
                    // Example with a scale of 0.8 and 2 sets: set 0 lands at slot + 0.1 + 0.2 =
                    // slot + 0.3 and set 1 at slot + 0.7. Entries whose row is not in the loaded
                    // data keep their grouped position.
                    if (slot >= 0) entry.x = slot + groupPadding / 2f + k * (barWidthStatic + singlePadding) + singlePadding / 2f + barWidthStatic / 2f
                }
            }
        } else if (barData.dataSetCount == 1) {
            // A lone bar set uses the period's single-bar width instead of grouping.
            val singleBarScale = currentPeriod.singleBarScale
            barData.barWidth = singleBarScale

            var startIndex = 0
            try {
                val start = barData.getDataSetByIndex(0).getEntryForIndex(0).data as? EnergyUsage
                startIndex = start?.let { currentLoadedData?.data?.indexOf(it) }
                    ?: 0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
            // Center each single bar within its slot
            var newIndex = startIndex + (1f - singleBarScale) / 2f + singleBarScale / 2f
            // An empty set gives −1 here, and no entries are moved.
            val maxIndex = barData.getDataSetByIndex(0).entryCount - 1
            if (maxIndex >= 0) {
                // newIndex always works out to startIndex + 0.5. With a width of 0.6, for example,
                // it is start + 0.2 + 0.3. Each entry sits at its own slot in the loaded data plus
                // 0.5, so gaps in the original data are kept.
                for (i in 0..maxIndex) {
                    val entry = barData.getDataSetByIndex(0).getEntryForIndex(i)
                    val slot = (entry.data as? EnergyUsage)
                        ?.let { currentLoadedData?.data?.indexOf(it) } ?: -1
                    entry.x = if (slot >= 0) {
                        slot + (1f - singleBarScale) / 2f + singleBarScale / 2f
                    } else newIndex
                    newIndex += 1f
                }
            }
        }

        // Child containers are notified first, then the combined data and the chart, and
        // invalidate triggers the redraw.
        barData.notifyDataChanged()
        lineData.notifyDataChanged()
        combineData.notifyDataChanged()
        binding.chart.notifyDataSetChanged()
        binding.chart.invalidate()
    }

    // Selects the entry at position realData.size − 1 in the first set of the first chart data
    // that has sets. For example, 10 real rows select entry 9. Nothing happens when realData is
    // null or empty.
    private fun highlightDefaultValue() {
        val maxEntryIndex = (currentLoadedData?.realData?.size ?: 0) - 1
        if (maxEntryIndex > -1 && !currentLoadedData?.realData.isNullOrEmpty()) {
            val combinedData = binding.chart.data as CombinedData
            val dataSets = combinedData.allData
            dataSets.find { it.dataSetCount > 0 }?.let {
                val dataIndex = dataSets.indexOf(it)
                val ds = it.dataSets.first() as IBarLineScatterCandleBubbleDataSet
                val value = ds.getEntryForIndex(maxEntryIndex)
                // The highlight is built from the entry's x with data set index 0, and dataIndex
                // points to the container it came from.
                val highlight = Highlight(value.x, 0, 0)
                highlight.dataIndex = dataIndex
                binding.chart.highlightValue(highlight, true)
            }
        }
    }

    // True only when the stored chart type name is exactly "LINEAR"; without a stored value, the
    // enum default's name is compared.
    fun isLinearChart() =
        (
                model.mPrefs.getStringPref(
                    "usage_chart_type",
                    UsageChartTypeEnum.getDefault().name
                ) == "LINEAR"
                )

    // Each check requires both the user's choice in prefs and the dataset being available in the
    // loaded data.
    fun isConsumedChecked() =
        CONSUMED.isChecked(model.mPrefs) && availableDatasets.contains(CONSUMED)

    fun isOthersChecked() =
        UsageDatasetEnum.OTHERS.isChecked(model.mPrefs) && availableDatasets.contains(UsageDatasetEnum.OTHERS)

    // Supplied is also hidden whenever others is shown.
    fun isSuppliedChecked() =
        UsageDatasetEnum.SUPPLIED.isChecked(model.mPrefs) && availableDatasets.contains(UsageDatasetEnum.SUPPLIED) && !isOthersChecked()

    // Price is hidden whenever others is shown as well.
    fun isPriceChecked() =
        UsageDatasetEnum.PRICE.isChecked(model.mPrefs) && availableDatasets.contains(UsageDatasetEnum.PRICE) && !isOthersChecked()

    // Bounds come from the months of the data range; the chosen month becomes its first to last
    // day at midnight.
    private fun showMonthPicker() {
        DatePickers.showMonthPicker(
            requireContext(),
            currentLoadedData?.summary?.data_range?.minDate?.yearMonth(),
            currentLoadedData?.summary?.data_range?.maxDate?.yearMonth(),
            currentInterval?.to?.yearMonth(),
            R.string.usage_interval_selection
        ) {
            currentInterval =
                PeriodInterval(it.atDay(1).atTime(0, 0), it.atEndOfMonth().atTime(0, 0))
            refreshData()
        }
    }

    // The chosen year becomes 1 January to 31 December, both at midnight.
    private fun showYearPicker() {
        DatePickers.showYearPicker(
            requireContext(),
            currentLoadedData?.summary?.data_range?.minDate?.year(),
            currentLoadedData?.summary?.data_range?.maxDate?.year(),
            currentInterval?.to?.year(),
            R.string.usage_interval_selection
        ) {
            currentInterval =
                PeriodInterval(
                    it.atDay(1).atTime(0, 0),
                    it.atMonth(12).atEndOfMonth().atTime(0, 0)
                )
            refreshData()
        }
    }

    // A picked day becomes a one-day interval with from equal to to.
    private fun showDayPicker() {
        DatePickers.showDayPicker(
            parentFragmentManager,
            currentLoadedData?.summary?.data_range?.minDate,
            currentLoadedData?.summary?.data_range?.maxDate,
            currentInterval?.to,
            R.string.action_select,
            R.string.usage_interval_selection
        ) {
            currentInterval =
                PeriodInterval(it, it)
            refreshData()
        }
    }

    // Bounds are widened to whole weeks; the picker returns the start and end of the chosen week.
    private fun showWeekPicker() {

        DatePickers.showWeekPicker(
            parentFragmentManager,
            currentLoadedData?.summary?.data_range?.minDate?.firstWeekDay(),
            currentLoadedData?.summary?.data_range?.maxDate?.lastWeekDay(),
            Pair(currentInterval?.from, currentInterval?.to),
            R.string.action_select,
            R.string.usage_interval_selection
        ) {
            currentInterval =
                PeriodInterval(it.first, it.second)
            refreshData()
        }
    }

    override fun showProgress(show: Boolean) {
        // The refresh spinner doubles as the loading indicator.
        binding.swipeRefresh.isRefreshing = show
    }

    // Hides the data views and stops the app bar from scrolling while there is nothing to show.
    override fun hideUserObjectContent() {
        binding.scrollView.gone()
        binding.filtersWrap.gone()
        updateScroll(false)
    }

    override fun showNoObjectCurrentDataWarning() {
        super.showNoObjectCurrentDataWarning()
        // The filter row stays visible so another period or interval can still be chosen when
        // there is no data.
        binding.filtersWrap.visible()
    }

    // Puts the placeholder just below the app bar by matching its top margin to the app bar's
    // current height.
    fun updateNoDataPosition() {
        val params = binding.noDataWrap.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = binding.appBarLayout.height
        binding.noDataWrap.layoutParams = params
    }

    companion object {
        val TAG = "UsageFragment"
        val maxTableRows = 4

        /**
         * Shared across instances; the current-object observer resets it to null after each
         * emission.
         */
        var deeplink: String? = null
    }
}
