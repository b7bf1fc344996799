/*
 * Shows electricity prices for a chosen period as a chart, a table and summary cards inside a
 * parent PricesFragment, whose swipe-refresh and interval button this fragment drives. Selecting a
 * period, moving the interval or picking a date sets currentPeriod and currentInterval, then
 * refreshData asks the fragment-scoped model for prices. The model's pricesStatus result reaches
 * initData, which rebuilds the shared entry lists, cards and table and calls updateChartDatasets
 * to attach the right data sets to the combined chart. The chart's datasets and entry lists are
 * created once in setupChart and refilled in place, so setupChart must run before any data
 * arrives. The REALTIME period type uses the new table layout and HISTORY-style types use the old
 * one.
 */
package lt.solvilor.app.ui.prices

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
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
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Utils
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Year
import java.time.YearMonth
import java.util.Locale
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.data.Price
import lt.solvilor.app.data.PricesData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.databinding.FragmentPricesChartBinding
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.common.pickers.DatePickers
import lt.solvilor.app.ui.prices.adapters.PricesAdapter
import lt.solvilor.app.ui.prices.adapters.PricesRecyclerViewAdapter
import lt.solvilor.app.ui.prices.components.PriceItem
import lt.solvilor.app.ui.prices.components.PriceItemSize
import lt.solvilor.app.ui.prices.components.PriceItemType
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum
import lt.solvilor.app.ui.prices.ui.ModalBottomSheetPriceFilter
import lt.solvilor.app.ui.usage.chart.UsageChartHelper
import lt.solvilor.app.ui.usage.chart.UsageCombinedChartRenderer
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum
import lt.solvilor.app.ui.usage.ui.ModalBottomSheetPriceDisclaimer
import lt.fenrenor.extension.format
import lt.fenrenor.extension.firstMonthDay
import lt.fenrenor.extension.firstWeekDay
import lt.fenrenor.extension.firstYearDay
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.lastMonthDay
import lt.fenrenor.extension.lastWeekDay
import lt.fenrenor.extension.lastYearDay
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.extension.visible
import lt.fenrenor.extension.year
import lt.fenrenor.extension.yearMonth
import lt.fenrenor.helpers.IntentHelpers
import lt.fenrenor.helpers.TextHelpers

/**
 * Setters on currentPeriod, periodType and currentInterval have side effects (prefs, analytics,
 * button state, per-period memory), so plain assignments here do more than store a value.
 */
class PricesChartFragment : BaseFragment<FragmentPricesChartBinding>() {
    companion object {
        val TAG = "PricesChartFragment"
        /**
         * Row count of the collapsed old table; the new table collapses to 4 rows instead.
         */
        val maxTableRows: Int = 7
        /**
         * Lives in the companion object, so it is shared by every instance; setupPeriodInterval
         * reads it once and clears it.
         */
        var deeplink: String? = null
    }

    /**
     * Bar data set over consumedBarGroup, built in setupChart; it is attached to the chart only
     * when isLinearChart() is false.
     */
    lateinit var consumedBarSet: BarDataSet
    /**
     * Last interval used for each period, written by the currentInterval setter and read back by
     * selectPeriod so switching periods returns to the interval previously viewed there.
     */
    var periodIntervalPersistent: MutableMap<PricePeriodEnum, PeriodInterval?> = mutableMapOf<PricePeriodEnum, PeriodInterval?>()


    /**
     * Besides storing the value, the setter refreshes the parent's interval button for HISTORY and
     * records the value under currentPeriod, so currentPeriod must already hold the period this
     * interval belongs to.
     */
    var currentInterval: PeriodInterval? = null
        set(value) {
            field = value
            // Only HISTORY shows the interval button with next/previous arrows; other types just
            // record the interval.
            if (value != null && periodType == PricePeriodTypeEnum.HISTORY) {
                pricesFragment.binding.btnPeriodInterval.setText(
                        value.getFormattedPeriod(currentPeriod, requireContext())
                )


                // The newest allowed data is yesterday and the oldest two years back; these bound
                // which arrows are enabled.
                val now = LocalDateTime.now().minusDays(1)
                val minimum = LocalDateTime.now().minusYears(2)


                val to = value.to
                val from = value.from

                if (to != null && from != null) {
                    when (currentPeriod) {
                        PricePeriodEnum.MONTH -> {
                            // Example: from = 1 March, yesterday = 10 April, so 1 April <= 10
                            // April and "next" is enabled; "previous" stays enabled while to minus
                            // one month is not older than two years ago.
                            pricesFragment.binding.btnPeriodInterval.setNextActive(now >= from.plusMonths(1))
                            pricesFragment.binding.btnPeriodInterval.setPrevActive(minimum <= to.minusMonths(1))
                        }

                        PricePeriodEnum.YEAR -> {
                            pricesFragment.binding.btnPeriodInterval.setNextActive(now >= from.plusYears(1))
                            pricesFragment.binding.btnPeriodInterval.setPrevActive(minimum <= to.minusYears(1))
                        }

                        PricePeriodEnum.DAY -> {
                            // A DAY interval has from equal to to, so "next" is enabled only when
                            // that day is not later than yesterday.
                            pricesFragment.binding.btnPeriodInterval.setNextActive(now >= to)
                            pricesFragment.binding.btnPeriodInterval.setPrevActive(minimum <= to.minusDays(1))
                        }

                        PricePeriodEnum.WEEK -> {
                            // Weeks step by seven days, the same step onNextInterval and
                            // onPrevInterval use.
                            pricesFragment.binding.btnPeriodInterval.setNextActive(now >= from.plusDays(7))
                            pricesFragment.binding.btnPeriodInterval.setPrevActive(minimum <= to.minusDays(7))
                        }

                        else -> {}
                    }
                }
            }
            // Runs for every period type and for null values, so a null interval is also
            // remembered for the period.
            periodIntervalPersistent[currentPeriod] = value
        }

    /**
     * Single adapter instance shared by both table layouts; setupTableViewNew and
     * setupTableViewOld each cast it to PricesRecyclerViewAdapter.
     */
    var tableDataAdapterNew: PricesAdapter = PricesRecyclerViewAdapter(emptyList(), this)

    val adapter: PricesAdapter
        get() = tableDataAdapterNew

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPricesChartBinding {
        return FragmentPricesChartBinding.inflate(inflater, container, false)
    }

    override fun getLogScreenViewName(): String? {
        return "PricesChartController"
    }

    /**
     * Activity-scoped view model, used here only to update the filter red-dot state; the data
     * itself comes from the fragment-scoped model.
     */
    val pricesViewModel by activityViewModels<PricesActivityViewModel>()

