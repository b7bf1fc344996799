/*
 * Shows the supplied-energy statistics of a solar power system for a day, week, month or year as a
 * table, a summary card and a combined bar/line chart. The period toggles, prev/next buttons and
 * date pickers set pendingPeriod and currentInterval, and refreshData then asks the view model to
 * load that period and interval. initData applies a loaded statistics/summary pair: it makes
 * pendingPeriod the shown currentPeriod, fills the table, card and disclaimer, and rebuilds the
 * chart through initChartData and updateChartDatasets. The chart containers, entry lists and data
 * sets are created once in setupChartView and refilled in place on each load.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.InstantUtils
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.data.DeviceStatistics
import lt.solvilor.app.data.DeviceSummary
import lt.solvilor.app.databinding.FragmentHomeSolarPowerSystemUsageBinding
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.common.pickers.DatePickers
import lt.solvilor.app.ui.usage.UsageState
import lt.solvilor.app.ui.usage.chart.UsageChartHelper
import lt.solvilor.app.ui.usage.chart.UsageCombinedChartRenderer
import lt.solvilor.app.ui.usage.components.UsageItem
import lt.solvilor.app.ui.usage.data.UsageChartTypeEnum
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.solvilor.app.widget.NoData
import lt.fenrenor.extension.*
import kotlinx.coroutines.launch

/**
 * Keeps two period fields: pendingPeriod is what the user picked and what is being loaded, while
 * currentPeriod is what the shown data was loaded for; the two only match again after initData.
 */
class HomePowerPlantSystemUsageFragment : BaseFragment<FragmentHomeSolarPowerSystemUsageBinding>() {

    /**
     * Last statistics passed to initData; the x-axis formatter, updateChartDatasets and
     * highlightDefaultValue use its list to turn chart x positions and entries back into list
     * indexes.
     */
    var currentLoadedData: DeviceStatistics? = null
    /**
     * Last summary passed to initData; its installation and start dates bound the prev/next
     * buttons and the date pickers.
     */
    var currentLoadedSummary: DeviceSummary? = null
    /**
     * Every assignment relabels the interval button, recomputes whether prev/next may be pressed,
     * and stores the value for pendingPeriod, not for currentPeriod.
     */
    var currentInterval: PeriodInterval? = null
        set(value) {
            field = value
            // The table keeps its own copy of the interval, so it is pushed on every change, null
            // included.
            binding.usageTable.currentInterval = value
            if (value != null) {
                binding.btnPeriodInterval.visible()
                binding.btnPeriodInterval.setText(value.getFormattedPeriodShorten(pendingPeriod, requireContext()))
                // Prev/next limits are only recomputed when a summary with an installation date is
                // loaded; otherwise the buttons keep whatever active state they already had.
                currentLoadedSummary?.inverter?.information?.installationDate?.let { installationDate ->
                    val to = value.to
                    val from = value.from
                    // The instant is moved into the device time zone so it can be compared with
                    // the LocalDateTime bounds of the interval.
                    val installedAt = InstantUtils.parse(installationDate)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDateTime()
                    if (to != null && from != null) {
                        // Navigation is allowed only between the installation date and now
                        when (pendingPeriod) {
                            UsagePeriodEnum.MONTH -> {
                                // Next is allowed once the following period has started: for March
                                // 1 to March 31, next turns on only when now is on or after April
                                // 1.
                                binding.btnPeriodInterval.setNextActive(LocalDateTime.now() >= from.plusMonths(1))
                                // Prev is allowed when installation is no later than the interval
                                // end moved back one month, so the earlier month holds at least
                                // some installed time.
                                binding.btnPeriodInterval.setPrevActive(installedAt <= to.minusMonths(1))
                            }

                            UsagePeriodEnum.YEAR -> {
                                binding.btnPeriodInterval.setNextActive(LocalDateTime.now() >= from.plusYears(1))
                                // For years, the end moved back one year is passed through
                                // lastYearDay before it is compared with the installation time.
                                binding.btnPeriodInterval.setPrevActive(installedAt <= to.minusYears(1).lastYearDay())
                            }

                            UsagePeriodEnum.DAY -> {
                                binding.btnPeriodInterval.setNextActive(LocalDateTime.now() >= from.plusDays(1))
                                binding.btnPeriodInterval.setPrevActive(installedAt <= to.minusDays(1))
                            }

                            UsagePeriodEnum.WEEK -> {
                                // Weeks step by seven days, using the same comparisons as the day
                                // case.
                                binding.btnPeriodInterval.setNextActive(LocalDateTime.now() >= from.plusDays(7))
                                binding.btnPeriodInterval.setPrevActive(installedAt <= to.minusDays(7))
                            }
                        }
                    }
                }
            }
            // A null value is stored too, so a period the user never opened maps to null until an
            // interval is set for it.
            periodIntervalPersistent[pendingPeriod] = value
        }
    /**
     * Assigning also sends the period to the table and, when analytics is allowed, logs a
     * screen_view event with the period id.
     */
    var currentPeriod: UsagePeriodEnum = UsagePeriodEnum.DAY
        set(value) {
            field = value
            binding.usageTable.currentPeriod = value
            if (App.component.prefs().shouldDoAnalytics()) {
                // A null bundle from getLogScreenViewBundle means no event is logged.
                getLogScreenViewBundle()?.let { bundle ->
                    Firebase.analytics.logEvent("screen_view", bundle)
                    Log.d("Firebase", "logScreenView: $bundle")
                }
            }
        }
    @Inject
    lateinit var mPrefs: Prefs
    /**
     * Starts as DAY so that the first interval set in setupPeriodInterval is stored under DAY.
     */
    var pendingPeriod: UsagePeriodEnum = UsagePeriodEnum.DAY
    /**
     * Remembers the last interval per period, so switching from WEEK to DAY and back brings back
     * the week the user was looking at.
     */
    var periodIntervalPersistent: MutableMap<UsagePeriodEnum, PeriodInterval?> = mutableMapOf()