    /**
     * The setter stores the period name in prefs under a key prefixed by the period type, so
     * REALTIME and HISTORY remember separate periods; setupPeriodInterval reads the same key.
     */
    var currentPeriod: PricePeriodEnum = PricePeriodEnum.TODAY
        set(value) {
            field = value
            // Relies on periodType already being set, which onCreateView does from the arguments
            // before setupPeriodInterval assigns this property.
            model.mPrefs.putPref("${periodType.name}_current_price_period", value.name)

            if (App.component.prefs().shouldDoAnalytics()) {
                val bundle = getLogScreenViewBundle()
                bundle?.let {
                    Firebase.analytics.logEvent("screen_view", bundle)
                    Log.d("Firebase", "logScreenView: $bundle")
                }
            }

            // Runs on every assignment, including the one made during setupPeriodInterval.
            mModelService.checkForModals(this, false)
        }
    /**
     * The setter forwards the type to the model, which presumably uses it when fetching prices.
     */
    var periodType: PricePeriodTypeEnum = PricePeriodTypeEnum.REALTIME
        set(value) {
            field = value
            model.periodType = value
        }

    /**
     * Adds the current period's id to the base screen-view bundle, which the currentPeriod setter
     * sends to analytics.
     */
    override fun getLogScreenViewBundle(): Bundle? {
        val bundle = super.getLogScreenViewBundle()
        bundle?.let {
            bundle.putString("content_type", currentPeriod.id)
        }
        return bundle
    }

    /**
     * Background tint of an hour slot in the x-axis renderer: RED and GREEN draw a fade drawable,
     * NEUTRAL draws nothing.
     */
    enum class HourColor {
        RED,
        GREEN,
        NEUTRAL
    }

    /**
     * Keyed by entry index as a Float, so the renderer can look up an axis value plus an hour
     * offset directly; replaced on every initChartData.
     */
    var hoursColors: MutableMap<Float, HourColor> = mutableMapOf()

    /**
     * Chart containers created once and wired into combineData in setupChart; their data sets are
     * swapped by updateChartDatasets and the entry lists below are cleared and refilled in place.
     */
    val barData = BarData()
    val lineData = LineData()
    val consumedBarGroup = ArrayList<BarEntry>()
    val consumedLineGroup = ArrayList<Entry>()
    val priceGroup = ArrayList<Entry>()
    val highlightGroup = ArrayList<Entry>()

    /**
     * Holds both barData and lineData; the custom renderer draws from it.
     */
    val combineData = CombinedData()

    /**
     * Latest successful response, read by the axis formatter, default highlight, bar positioning
     * and table toggles; null until the first load.
     */
    var currentLoadedData: PricesData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the period type before the base class inflates the view, so onViewCreated already
        // picks the right table; requireArguments throws if the fragment has no arguments at all.
        if (requireArguments().containsKey("periodType")) {
            periodType = (this.requireArguments().getSerializable("periodType")) as PricePeriodTypeEnum
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        usageChartHelper = UsageChartHelper(requireContext())
    }

    lateinit var usageChartHelper: UsageChartHelper

    /**
     * Setup order matters: the table adapters and header come first, setupPeriodInterval sets
     * currentPeriod before setupChart reads it for granularity, and refreshData runs last once the
     * chart data sets exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireActivity() is MainActivity) (requireActivity() as MainActivity).resetStatusBar()

        // REALTIME shows the new table (collapsible to 4 rows) and every other type shows the old
        // one (collapsible to maxTableRows).
        if (periodType == PricePeriodTypeEnum.REALTIME) {
            binding.newTable.root.visible()
            binding.oldTable.root.gone()
            setupTableViewNew()
        } else {
            binding.newTable.root.gone()
            binding.oldTable.root.visible()
            setupTableViewOld()
        }

        updateHeader()
        observe()
        setupPeriodInterval()
        setupCards()
        setupChart()

        // Lifts the parent's toolbar with elevation as soon as the content scrolls away from the
        // top and drops it back at the top.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).onScroll(scrollY)
            }
            if (scrollY > 0) {
                pricesFragment.binding.collapsingToolbarLayout.elevation = 20f
                pricesFragment.binding.swipeRefresh.isEnabled = false
                pricesFragment.binding.swipeRefresh.isEnabled = true
            } else {
                pricesFragment.binding.collapsingToolbarLayout.elevation = 0f
            }
        }

        refreshData()
    }

    private fun updateHeader() {
        listOf(binding.newTable, binding.oldTable).forEach {
            with(it.composeHeader) {
                setContent {  }
            }
        }
    }

    /**
     * Rebuilds chart data sets from data already loaded, without a new request.
     */
    override fun onResume() {
        super.onResume()
        // Skipped before the first load because the entry lists would still be empty.
        currentLoadedData?.let { updateChartDatasets() }

        // toggle visibility to force a re-layout of the content
        binding.contentWrap.gone()
        // Same value, but the setter recomputes the interval button label and arrow states, for
        // example after a day boundary passed.
        binding.contentWrap.visible()

        // re-run the setter to refresh the interval button
        currentInterval = currentInterval
    }