    /**
     * The factory gets the application, this fragment as the saved-state owner and the fragment
     * arguments as default state.
     */
    val model: HomePowerPlantSystemUsageViewModel by viewModels {
        SavedStateViewModelFactory(
            requireActivity().application, this, arguments
        )
    }

    /**
     * barData and lineData are put into combineData once; updateChartDatasets only swaps the data
     * sets inside them.
     */
    val barData = BarData()
    val lineData = LineData()
    val combineData = CombinedData()

    /**
     * These lists are cleared and refilled in place by initChartData, because the data sets built
     * in setupChartView keep referring to these same list objects.
     */
    val suppliedBarGroup = arrayListOf<BarEntry>()
    val suppliedLineGroup = arrayListOf<Entry>()
    val highlightGroup = arrayListOf<Entry>()

    lateinit var usageChartHelper : UsageChartHelper
    lateinit var suppliedBarSet: BarDataSet

    lateinit var suppliedLineSet: LineDataSet

    lateinit var highlightSet: LineDataSet

    /**
     * Implemented optionally by the host activity, which receives the header collapse fraction.
     */
    interface ScrollListener {
        fun onHeaderScrollFraction(fraction: Float) // 0f = expanded, 1f = collapsed
    }

    /**
     * Read lazily from the arguments and shown as the second header line; null is shown as an
     * empty string.
     */
    private val objectName: String? by lazy {
        arguments?.getString("extra_object_name")
    }

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeSolarPowerSystemUsageBinding {
        return FragmentHomeSolarPowerSystemUsageBinding.inflate(inflater, container, false)
    }