    /**
     * Progress follows the response type; only a success carrying PricesData reaches initData, and
     * errors just stop the progress indicator.
     */
    private fun observe() {
        model.pricesStatus.observe(viewLifecycleOwner) { response ->
            showProgress(response is BaseApi.ApiProgressResponse)
            // A success whose data is not PricesData is ignored by the safe cast.
            if (response is BaseApi.ApiSuccessResponse) {
                (response.data as? PricesData)?.let { initData(it) }
            }
        }


        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).onScroll(scrollY)
            }
        }

    }

    /**
     * Chooses the starting period: a deeplink suffix wins, otherwise the period stored for this
     * period type, otherwise TODAY for REALTIME or DAY for the others.
     */
    private fun setupPeriodInterval() {
        val default = if (periodType == PricePeriodTypeEnum.REALTIME) PricePeriodEnum.TODAY else PricePeriodEnum.DAY

        // Checked in order tomorrow, today, week, month, year; any other deeplink falls through to
        // the stored preference.
        currentPeriod = if (deeplink?.endsWith("tomorrow") == true) {
            PricePeriodEnum.TOMORROW
        } else {
            if (deeplink?.endsWith("today") == true) {
                PricePeriodEnum.TODAY
            } else {

                if (deeplink?.endsWith("week") == true) {
                    PricePeriodEnum.WEEK
                } else {
                    if (deeplink?.endsWith("month") == true) {
                        PricePeriodEnum.MONTH
                    } else {
                        if (deeplink?.endsWith("year") == true) {
                            PricePeriodEnum.YEAR
                        } else {
                            // valueOf throws IllegalArgumentException for a stored name that is no
                            // longer a PricePeriodEnum constant, which falls back to the default.
                            try {
                                PricePeriodEnum.valueOf(model.mPrefs.getStringPref("${periodType.name}_current_price_period")
                                        ?: default.name)
                            } catch (e: IllegalArgumentException) {
                                default
                            }
                        }
                    }
                }
            }
        }

        // Cleared so the deeplink applies only to this first setup and not to later fragments.
        deeplink = null
    }

    lateinit var priceSet: LineDataSet
    lateinit var highlightSet: LineDataSet


    /**
     * Wires the RecyclerView to the shared adapter and starts the new table expanded.
     */
    private fun setupTableViewNew() = binding.newTable.run {
        rvTableData.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        rvTableData.adapter = this@PricesChartFragment.adapter as PricesRecyclerViewAdapter

        updateTitle()

        btnToggleTable.setOnClickListener {
            this@PricesChartFragment.toggleTableViewNew(!btnToggleTable.isSelected)
        }

        // Starts expanded; before any data, toggleTableViewNew sets an empty list because
        // currentLoadedData is null.
        toggleTableViewNew(true)
    }

    /**
     * Title comes from the period and subtitle from the interval; with no interval yet the
     * subtitle is empty.
     */
    private fun updateTitle() = binding.newTable.run {
        val title = currentPeriod.getDetailsName(requireContext())
        val subtitle = currentInterval?.getFormattedPeriod(currentPeriod, requireContext(), false)

        compose.setContent {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                        text = title,
                        color = AppColor.Text.primary,
                        style = AppFont.headingMedium,
                )

                Spacer(
                        modifier = Modifier.height(4.dp)
                )

                Text(
                        text = subtitle ?: "",
                        color = AppColor.textGrey,
                        style = AppFont.bodyMedium,
                )

                Spacer(
                        modifier = Modifier.height(16.dp)
                )
            }
        }
    }

    /**
     * Same wiring as the new table but without a title or an initial toggle, so its button starts
     * in whatever selected state the layout gives it.
     */
    private fun setupTableViewOld() = binding.oldTable.run {
        rvTableData.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        rvTableData.adapter = this@PricesChartFragment.adapter as PricesRecyclerViewAdapter

        btnToggleTable.setOnClickListener {
            this@PricesChartFragment.toggleTableViewOld(!btnToggleTable.isSelected)
        }
    }

    /**
     * The promotion card is hidden only when the current user object reports a dynamic market
     * plan; a missing user object still shows it.
     */
    private fun setupCards() = binding.run {
        // The check compares against true, so a null user object counts as not having the plan.
        priceAdWrap.setIsVisible(model.mPrefs.currentUserObject.value?.hasDynamicMarketPlan() != true)
        binding.priceAdWrap.setOnClickListener {
            IntentHelpers.openUrl("https://account.example", requireContext())
        }
    }

    /**
     * Configures the combined chart once: axes, zoom, a custom x-axis renderer for hour
     * backgrounds, the three data sets and the selection listener.
     */
    private fun setupChart() = binding.run {
        btnPriceDisclaimer.tvTitle.paintFlags = btnPriceDisclaimer.tvTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val fragment = this@PricesChartFragment

        btnPriceDisclaimer.root.setOnClickListener {
            ModalBottomSheetPriceDisclaimer(fragment.currentPeriod, fragment.periodType, model.mPrefs)
                    .show(requireActivity().supportFragmentManager, "ModalBottomSheet")
        }
        // Uses the period set by setupPeriodInterval, which onViewCreated runs earlier.
        updateChartGranularity()
        this.chart.apply {
            setNoDataText(getString(R.string.general_no_chart_data))
            description.isEnabled = false

            val xAxis = this.getXAxis()
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textColor = requireContext().getColor(R.color.mainTextColor)
            xAxis.setDrawGridLines(false)
            xAxis.setCenterAxisLabels(true)
            xAxis.axisMinimum = 0f
            xAxis.setDrawAxisLine(false)
            xAxis.setLabelRotationAngle(0f)
            // Up to 24 labels without forcing the count; the formatter below blanks most of them
            // when not zoomed.
            xAxis.setLabelCount(24, false)
            // Maps an x value to a label from the loaded prices by treating it as an entry index;
            // an unloaded state yields empty labels.
            xAxis.valueFormatter = object : ValueFormatter() { override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    val values = currentLoadedData?.values ?: return ""
                    val index = value.toInt()

                    // when not zoomed in, only every other label is shown
                    if (binding.chart.scaleX < 1.5f) {
                        // Example for MONTH: only days at indices 0, 4, 9, 14, 19, 24 and the
                        // final entry get labels, the rest stay blank.
                        if (currentPeriod == PricePeriodEnum.MONTH) {
                            if (index in arrayOf(0, 4, 9, 14, 19, 24) || index + 1 == values.size) {
                                values.getOrNull(index)?.let {
                                    return it.formatByPeriodShorten(currentPeriod, requireContext())
                                }
                            }
                            return ""
                        }

                        // For non-average periods only even indices are considered, and the
                        // formatted label, read as an integer, must itself be even; index 4
                        // labelled "08" shows, labelled "09" does not.
                        if (!currentPeriod.isAvg()) {
                            if (index == 0 || index % 2 == 0) {
                                values.getOrNull(index)?.let {
                                    val label = it.formatByPeriodShorten(currentPeriod, requireContext())
                                    if (label.toInt() % 2 == 0) return label
                                }
                            }
                            return ""
                        }
                    }

                    // Reached when zoomed in or for average periods other than MONTH; any index
                    // inside the data gets its label.
                    values.getOrNull(index)?.let {
                        val label = it.formatByPeriodShorten(currentPeriod, requireContext())
                        println(label)
                        return it.formatByPeriodShorten(currentPeriod, requireContext())
                    }

                    // Index past the data, such as the axis maximum equal to values.size: average
                    // periods show "24", others repeat the last entry's label.
                    values.lastOrNull()?.let {
                        if (currentPeriod.isAvg()) return "24"
                        return it.formatByPeriodShorten(currentPeriod, requireContext())
                    }

                    return ""
                }
            }

            this.getAxisLeft().apply {
                valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String = value.format()
                }
                setDrawAxisLine(false)
                axisMinimum = 0f
                textColor = requireContext().getColor(R.color.mainTextColor)
                gridColor = requireContext().getColor(R.color.colorGreyDarker)
                setDrawZeroLine(false)
                zeroLineColor = requireContext().getColor(R.color.cool_grey_5)
                xOffset = 2f
            }

            this.getAxisRight().apply {
                isEnabled = false
                setDrawGridLines(false)
            }

            this.legend.isEnabled = false

            this.setDrawValueAboveBar(true)
            setTouchEnabled(true)
            isScaleYEnabled = false
            isDragEnabled = true
            isScaleXEnabled = true

            // Renderer that, after normal grid lines, paints a tinted column behind each hour slot
            // using hoursColors, between the axis entries' pixel positions.
            this.setXAxisRenderer(object : XAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT)) {
                private val highlightGap = 0

                // draws colored backgrounds behind high and low price hours
                override fun renderGridLines(c: Canvas?) {
                    super.renderGridLines(c)

                    if (c == null) return
                    // Resizes the buffer so it holds an x and y slot for each axis entry.
                    if (this.mRenderGridLinesBuffer.size != this.mAxis.mEntryCount * 2) {
                        mRenderGridLinesBuffer = FloatArray(this.mXAxis.mEntryCount * 2)
                    }
                    // Fewer than two axis entries give no spacing to derive a slot width from, so
                    // nothing is painted.
                    if (this.mRenderGridLinesBuffer.size < 3) {
                        return
                    }
                    // Reuses the grid-line buffer; both slots of each pair get the entry's x
                    // value, and only the x results are used after transforming.
                    val positions = this.mRenderGridLinesBuffer
                    for (i in positions.indices step 2) {
                        positions[i] = this.mXAxis.mEntries[i / 2]
                        positions[i + 1] = this.mXAxis.mEntries[i / 2]
                    }

                    // Copy kept in axis units, since pointValuesToPixel overwrites positions with
                    // pixels and hoursColors is keyed by axis value.
                    val axisPositions = positions.clone()

                    mTrans.pointValuesToPixel(positions)

                    // Axis units between neighbouring labels, for example 2 when every other hour
                    // is labelled.
                    val xAxisValDif: Float = this.mXAxis.mEntries[1] - this.mXAxis.mEntries[0]

                    val availableWidth = positions[2] - positions[0] - highlightGap * 2

                    // Example: entries 0 and 2 mapping to pixels 100 and 160 give 60 px over 2
                    // units, so each slot is 30 px; entry 0 then paints 100–130 for hoursColors[0]
                    // and 130–160 for hoursColors[1].
                    val slotWidth = availableWidth / xAxisValDif
                    // Assumes the same spacing between every pair of entries; a spacing below 1
                    // truncates to zero repetitions and paints nothing.
                    for (x in positions.indices step 2) {
                        repeat(xAxisValDif.toInt()) { hour ->
                            val g = getColorDrawable(hoursColors[axisPositions[x] + hour])
                            g?.let {
                                val start = positions[x] + highlightGap + hour * slotWidth
                                val end = start + slotWidth

                                drawHighlightRect(c, start.roundToInt(), end.roundToInt(), g)
                            }
                        }
                    }
                }

                // Fade drawable for high and low hours; neutral or missing colours draw nothing.
                private fun getColorDrawable(color: HourColor?): Drawable? {
                    return when (color) {
                        HourColor.RED -> AppCompatResources.getDrawable(requireContext(), R.drawable.fade_hight_price)
                        HourColor.GREEN -> AppCompatResources.getDrawable(requireContext(), R.drawable.fade_low_price)
                        HourColor.NEUTRAL -> null
                        null -> null
                    }
                }

                // Clamps the rectangle to the content area horizontally and starts it 20 dp below
                // the top of the content, leaving a band clear at the top.
                private fun drawHighlightRect(c: Canvas, left: Int, right: Int, g: Drawable) {
                    // A slot that starts right of the visible content, as when zoomed or scrolled,
                    // is skipped entirely.
                    if (left > mViewPortHandler.contentRight()) return

                    val start = max(mViewPortHandler.contentLeft().roundToInt(), left)
                    val end = min(mViewPortHandler.contentRight().roundToInt(), right)

                    val halfSecondaryChartHeight = Utils.convertDpToPixel(20f)

                    g.bounds =
                        Rect(
                            start,
                            (mViewPortHandler.contentTop() + halfSecondaryChartHeight).roundToInt(),
                            end,
                            (mViewPortHandler.contentBottom().roundToInt())
                        )
                    g.draw(c)
                }
            })


            // The three data sets wrap the shared entry lists, so refilling those lists in
            // initChartData and calling notifyDataSetChanged updates the chart without new sets.
            consumedBarSet = usageChartHelper.setupBarDataSet(consumedBarGroup, UsageDatasetEnum.PRICE)

            // Visible stepped price line; its own highlighting is off so taps select entries of
            // highlightSet instead.
            priceSet = LineDataSet(priceGroup, UsageDatasetEnum.PRICE.getShortTitle(requireContext())).apply {
                color = requireContext().getColor(R.color.colorChart7)
                setDrawValues(false)
                valueFormatter = usageChartHelper.floatFormatter
                valueTextSize = 8f
                lineWidth = 1.5f
                mode = LineDataSet.Mode.STEPPED
                setDrawCircles(false)
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = ColorUtils.setAlphaComponent(UsageDatasetEnum.PRICE.getColor(requireContext()), 50)
                highlighInBarCenter = true
                highlighWidthSameAsBar = true
                setHighlightEnabled(false)
            }

            // Fully transparent stepped line with one y = 1 entry per real price, used only as the
            // selectable layer that draws the dashed highlight line, circle and spots.
            highlightSet = LineDataSet(highlightGroup, UsageDatasetEnum.PRICE.getShortTitle(requireContext())).apply {
                color = ColorUtils.setAlphaComponent(UsageDatasetEnum.PRICE.getColor(requireContext()), 0)
                setDrawValues(false)
                axisDependency = YAxis.AxisDependency.LEFT
                lineWidth = 5f
                mode = LineDataSet.Mode.STEPPED
                setDrawCircles(false)
                setDrawHorizontalHighlightIndicator(false)
                highLightColor = ColorUtils.setAlphaComponent(requireContext().getColor(R.color.mainTextColor), 200)
                highlightLineWidth = 2f
                highlighInBarCenter = true
                highlighWidthSameAsBar = false
                setHighlightEnabled(true)
                enableDashedHighlightLine(10f, 10f, 0f)
                enableHighlightCircle(8f)
                enableHighlightSpots(24f)
            }


            // Both containers are attached once; updateChartDatasets later changes only which data
            // sets they hold.
            combineData.setData(barData)
            combineData.setData(lineData)

            // Custom renderer from the usage chart code, given the chart, its animator and its
            // viewport handler.
            this.renderer = UsageCombinedChartRenderer(this, this.animator, this.viewPortHandler)
            data = combineData


            // On selection, fills the legend with the selected entry's time label and value;
            // entries whose data is not a Price leave the legend unchanged.
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Quarter-hour labels apply only when the preference is Quarter and the type
                    // is REALTIME.
                    val isQuarter = TimeDisplayParameter.fromValue(model.mPrefs.priceTimeDisplay) == TimeDisplayParameter.Quarter && periodType == PricePeriodTypeEnum.REALTIME
                    priceDetailsText.text = if (isQuarter) getString(R.string.prices_price_quarter_hour_details)
                    else getString(R.string.prices_price_details)

                    // Sets the heading text first, so it changes even when the entry then turns
                    // out to carry no Price.
                    val data = e?.data as? Price ?: return

                    binding.legendWrap.visible()

                    vibrate()

                    val label = if (isQuarter)
                        data.formatTimePeriod()
                    else
                        data.formatRangeByPeriod(currentPeriod, requireContext())

                    binding.composePeriodText.setContent {
                        Text(
                                text = label,
                                color = AppColor.Text.primary,
                                style = AppFont.headingSmall,
                        )
                    }

                    binding.priceLegend.setValue(data.value?.format() ?: getString(R.string.general_undefined_value))
                }

                override fun onNothingSelected() {
                }
            })


        }
    }

    /**
     * Quarter-hour data has several entries per hour, so a granularity of 4 keeps the axis
     * stepping every fourth entry; average periods and hourly data step by 1.
     */
    private fun updateChartGranularity() {
        val isQuarter = TimeDisplayParameter.fromValue(model.mPrefs.priceTimeDisplay) == TimeDisplayParameter.Quarter
        val isAvg = currentPeriod.isAvg()

        // Example: Quarter display with TODAY gives 4, the same display with an average period
        // gives 1.
        val granularity = if (isQuarter && !isAvg) 4f else 1f
        binding.chart.getXAxis().granularity = granularity
    }

    /**
     * Months from two years ago to the current month; a pick becomes an interval from the first
     * day at 00:00 to the last day at 00:00, then a reload.
     */
    private fun showMonthPicker() {
        val minMonth = YearMonth.now().minusYears(2)
        val maxMonth = YearMonth.now()
        DatePickers.showMonthPicker(requireContext(), minMonth, maxMonth, currentInterval?.to?.yearMonth(), R.string.usage_interval_selection) {
            currentInterval = PeriodInterval(it.atDay(1).atTime(0, 0), it.atEndOfMonth().atTime(0, 0))
            refreshData()
        }
    }

    /**
     * Years range from three years ago to now, one year wider than the other pickers.
     */
    private fun showYearPicker() {
        val minYear = Year.now().minusYears(3)
        val maxYear = Year.now()
        DatePickers.showYearPicker(requireContext(), minYear, maxYear, currentInterval?.to?.year(), R.string.usage_interval_selection) {
            currentInterval = PeriodInterval(it.atDay(1).atTime(0, 0), it.atMonth(12).atEndOfMonth().atTime(0, 0))
            refreshData()
        }
    }

    /**
     * Single days up to yesterday; the interval starts and ends on the picked value.
     */
    private fun showDayPicker() {
        val minDate = LocalDateTime.now().minusYears(2)
        val maxDate = LocalDateTime.now().minusDays(1)
        DatePickers.showDayPicker(parentFragmentManager, minDate, maxDate, currentInterval?.to, R.string.action_select, R.string.usage_interval_selection) {
            currentInterval = PeriodInterval(it, it)
            refreshData()
        }
    }

    /**
     * Bounds are snapped to week edges, and the picker returns a (from, to) pair that becomes the
     * new interval.
     */
    private fun showWeekPicker() {
        val minDate = LocalDateTime.now().minusYears(2).firstWeekDay()
        val maxDate = LocalDateTime.now().minusDays(1).lastWeekDay()
        DatePickers.showWeekPicker(parentFragmentManager, minDate, maxDate, Pair(currentInterval?.from, currentInterval?.to), R.string.action_select, R.string.usage_interval_selection) {
            currentInterval = PeriodInterval(it.first, it.second)
            refreshData()
        }
    }

    /**
     * Uses the current period and interval; a null interval is passed unchanged to the model.
     */
    fun refreshData() {
        model.doGetPrices(currentPeriod, currentInterval)
    }

    /**
     * Entry point for each successful load: stores the data, derives the interval from it, shows
     * the empty state or fills chart, cards and table.
     */
    private fun initData(data: PricesData) {
        currentLoadedData = data

        // The server's range replaces the requested one, which also updates the interval button
        // through the setter.
        currentInterval = PeriodInterval(data.startDate, data.lastValueEndTime)

        val textLink = getString(R.string.prices_saving_ads_desc)
        binding.tvLink.text = Html.fromHtml(textLink, 0)

        val isQuarter = TimeDisplayParameter.fromValue(model.mPrefs.priceTimeDisplay) == TimeDisplayParameter.Quarter
        // Too few values for a chart counts as no data: fewer than 5 with quarter display, fewer
        // than 2 otherwise; the early return leaves the previous chart contents in place, hidden.
        if (if (isQuarter) (data.values.size < 5) else (data.values.size < 2)) {
            binding.noDataWrap.setTexts(getString(R.string.prices_no_data), currentPeriod.noDataText(requireContext()))
            binding.dataWrap.gone()
            return
        } else {
            binding.dataWrap.visible()
            binding.noDataWrap.gone()
        }

        // Entry lists are filled before the granularity update and the table refresh.
        initChartData(data)
        updateChartGranularity()

        // Chooses the table matching the layout shown in onViewCreated.
        if (periodType == PricePeriodTypeEnum.REALTIME) {
            updateChartDataNew(data)
        } else {
            updateChartDataOld(data)
            updateBaloon()
        }
    }

    /**
     * More than 4 real rows shows the toggle and, unless expanded, only the first 4; otherwise all
     * rows and no toggle.
     */
    private fun updateChartDataNew(data: PricesData) = binding.newTable.run {
        updateTitle()
        // Uses the button's selected state, so a reload keeps the table expanded or collapsed as
        // the user left it.
        if (data.realData.size > 4) {
            if (btnToggleTable.isSelected) adapter.data = data.realData
            else adapter.data = data.realData.subList(0, 4)
            toggleTableWrap.visible()
        } else {
            adapter.data = data.realData
            toggleTableWrap.gone()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same as the new table but with maxTableRows (7) as the collapse limit.
     */
    private fun updateChartDataOld(data: PricesData) = binding.oldTable.run {
        updateTitle()
        if (data.realData.size > PricesChartFragment.maxTableRows) {
            if (btnToggleTable.isSelected) adapter.data = data.realData
            else adapter.data = data.realData.subList(0, PricesChartFragment.maxTableRows)
            toggleTableWrap.visible()
        } else {
            adapter.data = data.realData
            toggleTableWrap.gone()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds every chart-derived value from one response: entry lists, hour colours, min, max
     * and average, the summary cards, axis limits and zoom limits.
     */
    private fun initChartData(data: PricesData) {
        // Lists are emptied in place because the data sets made in setupChart keep references to
        // them.
        consumedBarGroup.removeAll(consumedBarGroup.toSet())
        consumedLineGroup.removeAll(consumedLineGroup.toSet())
        priceGroup.removeAll(priceGroup.toSet())
        highlightGroup.removeAll(highlightGroup.toSet())

        var maxPrice: Price? = null
        var minPrice: Price? = null

        // A new map, so colours from the previous response never remain.
        hoursColors = mutableMapOf()
        // Missing values count as 0 in the mean, and an average is shown only when realData has as
        // many items as values; for example 20 real of 24 values gives null and the
        // undefined-value text.
        val average = data.realData.map { it.value ?: 0f }.let {
            val avgPrice = it.average().toFloat()
            return@let if (it.size == data.values.size && it.isNotEmpty()) avgPrice
            else null
        }

        var largest = 0f

        // Every value gets a bar at its index (missing values as 0); only values with a price feed
        // the line groups, extremes and colours.
        data.values.forEachIndexed { index, price ->
            consumedBarGroup.add(BarEntry(index.toFloat(), price.value ?: 0f, price))

            // consumedLineGroup sits half a unit right so it lines up with bar centres; priceGroup
            // stays on the index itself.
            price.value?.also {
                consumedLineGroup.add(
                        Entry(index.toFloat() + 0.5f, it, price)
                )

                priceGroup.add(
                        Entry(index.toFloat(), it, price)
                )

                // Sentinels let the first priced entry always win; on ties the earlier entry is
                // kept because comparisons are strict.
                if (it > (maxPrice?.requireValue ?: -Float.MAX_VALUE)) {
                    maxPrice = price
                }

                if (it < (minPrice?.requireValue ?: Float.MAX_VALUE)) {
                    minPrice = price
                }

                // Type strings other than high, low and normal leave the hour without a colour,
                // which the renderer treats like NEUTRAL.
                when (price.type) {
                    "high" -> hoursColors[index.toFloat()] = HourColor.RED
                    "low" -> hoursColors[index.toFloat()] = HourColor.GREEN
                    "normal" -> hoursColors[index.toFloat()] = HourColor.NEUTRAL
                    else -> {}
                }

                if (it > largest) {
                    largest = it
                }
            }

            // Filling entries get no highlight point, so they cannot be selected.
            if (!price.isFillingData)
                highlightGroup.add(
                    Entry(index.toFloat(), 1f, price)
                )
        }

        // Tells each data set its backing list changed so cached bounds are recomputed.
        consumedBarSet.notifyDataSetChanged()
        priceSet.notifyDataSetChanged()
        highlightSet.notifyDataSetChanged()

        binding.run {
            priceLegend.vColor.backgroundTintList = ColorStateList.valueOf(requireContext().getColor(R.color.colorChart7))
            priceLegend.tvTitle.text = UsageDatasetEnum.PRICE.getShortTitle(requireContext(), currentPeriod)

            // Axis starts at 0 unless the minimum price is negative; for example -3.4 lowers it to
            // floor(-3.4) = -4.
            minPrice?.also {
                this.chart.apply {
                    getAxisLeft().axisMinimum = 0f
                    if (getAxisLeft().axisMinimum > it.requireValue) getAxisLeft().axisMinimum = floor(it.requireValue.toDouble()).toFloat()
                }
            }

            // Zero line appears only when some price is below zero.
            this.chart.axisLeft.setDrawZeroLine(minPrice?.let { it.requireValue < 0 }
                    ?: false)

            fun roundTwoDecimal(f: Float): Float = (f * 100f).roundToInt() / 100f

            // Formatted with the device locale and the app's float format string.
            val avgPrice: String = average?.let { String.format(Locale.getDefault(), getString(R.string.general_float_format), it) }
                    ?: getString(R.string.general_undefined_value)

            val maxPriceString: String? = maxPrice?.run { String.format(Locale.getDefault(), getString(R.string.general_float_format), value) }
            val minPriceString: String? = minPrice?.run { String.format(Locale.getDefault(), getString(R.string.general_float_format), roundTwoDecimal(requireValue)) }

            // Cards for lowest, highest and average price; missing extremes show empty subtitle
            // and value.
            composeCards.setContent {
                Column(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                ) {
                    AppElevation(
                            elevation = 4.dp
                    ) {
                        Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                        ) {
                            PriceItem(
                                    title = stringResource(R.string.prices_lowest_period),
                                    subtitle = minPrice?.formatRangeByPeriod(currentPeriod, requireContext()) ?: "",
                                    value = minPriceString ?: "",
                                    type = PriceItemType.Min,
                                    size = PriceItemSize.TwoLines,
                            )

                            Spacer(
                                    modifier = Modifier.height(4.dp)
                            )

                            AppDivider(
                                    padding = 12.dp
                            )

                            Spacer(
                                    modifier = Modifier.height(4.dp)
                            )

                            PriceItem(
                                    title = stringResource(R.string.prices_highest_period),
                                    subtitle = maxPrice?.formatRangeByPeriod(currentPeriod, requireContext()) ?: "",
                                    value = maxPriceString ?: "",
                                    type = PriceItemType.Max,
                                    size = PriceItemSize.TwoLines,
                            )
                        }
                    }

                    Spacer(
                            modifier = Modifier.height(16.dp)
                    )

                    AppElevation(
                            elevation = 4.dp
                    ) {
                        PriceItem(
                                title = currentPeriod.getAvgPriceLegendName(requireContext()),
                                value = avgPrice,
                                type = PriceItemType.Average,
                                size = PriceItemSize.SingleLine,
                        )
                    }

                    Spacer(
                            modifier = Modifier.height(40.dp)
                    )
                }
            }
        }

        // Axis ends at the value count so the last bar, centred at count minus 0.5, fits.
        binding.chart.xAxis.axisMaximum = data.values.size.toFloat()
        binding.chart.animateXY(500, 500)

        // Attaches data sets before highlighting, since highlightDefaultValue reads the chart's
        // current data.
        updateChartDatasets()

        // Runs after data sets are attached so the preselected entry exists in the chart.
        highlightDefaultValue()


        binding.chart.isScaleXEnabled = true
        // More than 24 values allows zoom up to 4x, 13 to 24 up to 3x, and 12 or fewer disables
        // horizontal zoom.
        when {
            data.values.size > 24 -> {
                binding.chart.viewPortHandler.setMaximumScaleX(4f)
            }

            data.values.size > 12 -> {
                binding.chart.viewPortHandler.setMaximumScaleX(3f)
            }

            else -> {
                binding.chart.viewPortHandler.setMaximumScaleX(1f)
                binding.chart.isScaleXEnabled = false
            }
        }
    }

    /**
     * Preselects an entry after each load: the current hour or quarter for TODAY, the first entry
     * for TOMORROW, the last real entry otherwise.
     */
    private fun highlightDefaultValue() {
        // Returns from inside forEachIndexed through the non-local return on the first match.
        fun getCurrentIndexToHighlight(data: PricesData): Int {
            return when (currentPeriod) {
                PricePeriodEnum.TODAY -> {
                    if (TimeDisplayParameter.fromValue(model.mPrefs.priceTimeDisplay) == TimeDisplayParameter.Quarter) {
                        var now = LocalTime.now()
                        // Rounds down to the quarter; 14:37:20 becomes 14:30:00 and is compared
                        // with each entry's parsed start time.
                        now = now.withMinute((now.minute / 15) * 15).withSecond(0).withNano(0)
                        data.values.forEachIndexed { i, it ->
                            if (LocalTime.parse(it.startHourAndMinute) == now) return i
                        }
                    } else {
                        // Two-digit hour string, for example 9 becomes "09", matched against
                        // startHour.
                        val hour = String.format("%02d", LocalDateTime.now().hour)
                        data.values.forEachIndexed { i, it ->
                            if (it.startHour == hour) return i
                        }
                    }
                    // No entry matches the current time, so the middle of the data is used.
                    return data.values.size / 2
                }

                // Tomorrow has no current hour, so the first entry is used.
                PricePeriodEnum.TOMORROW -> 0

                else -> data.realData.size - 1
            }
        }

        // The index is checked against -1, and an empty realData skips highlighting.
        if (currentLoadedData != null) {
            val index = getCurrentIndexToHighlight(currentLoadedData!!)

            if (index > -1 && currentLoadedData!!.realData.isNotEmpty()) {
                // Picks the first chart data that has any data set; it holds highlightSet, since
                // updateChartDatasets always adds it to lineData first.
                val dataLists = (binding.chart.data as CombinedData).allData
                val allData = dataLists.find { it.dataSetCount > 0 }

                if (allData != null) {
                    val dataListIndex = dataLists.indexOf(allData)

                    val dataSets = allData.dataSets
                    // The first set of that data provides the entry at the index, and its x
                    // becomes the highlight's x.
                    val lineSet = dataSets.first() as IBarLineScatterCandleBubbleDataSet<*>
                    val entry = lineSet.getEntryForIndex(index)
                    // Data set index 0 within the chosen data, with dataIndex telling the combined
                    // chart which data that is.
                    val highlight = Highlight(entry.x, 0, 0)
                    highlight.dataIndex = dataListIndex
                    binding.chart.highlightValue(highlight, true)
                }

            }
        }
    }

    /**
     * Rebuilds which data sets are attached: highlightSet always, plus the price line or the bars
     * depending on the chart type preference, then lays out bar positions.
     */
    private fun updateChartDatasets() = binding.run {
        // Removes sets from index 0 until removal fails or none remain.
        while (barData.removeDataSet(0)) {
            if (barData.dataSetCount == 0) break
        }
        while (lineData.removeDataSet(0)) {
            if (lineData.dataSetCount == 0) break
        }
        // Added first so highlightDefaultValue finds it as the first line set.
        lineData.addDataSet(highlightSet)
        if (isLinearChart()) {
            lineData.addDataSet(priceSet)
        } else {
            barData.addDataSet(consumedBarSet)
        }

        // Example with two sets: bar width 0.25, group space 1 - 0.27 × 2 = 0.46, grouped from the
        // index of the first non-empty set's first price.
        if (barData.dataSetCount > 1) {
            val barSpace = 0.50f / barData.dataSetCount
            val groupSpaceWidth = 1f - (barSpace + 0.02f) * barData.dataSetCount
            barData.barWidth = barSpace

            var i = 0

            for (set in barData.dataSets) {
                // skip empty data sets
                if (set.entryCount == 0) continue

                try {
                    val data = (set.getEntryForIndex(0).data as Price)
                    i = currentLoadedData?.values?.indexOf(data) ?: 0
                } catch (e: IndexOutOfBoundsException) {
                    continue
                }
                break
            }

            barData.groupBars(i.toFloat(), groupSpaceWidth, 0.02f)
        } else if (barData.dataSetCount == 1) {
            // One dataSet set bar width and group positions
            var i = 1f
            var bpos = 0f
            // Single set: bar width 0.3, first bar at its entry index plus (1 - 0.3)/2 + 0.15 =
            // index + 0.5, then each next bar 1 unit further, matching the centred axis labels.
            barData.barWidth = 0.3f
            bpos = (if (barData.getDataSetByIndex(0).entryCount > 0) {
                val value = (barData.getDataSetByIndex(0).getEntryForIndex(0).data as? Price)
                value?.let { currentLoadedData?.values?.indexOf(it) } ?: 0
            } else {
                0
            }).toFloat()
            bpos += (i - barData.barWidth) / 2
            bpos += barData.barWidth / 2
            // An empty set gives endx = -1 and skips repositioning.
            val endx: Int = barData.getDataSetByIndex(0).entryCount - 1
            if (endx >= 0) {
                var x = 0
                while (x <= endx) {
                    val currentEntry = barData.getDataSetByIndex(0).getEntryForIndex(x)
                    currentEntry.x = bpos
                    bpos += i
                    if (x == endx) break
                    x++
                }
            }
        }

        // Notifies every layer from the data containers up to the chart, then redraws.
        barData.notifyDataChanged()
        lineData.notifyDataChanged()
        combineData.notifyDataChanged()
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

    /**
     * Opens the picker matching the period; periods such as TODAY and TOMORROW have none.
     */
    fun openCalendar() {
        when (currentPeriod) {
            PricePeriodEnum.MONTH -> showMonthPicker()
            PricePeriodEnum.YEAR -> showYearPicker()
            PricePeriodEnum.DAY -> showDayPicker()
            PricePeriodEnum.WEEK -> showWeekPicker()
            else -> {}
        }
    }

    /**
     * Moves the interval one period forward from its start and reloads; a null interval or start
     * returns without reloading, and other periods set the interval to null before reloading.
     */
    fun onNextInterval() {
        val current = this.currentInterval ?: return
        this.currentInterval = current.let {
            // This return exits onNextInterval itself, so neither the assignment nor refreshData
            // runs.
            val dateFrom = it.from ?: return

            when (currentPeriod) {
                PricePeriodEnum.MONTH -> {
                    val newDateFrom = dateFrom.plusMonths(1)
                    PeriodInterval(newDateFrom.firstMonthDay(), newDateFrom.lastMonthDay())
                }

                PricePeriodEnum.YEAR -> {
                    val newDateFrom = dateFrom.plusYears(1)
                    PeriodInterval(newDateFrom.firstYearDay(), newDateFrom.lastYearDay())
                }

                PricePeriodEnum.DAY -> {
                    val newDateFrom = dateFrom.plusDays(1)
                    PeriodInterval(newDateFrom, newDateFrom)
                }

                PricePeriodEnum.WEEK -> {
                    val newDateFrom = dateFrom.plusDays(7)
                    PeriodInterval(newDateFrom.firstWeekDay(), newDateFrom.lastWeekDay())
                }

                else -> null
            }
        }
        // The new interval is stored before refreshData, which reads it.
        refreshData()
    }

    /**
     * Mirror of onNextInterval, stepping one period back.
     */
    fun onPrevInterval() {
        val current = this.currentInterval ?: return
        this.currentInterval = current.let {
            val dateFrom = it.from ?: return

            when (currentPeriod) {
                PricePeriodEnum.MONTH -> {
                    val newDateFrom = dateFrom.minusMonths(1)
                    PeriodInterval(newDateFrom.firstMonthDay(), newDateFrom.lastMonthDay())
                }

                PricePeriodEnum.YEAR -> {
                    val newDateFrom = dateFrom.minusYears(1)
                    PeriodInterval(newDateFrom.firstYearDay(), newDateFrom.lastYearDay())
                }

                PricePeriodEnum.DAY -> {
                    val newDateFrom = dateFrom.minusDays(1)
                    PeriodInterval(newDateFrom, newDateFrom)
                }

                PricePeriodEnum.WEEK -> {
                    val newDateFrom = dateFrom.minusDays(7)
                    PeriodInterval(newDateFrom.firstWeekDay(), newDateFrom.lastWeekDay())
                }

                else -> null
            }
        }
        refreshData()
    }

    /**
     * Fragment-scoped view model that loads prices and holds mPrefs; its delegate resolves on
     * first use, after the fragment is attached.
     */
    val model by viewModels<PricesActivityViewModel>()

    /**
     * The filter sheet gets two callbacks: one only redraws data sets, the other saves the time
     * display choice, reloads and updates the red dot.
     */
    fun openFilters() {
        ModalBottomSheetPriceFilter(model, { updateChartDatasets() }, {
            model.mPrefs.priceTimeDisplay = it.parameter
            refreshData()
            pricesViewModel.updateRedDotState()
        }).also {
            it.show(requireActivity().supportFragmentManager, null)
        }
    }


    /**
     * Switches period, restores that period's remembered interval (null if never visited), clears
     * the table and reloads.
     */
    fun selectPeriod(btnId: Int) {
        this.currentPeriod = PricePeriodEnum.valueOfBtn(btnId, periodType)
        // Must follow the currentPeriod assignment, since the setter stores the interval under
        // currentPeriod.
        currentInterval = periodIntervalPersistent[currentPeriod]
        adapter.data = emptyList()
        adapter.notifyDataSetChanged()
        refreshData()
    }

    /**
     * Assumes the parent fragment is a PricesFragment; any other parent makes the cast throw.
     */
    private val pricesFragment
        get() = (parentFragment as PricesFragment)

    /**
     * Bar layout only when the preference is set to something other than "LINEAR"; an unset
     * preference counts as linear.
     */
    fun isLinearChart() = model.mPrefs.getStringPref("price_chart_type", "LINEAR") == "LINEAR"

    /**
     * Expand shows all real rows and "show less"; collapse shows the first 4 rows, or none with
     * emptyTable, and "show more".
     */
    fun toggleTableViewNew(expand: Boolean = true, emptyTable: Boolean = false) = binding.newTable.run {
        btnToggleTable.isSelected = expand
        if (expand) {
            adapter.data = currentLoadedData?.realData ?: emptyList()
            btnToggleTable.setText(R.string.action_show_less)
            (btnToggleTable as MaterialButton).icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_chevron_up)
        } else {
            if (!emptyTable) adapter.data = (
                    currentLoadedData?.realData?.subList(
                    0,
                    4
            )
                    ?: emptyList())
            else adapter.data = emptyList()

            (btnToggleTable as MaterialButton).icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_chevron_down)
            btnToggleTable.setText(R.string.action_show_more)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Like toggleTableViewNew with maxTableRows, and a 12 dp top margin on the button only while
     * expanded.
     */
    fun toggleTableViewOld(expand: Boolean = true, emptyTable: Boolean = false) = binding.oldTable.run {
        btnToggleTable.isSelected = expand
        if (expand) {
            adapter.data = currentLoadedData?.realData ?: emptyList()
            btnToggleTable.setText(R.string.action_show_less)

            // Assumes the button sits in a LinearLayout, since the layout params are cast to
            // LinearLayout.LayoutParams.
            val layoutParams = (btnToggleTable.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(0, TextHelpers.dip(12), 0, 0);
            }
            btnToggleTable.layoutParams = layoutParams
        } else {
            if (!emptyTable) adapter.data = (
                    currentLoadedData?.realData?.subList(
                    0,
                    maxTableRows
            )
                    ?: emptyList())
            else adapter.data = emptyList()

            btnToggleTable.setText(R.string.action_show_more)

            val layoutParams = (btnToggleTable.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(0, 0, 0, 0);
            }
            btnToggleTable.layoutParams = layoutParams
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Progress appears as the parent's swipe-refresh spinner.
     */
    override fun showProgress(show: Boolean) {
        pricesFragment.binding.swipeRefresh.isRefreshing = show
    }

    private fun updateBaloon() {
    }
}