    /**
     * Injection runs here, before the view exists, because the view setup later reads injected and
     * view-model preferences.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        // The chart helper needs a context and must exist before setupChartView builds the
        // supplied data sets with it.
        usageChartHelper = UsageChartHelper(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).resetStatusBar()
        }
        val listener = activity as? ScrollListener

        binding.filtersWrap.visible()
        binding.dataLayoutWrap.visible()
        // The table receives a reference to this fragment.
        binding.usageTable.model = this

        model.updateRedDotIndicatorState()
        // Must run before setupChartView, because the granularity set there reads the
        // currentPeriod that this call sets to DAY.
        setupPeriodInterval()
        setupChartView()

        // Turns the app bar offset into a 0..1 collapse fraction for the activity, for example an
        // offset of -50 with a scroll range of 200 gives 0.25.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val range = appBarLayout.totalScrollRange.toFloat().coerceAtLeast(1f)
            val fraction = (abs(verticalOffset) / range).coerceIn(0f, 1f)
            listener?.onHeaderScrollFraction(fraction)
        })

        // On each layout change of the app bar, a coroutine in the lifecycle scope calls
        // updateNoDataPositionDelayed with this fragment.
        binding.appBarLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            lifecycleScope.launch {
                updateNoDataPositionDelayed(this@HomePowerPlantSystemUsageFragment)
            }
        }

        binding.swipeRefresh.apply {
            // A pull-to-refresh reloads while skipping the cache; the spinner is cleared right
            // away, and showProgress is the other place that sets it.
            setOnRefreshListener {
                refreshData(true)
                isRefreshing = false
            }
        }

        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener {
                _,_,scrollY,_,_ ->
            if (scrollY > 0) {
                binding.apply {
                    collapsingToolbarLayout.elevation = 20f
                    swipeRefresh.isEnabled = false
                    swipeRefresh.isEnabled = true
                }
            } else {
                binding.apply {
                    collapsingToolbarLayout.elevation = 0f
                }
            }
        })

        // Observers and the header are set up last, after the views they update are configured.
        observe()
    }

    override fun onResume() {
        super.onResume()

        binding.collapsingToolbarLayout.apply {
            // The collapsed height is set to the filter row height so the period filters stay
            // visible when the toolbar collapses.
            minimumHeight = binding.filtersWrap.height
        }
    }

    /**
     * With true the toolbar scrolls away and collapses to its minimum height; with false it is
     * pinned. initData passes true when it shows data and hideContent passes false.
     */
    fun updateScroll(booleanValue: Boolean) {
        val params = binding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        if (booleanValue) {
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
        // The layout params are assigned back so the new scroll flags take effect.
        binding.collapsingToolbarLayout.layoutParams = params
    }

    override fun getLogScreenViewBundle(): Bundle? {
        val bundle = super.getLogScreenViewBundle() ?: return null
        // The shown period id is added as content_type to the screen view event.
        bundle.putString("content_type", currentPeriod.id)
        return bundle
    }

    private fun setupPeriodInterval() {
        // Set default view
        currentPeriod = UsagePeriodEnum.DAY
        // The default interval is today for both ends, and the currentInterval setter stores it
        // under DAY.
        currentInterval = PeriodInterval(LocalDateTime.now(), LocalDateTime.now())

        // The toggle group also fires for the button being unchecked, so those calls are ignored
        // and only the newly checked button triggers a load.
        binding.togglePeriodButtonGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener

            pendingPeriod = UsagePeriodEnum.valueOfBtn(checkedId)
            binding.togglePeriodButtonGroup.updateButtonBorders(checkedId)

            // Brings back the saved interval for the chosen period, which is null if that period
            // was never shown.
            currentInterval = periodIntervalPersistent[pendingPeriod]
            refreshData()
        }

        // Posted so the check runs after the group is laid out; when it changes the selection, the
        // listener above loads the first data.
        binding.togglePeriodButtonGroup.post { // Set default selected button
            binding.togglePeriodButtonGroup.check(currentPeriod.btnId())
        }

        // The picker type follows currentPeriod, the period of the data already shown.
        binding.btnPeriodInterval.onDateChange = {
            when (currentPeriod) {
                UsagePeriodEnum.MONTH -> this.showMonthPicker()
                UsagePeriodEnum.YEAR -> this.showYearPicker()
                UsagePeriodEnum.WEEK -> this.showWeekPicker()
                UsagePeriodEnum.DAY -> this.showDayPicker()
            }
        }

        // Steps back one period from the start of the current interval; a day steps from the 10th
        // to the 9th, and months, years and weeks go through the first/last day extensions.
        binding.btnPeriodInterval.onPrev = setOnPrev@{
            // With no interval there is nothing to step from, so the tap is ignored.
            val currentDate = currentInterval?.from ?: return@setOnPrev
            val newInterval = when (currentPeriod) {
                UsagePeriodEnum.MONTH -> PeriodInterval(
                    currentDate.minusMonths(1).firstMonthDay(),
                    currentDate.minusMonths(1).lastMonthDay()
                )

                UsagePeriodEnum.YEAR -> PeriodInterval(
                    currentDate.minusYears(1).firstYearDay(),
                    currentDate.minusYears(1).lastYearDay()
                )

                UsagePeriodEnum.WEEK -> PeriodInterval(
                    currentDate.minusDays(7).firstWeekDay(),
                    currentDate.minusDays(7).lastWeekDay()
                )

                UsagePeriodEnum.DAY -> PeriodInterval(
                    currentDate.minusDays(1),
                    currentDate.minusDays(1)
                )
            }
            currentInterval = newInterval
            refreshData()
        }
        // Mirrors onPrev but steps forward; whether the button is active was already decided in
        // the currentInterval setter.
        binding.btnPeriodInterval.onNext = setOnNext@{
            val currentDate = currentInterval?.from ?: return@setOnNext

            val newInterval = when (currentPeriod) {
                UsagePeriodEnum.MONTH -> PeriodInterval(
                    currentDate.plusMonths(1).firstMonthDay(),
                    currentDate.plusMonths(1).lastMonthDay()
                )

                UsagePeriodEnum.YEAR -> PeriodInterval(
                    currentDate.plusYears(1).firstYearDay(),
                    currentDate.plusYears(1).lastYearDay()
                )

                UsagePeriodEnum.WEEK -> PeriodInterval(
                    currentDate.plusDays(7).firstWeekDay(),
                    currentDate.plusDays(7).lastWeekDay()
                )

                UsagePeriodEnum.DAY -> PeriodInterval(
                    currentDate.plusDays(1),
                    currentDate.plusDays(1)
                )
            }

            currentInterval = newInterval
            refreshData()
        }

    }

    private fun setupChartView() {
        // Chart general settings
        binding.chart.apply {
            // Shown by the chart while it has no entries.
            setNoDataText(getString(R.string.general_no_chart_data))

            description.isEnabled = false
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.setCenterAxisLabels(true)
            // Applies the quarter-hour granularity of 4 or the default of 1; initChartData calls
            // this again on every load because the period or preference may have changed.
            updateChartGranularity()
            xAxis.axisMinimum = 0f
            xAxis.setLabelRotationAngle(0f)
            // Allows up to 30 labels without forcing exactly 30, so the formatter below decides
            // which of them get text.
            xAxis.setLabelCount(30, false)
            xAxis.textColor = requireContext().getColor(R.color.mainTextColor)
            // Turns an x position into a label for the list item at that index, and returns an
            // empty string to hide a label.
            xAxis.valueFormatter = object : ValueFormatter() {

                private fun labelAt(
                    list: List<DeviceStatistics.StatisticsData>,
                    fragment: HomePowerPlantSystemUsageFragment,
                    indexInt: Int
                ): String {
                    // An index outside the loaded list gives an empty label instead of an
                    // exception.
                    return list.getOrNull(indexInt)
                        ?.formatStartByPeriod(fragment.currentPeriod, fragment.requireContext())
                        ?: ""
                }

                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return currentLoadedData?.data?.let {
                        // Return empty string if the data is empty
                        if (it.isEmpty()) return "";

                        // Centered labels fall between whole numbers, and toInt truncates them, so
                        // for example 2.5 maps to item 2.
                        val indexInt = value.toInt()
                        val isQuarterDay =
                            currentPeriod == UsagePeriodEnum.DAY &&
                                    TimeDisplayParameter.fromValue(model.mPrefs.homeSolarPowerSystemUsageTimeDisplay) == TimeDisplayParameter.Quarter

                        // Below a 1.5 horizontal zoom the labels are thinned: 96 quarter-hour
                        // items are labeled at 0, 8, 16 and so on, and hourly items at every even
                        // index.
                        if (binding.chart.scaleX < 1.5f) {
                            // day quarter = every 8th (2 hours)
                            // day hour = every 2nd (2 hours)
                            // month = every 5th day + first day
                            // month=  + last day
                            when (currentPeriod) {
                                UsagePeriodEnum.DAY -> {
                                    if (isQuarterDay) {
                                        if (indexInt != 0 && indexInt % 8 != 0) ""
                                        else labelAt(it, this@HomePowerPlantSystemUsageFragment, indexInt)
                                    } else {
                                        if (indexInt != 0 && indexInt % 2 != 0) ""
                                        else labelAt(it, this@HomePowerPlantSystemUsageFragment, indexInt)
                                    }
                                }

                                UsagePeriodEnum.MONTH -> {
                                    // For a 31-day month this labels indexes 0, 4, 9, 14, 19, 24
                                    // and the last index 30.
                                    if (indexInt + 1 == it.size || listOf(0, 4, 9, 14, 19, 24).contains(indexInt)) labelAt(it, this@HomePowerPlantSystemUsageFragment, indexInt) else ""
                                }
                                else -> labelAt(it, this@HomePowerPlantSystemUsageFragment, indexInt)
                            }
                        } else {
                            // Zoomed in to 1.5 or more, quarter-hour data is labeled every 4th
                            // item, once per hour, and every other case labels every item.
                            when (currentPeriod) {
                                UsagePeriodEnum.DAY -> {
                                    if (isQuarterDay) {
                                        if (indexInt != 0 && indexInt % 4 != 0) ""
                                        else labelAt(it, this@HomePowerPlantSystemUsageFragment, indexInt)
                                    } else {
                                        labelAt(it, this@HomePowerPlantSystemUsageFragment, indexInt)
                                    }
                                }
                                else -> labelAt(it, this@HomePowerPlantSystemUsageFragment, indexInt)
                            }
                        }

                    } ?: ""
                }
            }
            xAxis.isEnabled = true

            axisLeft.apply {
                valueFormatter = object : ValueFormatter() {
                    // Labels show absolute values: DAY uses two decimals, so 1.5 becomes 1.50, and
                    // the other periods round to whole numbers.
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String = when (currentPeriod) {
                        // If period is UsagePeriodEnum.DAY, the value will be rounded to 2 decimal places
                        UsagePeriodEnum.DAY -> "%.02f".format(abs(value))
                        else -> "%.0f".format(abs(value))
                    }
                }
                axisMinimum = 0f
                setDrawAxisLine(false)
                gridColor = requireContext().getColor(R.color.cool_grey_3)
                textColor = binding.chart.xAxis.textColor
                isEnabled = true
                // Forces exactly 4 evenly spaced labels on the left axis.
                setLabelCount(4, true)
                xOffset = 2f
            }
            axisRight.isEnabled = false
            legend.isEnabled = false

            setDrawValueAboveBar(true)
            setTouchEnabled(true)
            // Only horizontal zoom and drag are enabled, so the value axis stays fixed at its 0
            // minimum.
            isScaleYEnabled = false
            isDragEnabled = true
            isScaleXEnabled = true
            isDoubleTapToZoomEnabled = false
        }

        // Child groups setup
        suppliedBarSet = usageChartHelper.setupBarDataSet(suppliedBarGroup, UsageDatasetEnum.SUPPLIED)
        // Both supplied data sets are built over the shared entry lists, and updateChartDatasets
        // later picks one of them based on the chart type preference.
        suppliedLineSet = usageChartHelper.setupLineDataSet(suppliedLineGroup, UsageDatasetEnum.SUPPLIED)

        // Its line color has alpha 0, so the set draws no visible line; its entries carry the
        // highlight settings below, which show the selected point.
        highlightSet = LineDataSet(highlightGroup, UsageDatasetEnum.PRICE.getShortTitle(requireContext())).apply {
            color = ColorUtils.setAlphaComponent(
                UsageDatasetEnum.PRICE.getColor(requireContext()), 0
            )
            setDrawValues(false)
            axisDependency = YAxis.AxisDependency.LEFT
            lineWidth = 5f
            mode = LineDataSet.Mode.STEPPED
            setDrawCircles(false)
            setDrawHorizontalHighlightIndicator(false)
            highLightColor =
                ColorUtils.setAlphaComponent(requireContext().getColor(R.color.mainTextColor), 200)
            highlightLineWidth = 2f
            highlighInBarCenter = true
            highlighWidthSameAsBar = false
            isHighlightEnabled = true
            enableDashedHighlightLine(10f, 10f, 0f)
            enableHighlightCircle(12f)
            enableHighlightSpots(24f)
        }

        // Both containers are attached once here and are kept for the lifetime of the view.
        combineData.apply {
            setData(barData)
            setData(lineData)
        }
        // Setup chart
        binding.chart.apply {
            // The chart is drawn with the custom combined renderer, using the chart's own animator
            // and viewport handler.
            renderer = UsageCombinedChartRenderer(binding.chart, binding.chart.animator, binding.chart.viewPortHandler)
            data = combineData

            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // When an entry without a data object is selected on the linear chart, the
                // selection is moved to a slot center: for each index below the data set count, an
                // x strictly between index and index+1 highlights index+0.5, for example 1.3 moves
                // to 1.5.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Check if it is line chart or bar
                    if (e?.data == null && isLinearChart()) {
                        var isBarChartValueLocated = false
                        for (index in 0 until combineData.dataSetCount) {
                            if (e != null && e.x > index && e.x < (index + 1)) {
                                highlightValue(index + .5f, h?.dataSetIndex ?: 0, true)
                                isBarChartValueLocated = true
                            }
                        }

                        // If no index matched, the first slot center, 0.5, is highlighted instead.
                        if (!isBarChartValueLocated) {
                            highlightValue(0.5f, h?.dataSetIndex ?: 0, true)
                        }
                    }

                    // Entries built in initChartData carry their statistics item as data, which
                    // fills the value and date fields.
                    e?.let {
                        it.data?.let { data ->
                            val dataObj = data as DeviceStatistics.StatisticsData
                            var value: String = dataObj.value?.format() ?: "-"

                            binding.tvSelectedValue.apply {
                                text = "$value"
                                // Entries in both supplied lists are BarEntry objects, so only the
                                // plain entries of highlightSet get the second drawable.
                                background = when (e) {
                                    is BarEntry -> AppCompatResources.getDrawable(requireContext(),
                                        R.drawable.bg_usage_average_price_selected_btn)
                                    else -> {
                                        AppCompatResources.getDrawable(requireContext(), R.drawable.bg_usage_consumed_datapoint)
                                    }
                                }
                            }

                            // Date formatted
                            // Row 1 (day of start)
                            val dateText1 = dataObj.formatStartByPeriod(currentPeriod, requireContext())
                            binding.tvSelectedDate.apply {
                                text = dateText1
                            }
                            // Row 2 (range of the selected entry)
                            val dateText = dataObj.formatRangeByPeriod(currentPeriod, requireContext())
                            binding.tvSelectedDateDuplicate.apply {
                                // For DAY the second row repeats the start text; other periods
                                // show the range of the item.
                                text = when(currentPeriod) {
                                    UsagePeriodEnum.DAY -> dateText1
                                    else -> dateText
                                }
                            }
                        }
                    }
                }

                // Clearing the selection resets the value and first date row, while the second
                // date row keeps its last text.
                override fun onNothingSelected() {
                    binding.tvSelectedValue.text = "-/-"
                    binding.tvSelectedDate.text = "-/-"
                }
            }
            )
        }
    }

    private fun updateChartGranularity() {
        // Quarter-hour granularity only applies when the DAY period is shown and the time display
        // preference is set to Quarter.
        val quarterDay = TimeDisplayParameter.fromValue(model.mPrefs.homeSolarPowerSystemUsageTimeDisplay) == TimeDisplayParameter.Quarter && currentPeriod == UsagePeriodEnum.DAY
        binding.chart.xAxis.granularity = if (quarterDay) 4f else 1f
    }

    private fun observe() {
        // Load status changes are handled by a separate observer class that holds this fragment.
        model.combinedStatus.observe(viewLifecycleOwner, HomePowerPlantSystemUsageStatusObserver(this))

        // Each new state redraws the filter button so its red dot follows the state.
        model.state.observe(viewLifecycleOwner) { usageState ->
            updateFilterStatus(usageState)
        }
        // The header shows a fixed title and the object name from the arguments, cut to one line.
        binding.headerView.setContent {
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 4.dp,
                        end = 20.dp,
                        bottom = 16.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                AppText(
                    text = getString(R.string.home_power_plant_system_usage_title),
                    style = AppFont.titleMedium,
                    color = AppColor.Text.primary,
                    overflow = TextOverflow.Ellipsis
                )

                AppText(
                    text = objectName ?: "",
                    style = AppFont.bodyMedium,
                    color = AppColor.Text.primary,
                    maxLines = 1
                )
            }
        }
    }

    override fun getLogScreenViewName(): String? {
        return "UsageController"
    }

    /**
     * The table is emptied before loading so it does not show old rows for the new period or
     * interval; the load uses pendingPeriod, which may differ from the shown period.
     */
    fun refreshData(ignoreCache: Boolean = false) {
        binding.usageTable.toggleTableView(emptyTable = true)
        model.loadData(pendingPeriod, currentInterval, ignoreCache)
    }

    internal fun initData(data: DeviceStatistics, summary: DeviceSummary) {
        // From here on the loaded period is the shown one, which also logs a screen view through
        // the currentPeriod setter.
        currentPeriod = pendingPeriod

        currentLoadedData = data
        currentLoadedSummary = summary
        // Total supplied amount for the selected period
        var supplied = 0f

        // No data screen
        if (summary.inverter?.productionState?.lastUpdated == null) {
            // Without an inverter last-update time the no-data view is shown even when the list
            // has items, and nothing else is stored or drawn.
            hideContent()
            binding.noDataWrap.visible()
            // Finds the same view as binding.noDataWrap, typed as NoData.
            view?.findViewById<NoData>(R.id.noDataWrap)?.setLoadingData()
            return
        }

        // Table / chart data setups
        if (data.data.isNullOrEmpty()) {
            hideContent()
            binding.noDataWrap.visible()
            view?.findViewById<NoData>(R.id.noDataWrap)?.setLoadingData()

        } else {
            // The interval returned with the data replaces the requested one, which relabels the
            // interval button and updates prev/next.
            data.period_interval?.let {
                currentInterval = PeriodInterval(it.dateFrom, it.dateTo)
            }

            // Table setup
            binding.usageTable.setData(data)
            binding.scrollView.visible()
            binding.noDataWrap.gone()
            updateScroll(true)

            // Null values count as zero, so 1.2, null and 0.8 add up to 2.0, which the card shows
            // as 2.00.
            supplied = (data.data.orEmpty().map { it.value ?: 0f }.sum())

            binding.usageTable.updateTableStructure()

            // The supplied card is recomposed with the new total and the duration name of the
            // shown period.
            binding.composeUsageCardsWrap.setContent {
                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(40.dp))
                    AppElevation(
                        elevation = 4.dp
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top
                        ) {
                            UsageItem(
                                title = stringResource(R.string.home_power_plant_system_usage_card_supplied),
                                subtitle = currentPeriod.getDurationName(requireContext()),
                                value = String.format(Locale.getDefault(), "%.2f", supplied),
                                image = AppImage.imgExport
                            )
                        }
                    }
                }
            }

            // Data update indicator for inverter data
            val lastUpdated = summary.inverter?.productionState?.lastUpdated
            if (lastUpdated != null) {
                // The update time is shown in the device time zone as month-day and hours:minutes,
                // for example 03-14, 09:05.
                val inverterLastUpdatedDate = InstantUtils.parse(lastUpdated)
                    .atZone(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("MM-dd, HH:mm", Locale.getDefault()))

                binding.tvDataUpdateDisclaimer.visible()
                binding.tvDataUpdateDisclaimer.setText(
                    getString(
                        R.string.usage_data_update_disclaimer,
                        inverterLastUpdatedDate
                    )
                )
            } else {
                binding.tvDataUpdateDisclaimer.gone()
            }

            // Chart data setups
            initChartData(data)
        }
    }

    private fun initChartData(data: DeviceStatistics) {
        val usageData = data.data

        // Remove old data from each dataset
        suppliedBarGroup.removeAll(suppliedBarGroup.toSet())

        // Cleared in place rather than replaced, because the data sets keep their reference to
        // these lists.
        suppliedLineGroup.removeAll(suppliedLineGroup.toSet())

        highlightGroup.removeAll(highlightGroup.toSet())

        var maxValue = 0f

        // Item i becomes a bar at x=i and a line point at x=i+0.5, both with null values drawn as
        // 0; highlight points at y=0.1 are added only for items that have a value.
        usageData?.forEachIndexed { index, dateValue ->
            val value = dateValue.value ?: 0f

            suppliedBarGroup.add(
                BarEntry(index.toFloat(), value, dateValue)
            )
            suppliedLineGroup.add(
                BarEntry(index.toFloat() + 0.5f, value, dateValue)
            )

            if (value > maxValue) {
                maxValue = value
            }

            dateValue.value?.let {
                highlightGroup.add(
                    Entry(
                        index.toFloat(), (.1f), dateValue
                    )
                )
            }
        }

        // Apply data to the data set
        suppliedBarSet.notifyDataSetChanged()
        suppliedLineSet.notifyDataSetChanged()
        highlightSet.notifyDataSetChanged()

        if (usageData != null) {
            binding.chart.xAxis.apply {
                // One x unit per item, so 24 hourly items span 0 to 24.
                axisMaximum = usageData.size.toFloat()
                updateChartGranularity()
            }
            // The data sets are swapped in before highlightDefaultValue, which searches the
            // chart's current data.
            updateChartDatasets()
            highlightDefaultValue()
            binding.chart.isDragEnabled = true
            binding.chart.isScaleXEnabled = true

            // Configure maximum zoom level in x-axis
            if (usageData.size > 24) {
                // More than 24 items allow 4x zoom (a 31-day month, 96 quarter-hours), 13 to 24
                // allow 3x (24 hours), and 12 or fewer, such as 12 months, turn zoom off.
                binding.chart.viewPortHandler.setMaximumScaleX(4f)
            } else if (usageData.size > 12){
                binding.chart.viewPortHandler.setMaximumScaleX(3f)
            } else {
                binding.chart.viewPortHandler.setMaximumScaleX(1f)
                binding.chart.isScaleXEnabled = false
            }

            // Both axes animate over 500 ms.
            binding.chart.animateXY(500, 500)
        }
        binding.chart.refreshDrawableState()
    }

    /**
     * Redraws the filter icon button, with a red dot when the state asks for one.
     */
    private fun updateFilterStatus(state: UsageState) {
        binding.btnShowFilterCompose.apply {
            setContent {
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
    }

    /**
     * Opens the filter sheet. A general filter change redraws the chart and table from the loaded
     * data, while a time display change saves the preference and loads the data again.
     */
    private fun showModal() {
        val filter = ModalBottomSheetInverterFilter(
            this,
            onChangeCallback = {
                model.updateRedDotIndicatorState()
                updateChartDatasets()
                binding.usageTable.updateTableStructure()
            },
            onTimeDisplayFilterChanged = {
                model.mPrefs.homeSolarPowerSystemUsageTimeDisplay = it.parameter
                model.updateRedDotIndicatorState()
                refreshData()
            }
        )

        // The opening of the filters is recorded as an analytics event.
        App.component.analytics().trackEvent("statistics:clicked_open_filters")
        filter.show(requireActivity().supportFragmentManager, null)
    }

    private fun updateChartDatasets() {
        // reset legends visibility
        binding.suppliedLegend.root.setIsVisible(true)


        // Clear old data
        do {
            // The loop runs at least once and stops when no data sets are left, so each rebuild
            // starts from empty containers.
            barData.removeDataSet(0)
        } while (barData.dataSetCount > 0)

        do {
            lineData.removeDataSet(0)
        } while (lineData.dataSetCount > 0)

        // highlightSet is always in lineData; the supplied set then goes into lineData for the
        // linear chart type and into barData otherwise.
        lineData.addDataSet(highlightSet)

        if (isLinearChart()) {
            lineData.addDataSet(suppliedLineSet)

        } else {
            barData.addDataSet(suppliedBarSet)
        }
        // Apply data to the chart
        if (barData.dataSetCount > 1) {
            // Configure bars
            val barSpce = .0f
            val barWidth = currentPeriod.multiBarScale / barData.dataSetCount
            val groupSpace = 1f - (barSpce + barWidth) * (barData.dataSetCount)

            var startAtIndex = 0

            // Start grouping at the position of the first data set's first entry
            for (set in barData.dataSets) {
                try {
                    val barEntry = set.getEntryForIndex(0)
                    val statData = barEntry.data as DeviceStatistics.StatisticsData
                    currentLoadedData?.data?.let {
                        startAtIndex = it.indexOf(statData)
                    }
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                    continue
                }
                break
            }

            barData.barWidth = barWidth
            barData.groupBars(startAtIndex.toFloat(), groupSpace, barSpce)

        } else if (barData.dataSetCount == 1) {
            // A single bar set takes the bar width of the shown period.
            val barWidth = currentPeriod.singleBarScale

            barData.barWidth = barWidth
            // Finds the list index of the first bar's item so the bars start at the right slot; a
            // missing item, missing data or an empty set falls back to 0.
            val index = try {
                val dataObj = barData.dataSets[0].getEntryForIndex(0).data
                val statData = if (dataObj !is DeviceStatistics.StatisticsData) null
                                   else dataObj
                if (statData == null || currentLoadedData == null) 0
                    else currentLoadedData?.data?.indexOf(statData) ?:0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }
            // This works out to index + 0.5, so from index 0 the bars are centered at 0.5, 1.5 and
            // so on, moving them from x=i onto the line points and centered labels.
            var start = index + (1f - barWidth) / 2f + barWidth / 2f

            for (i in 0..(barData.dataSets[0].entryCount - 1)) {
                barData.dataSets[0].getEntryForIndex(i).x = start++
            }
        }
        // Every level is notified, from the containers up to the chart, before the redraw, so the
        // chart recalculates its ranges from the changed entries.
        barData.notifyDataChanged()
        lineData.notifyDataChanged()
        combineData.notifyDataChanged()
        binding.chart.notifyDataSetChanged()
        binding.chart.invalidate()
    }

    /**
     * Highlights the last item that has a value so the value panel shows it; with no such item
     * nothing is highlighted.
     */
    private fun highlightDefaultValue() {
        val lastCheckedDataIndex = currentLoadedData?.data?.let {
            // The iterator starts past the end, and after previous() returns a non-null item,
            // nextIndex() is that item's index: for [a, b, c, null] it stops at c and gives 2.
            val lastIndex = it.listIterator(it.size)
            var index = -1
            while(lastIndex.hasPrevious()) {
                if (lastIndex.previous().value != null) {
                    index = lastIndex.nextIndex()
                    break
                }
            }

            index
        } ?: -1

        // Ensure there is at least one data point to be highlighted
        if (lastCheckedDataIndex < 0) return;

        // Find the first non-empty chart data for highlighting the value
        val combinedData = binding.chart.data
        // After updateChartDatasets, lineData always holds highlightSet, so a non-empty container
        // is found whenever that method has run.
        val allData = combinedData.allData

        val firstNotEmptyData = allData.firstOrNull { dataSet ->
            dataSet.dataSetCount > 0
        } ?: return;

        val indexOf = allData.indexOf(firstNotEmptyData)
        val firstDataSet = firstNotEmptyData.dataSets.firstOrNull() as IBarLineScatterCandleBubbleDataSet<*>? ?: return;

        // Find entry on last checked data index
        var selectedEntry = try {
            (0 until firstDataSet.entryCount).map { firstDataSet.getEntryForIndex(it) }
                .firstOrNull { it.data === currentLoadedData?.data?.get(lastCheckedDataIndex) }
        } catch (e: Throwable) { null }

        // If entry is not present, fetch the first one and highlight it instead
        if (selectedEntry == null) {
            selectedEntry = try {
                firstDataSet.getEntryForIndex(0)
            } catch (e: Throwable) { null }

            // Still not found - return and do nothing
            if (selectedEntry == null) return;
        }

        // The highlight uses set index 0 and the position of the chosen container in allData, so
        // it points into the container it was found in.
        val highlight = Highlight(selectedEntry.x, selectedEntry.y, 0).apply {
            dataIndex = indexOf
        }

        binding.chart.highlightValue(highlight, true)
    }

    /**
     * Reads the chart type preference with its default type name as the fallback, and only the
     * exact text LINEAR counts as linear.
     */
    fun isLinearChart(): Boolean {
        return model.mPrefs.getStringPref(
            "home_power_plant_system_usage_chart_type",
            UsageChartTypeEnum.getDefault().name
        ) == "LINEAR"
    }

    /**
     * The month picker allows months from the inverter start date up to now; a chosen month
     * becomes its first day through its last day, both at 00:00.
     */
    private fun showMonthPicker() {
        val startDate = currentLoadedSummary?.inverter?.information?.startDate?.yearMonth()
        val now = LocalDateTime.now().yearMonth()
        val selected = currentInterval?.to?.yearMonth()

        DatePickers.showMonthPicker(
            context = requireContext(),
            start = startDate,
            end = now,
            selection = selected,
            titleText = R.string.usage_interval_selection
        ) { selectedYearMonth ->
            currentInterval = PeriodInterval(
                selectedYearMonth.atDay(1).atTime(0, 0),
                selectedYearMonth.atEndOfMonth().atTime(0, 0)
            )
            refreshData()
        }
    }

    /**
     * A chosen year becomes day 1 of that year through the end of its twelfth month, both at
     * 00:00.
     */
    private fun showYearPicker() {
        val startYear = currentLoadedSummary?.inverter?.information?.startDate?.year()
        val nowYear = LocalDateTime.now().year()
        val selectedYear = currentInterval?.to?.year()

        DatePickers.showYearPicker(
            context = requireContext(),
            start = startYear,
            end = nowYear,
            selection = selectedYear,
            titleText = R.string.usage_interval_selection
        ) { year ->
            currentInterval = PeriodInterval(
                year.atDay(1).atTime(0, 0),
                year.atMonth(12).atEndOfMonth().atTime(0, 0)
            )
            refreshData()
        }
    }

    /**
     * The day picker uses the chosen day as both ends of the interval, the same shape the default
     * DAY interval has.
     */
    private fun showDayPicker() {
        val fragmentManager = parentFragmentManager
        val minDate = currentLoadedSummary?.inverter?.information?.startDate
        val maxDate = LocalDateTime.now()
        val selectedDate = currentInterval?.to

        DatePickers.showDayPicker(
            manager = fragmentManager,
            start = minDate,
            end = maxDate,
            selection = selectedDate,
            positiveButtonText = R.string.action_select,
            titleText = R.string.usage_interval_selection
        ) { selectedDay ->
            currentInterval = PeriodInterval(selectedDay, selectedDay)
            refreshData()
        }
    }

    /**
     * The bounds are widened to whole weeks: from the first week day of the start date to the last
     * week day of the current week.
     */
    private fun showWeekPicker() {
        val fragmentManager = parentFragmentManager
        val minDate = currentLoadedSummary?.inverter?.information?.startDate?.firstWeekDay()
        val maxDate = LocalDateTime.now().lastWeekDay()
        val initialDate = Pair(currentInterval?.from, currentInterval?.to)

        DatePickers.showWeekPicker(
            manager = fragmentManager,
            start = minDate,
            end = maxDate,
            selection = initialDate,
            positiveButtonText = R.string.action_select,
            titleText = R.string.usage_interval_selection
        ) { interval ->
            val from = interval.first
            val to = interval.second
            currentInterval = PeriodInterval(from, to)
            refreshData()
        }
    }

    private fun hideContent() {
        // Hide the scrollable content and stop the toolbar from collapsing
        binding.scrollView.gone()
        updateScroll(false)
    }

    /**
     * Loading progress uses the pull-to-refresh spinner.
     */
    override fun showProgress(show: Boolean) {
        binding.swipeRefresh.isRefreshing = show
    }

    fun updateNoDataPosition() {
        val params = binding.noDataWrap.layoutParams as ViewGroup.MarginLayoutParams
        // The no-data view is pushed below the app bar by its current height, so it is not covered
        // by the header.
        params.topMargin = binding.appBarLayout.height
        binding.noDataWrap.layoutParams = params

        binding.collapsingToolbarLayout.apply {
            // Applies the same collapsed height as onResume, from the current height of the filter
            // row.
            minimumHeight = binding.filtersWrap.height
        }
    }

    companion object {
        var deeplink: String? = null
        val TAG = "HomePowerPlantSystemUsageFragment"
        val maxTableRows = 4
    }
}
