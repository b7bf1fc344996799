/*
 * Draws vehicle charging statistics as a Compose section: a header showing the selected time slot
 * with one legend row per chosen dataset, unit captions, and an MPAndroidChart CombinedChart
 * hosted in an AndroidView. The chart view is styled once in the factory. Whenever the inputs
 * change, updateChart rebuilds stacked bars on the left axis, a stepped price line on the right
 * axis and an invisible highlight line whose entries carry each Charge. The remembered
 * selectedCharge state is shared: updateChart, highlightDefaultValue and the tap listener write
 * it, and the header reads it. Chart data must be attached before the default slot is chosen,
 * because that step reads the chart's current datasets.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.charts.CombinedChart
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.time.LocalDateTime
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.Charge
import lt.solvilor.app.data.enode.ChargingData
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.features.smartCharging.chart.ChargeCombinedChartRenderer
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargeDatasetEnum
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.fenrenor.extension.formatDate

/**
 * Renders the selection header, the axis unit captions and the chart. The header stays empty until
 * a Charge is selected, which updateChart normally does at once by picking a default slot.
 */
@Composable
fun VehicleStatisticsChart(
    chargingData: ChargingData,
    selectedDatasets: List<ChargeDatasetEnum>
) {
    val context = LocalContext.current
    val haptics = LocalHapticFeedback.current

    // Falls back to a daily period with hourly intervals when the data carries neither; these two
    // values drive both the header text and the x-axis labels.
    val periodTypeEnum = chargingData.periodTypeEnum ?: ChargePeriodEnum.DAY
    val intervalEnum = chargingData.intervalEnum ?: TimeDisplayParameter.Hour

    // Not keyed, so the same state object outlives data changes; each updateChart run resets it to
    // null or to a default slot.
    val selectedCharge = remember {
        mutableStateOf<Charge?>(null)
    }

    Column {

        Column {

            selectedCharge.value?.let { charge ->
                val range = charge.formatRangeByPeriod(periodTypeEnum, context)
                AppText(range, style = AppFont.headingSmall)

                // Iterates the enum rather than selectedDatasets, so legend rows follow
                // declaration order and a duplicated selection appears once.
                ChargeDatasetEnum.entries.filter {
                    selectedDatasets.contains(it)
                }.forEach {
                    LegendItem(
                        color = it.color,
                        title = it.shortTitle(periodTypeEnum).asString(),
                        value = when (it) {
                            // The when has no else branch, so every ChargeDatasetEnum entry needs
                            // a case here. Price is multiplied by 100 as on the chart's price
                            // line, so the header and the line show the same figure; a null price
                            // shows the undefined placeholder.
                            ChargeDatasetEnum.PRICE -> charge.price
                                ?.times(100)

                            ChargeDatasetEnum.REGULAR -> charge.regularCharge
                        },
                        unit = it.unit.asString()
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Captions sit above the axes they name: kWh over the left bar axis, ct/kWh over the right
        // price axis.
        Row {
            AppText(stringResource(R.string.general_kWh), style = AppFont.unitsTiny)

            Spacer(modifier = Modifier.weight(1f))

            AppText(stringResource(R.string.general_ct_kwh), style = AppFont.unitsTiny)
        }

        // The factory runs once per view and sets only static styling: touch and drag stay on,
        // both scale directions are off, and ChargeCombinedChartRenderer replaces the default
        // renderer. The update lambda is remembered with its inputs as keys, so a recomposition
        // caused only by a tap changing selectedCharge reuses the same lambda and does not rerun
        // updateChart, which would reset the selection to the default slot.
        AndroidView(
            factory = { ctx ->
                val chart = CombinedChart(ctx)

                chart.description.isEnabled = false
                chart.legend.isEnabled = false
                chart.setTouchEnabled(true)
                chart.isScaleYEnabled = false
                chart.isScaleXEnabled = false
                chart.isDragEnabled = true

                chart.axisLeft.axisMinimum = 0f
                chart.axisLeft.setDrawAxisLine(false)
                chart.axisLeft.gridColor = ctx.getColor(R.color.cool_grey_3)
                chart.axisLeft.textColor = AppColor.Text.secondary.toArgb()
                chart.axisLeft.isEnabled = true
                chart.axisLeft.setLabelCount(4, true)
                chart.axisLeft.xOffset = 2f

                chart.axisRight.isEnabled = true
                chart.axisRight.textColor = AppColor.Text.secondary.toArgb()
                chart.axisRight.setDrawGridLines(true)
                chart.axisRight.setDrawAxisLine(false)
                chart.axisRight.setLabelCount(4, true)
                chart.axisRight.xOffset = 2f

                chart.axisRight.setDrawZeroLine(true)
                chart.axisRight.zeroLineColor = ctx.getColor(R.color.cool_grey_3)

                val xAxis = chart.xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(true)
                xAxis.textColor = AppColor.Text.secondary.toArgb()
                xAxis.setLabelCount(30, false)
                xAxis.setCenterAxisLabels(true)
                xAxis.granularity = 1f


                val animator = chart.animator
                val viewPortHandler = chart.viewPortHandler

                chart.renderer = ChargeCombinedChartRenderer(chart, animator, viewPortHandler)

                return@AndroidView chart

            },
            update = remember(chargingData, periodTypeEnum, context, selectedDatasets, intervalEnum, haptics) {
                { chart: CombinedChart ->
                    updateChart(
                        data = chargingData,
                        intervalEnum = intervalEnum,
                        cpe = periodTypeEnum,
                        context = context,
                        list = selectedDatasets,
                        state = selectedCharge,
                        feedback = haptics,
                        chart = chart
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(215.dp)
        )

    }
}

/**
 * Chooses the slot selected when data arrives: for DAY, the last slot that has started by the
 * current minute; otherwise, the last slot. It writes that slot's Charge into state and highlights
 * it on the chart.
 */
private fun highlightDefaultValue(
    data: ChargingData,
    cpe: ChargePeriodEnum,
    chart: CombinedChart,
    state: MutableState<Charge?>,
) {

    // Defaults to the last slot; it is -1 only when realData is empty.
    var lastPossibleIndex: Int = data.realData.size - 1

    if (cpe == ChargePeriodEnum.DAY) {
        val lastFutureIndex = data.realData.indexOfFirst {
            // Both sides use the same fixed-width pattern, so comparing the strings orders them
            // like the times, to the minute; a slot starting in the current minute does not count
            // as future.
            it.startDateTime.formatDate("yyyy-MM-dd HH:mm") > LocalDateTime.now().formatDate("yyyy-MM-dd HH:mm")
        }
        if (lastFutureIndex > -1) {
            // The slot just before the first slot that starts after the current minute. For example, a first
            // future slot at 10 gives 9. If the very first slot is already in the future, this
            // clamps to 0.
            lastPossibleIndex = max(0, lastFutureIndex - 1)
        }
    }

    if (lastPossibleIndex > -1) {
        if (data.realData.isEmpty()) return

        // allData lists the combined chart's data groups with LineData first, and updateChart
        // always fills LineData with the highlight dataset, so that is normally the group found
        // here.
        val currentData = chart.data.allData
        val firstLineDataSet = currentData.firstOrNull { it.dataSetCount > 0 } ?: return
        val lineDataSetIndex = currentData.indexOf(firstLineDataSet)

        val firstValue = firstLineDataSet.dataSets.first()
        // The highlight dataset has one entry per item of values, while the index comes from
        // realData, so the two lists are expected to line up position for position.
        val entry =
            firstValue.getEntryForIndex(lastPossibleIndex) as Entry

        val data = entry.data as Charge
        state.value = data

        // The arguments are x, dataset index 0 (the highlight dataset inside LineData) and stack
        // index 0; dataIndex then points at the LineData within the combined data.
        val highlight = Highlight(entry.x, 0, 0)
        highlight.dataIndex = lineDataSetIndex
        // Passing true notifies the selection listener. On the first update none is attached yet;
        // on later updates the previous run's listener receives it, sets the same state and plays
        // a haptic tick.
        chart.highlightValue(highlight, true)

    }
}

/**
 * Rebuilds all chart data from scratch and reinstalls the x-axis formatter and the selection
 * listener, both of which capture this call's values and state.
 */
private fun updateChart(
    data: ChargingData,
    intervalEnum: TimeDisplayParameter,
    cpe: ChargePeriodEnum,
    context: Context,
    list: List<ChargeDatasetEnum>,
    state: MutableState<Charge?>,
    feedback: HapticFeedback,
    chart: CombinedChart
) {
    val values = data.values
    // With nothing to plot, the selection and the chart data are both cleared so the header and
    // the chart go blank.
    if (values.isNullOrEmpty()) {
        state.value = null
        chart.data = null
        chart.invalidate()
        return
    }

    chart.xAxis.valueFormatter = object : ValueFormatter() {
        override fun getAxisLabel(
            value: Float,
            axis: AxisBase?
        ): String {
            val index = value.toInt()

            // The sparse label rules below apply only under 1.5x horizontal zoom; otherwise every
            // index gets its own start label.
            if (chart.scaleX < 1.5f) {
                if (cpe == ChargePeriodEnum.MONTH) {
                    // показываем только дни месяца 1,5,10,15,20,25 и последний
                    val allowedIndices = arrayOf(0, 4, 9, 14, 19, 24)
                    // With 30 values, this labels indices 0, 4, 9, 14, 19, 24 and 29, the last
                    // index added by the size check.
                    return if (index in allowedIndices || index + 1 == values.size) {
                        values.getOrNull(index)?.formatStartByPeriod(cpe, context) ?: ""
                    } else ""
                } else if (cpe == ChargePeriodEnum.DAY) {
                    // Only even indices that have an item are formatted. A label that parses as an
                    // even number is kept and an odd one is blanked, while a non-numeric label is
                    // shown as it is.
                    if (index == 0 || index % 2 == 0) {
                        val item = values.getOrNull(index)

                        if (item != null) {
                            val str = item.formatStartByPeriod(cpe, context)
                            return try {
                                val num = str.toInt()
                                if (num % 2 == 0) {
                                    str
                                } else ""
                            } catch (e: Exception) {
                                str
                            }
                        }
                    }

                    // Blank for odd indices inside the data; the index equal to values.size falls
                    // through to the end-of-axis label below.
                    if (index < values.size) return ""
                }
            }

            // Past the last item, DAY shows 24 as the closing mark at x = values.size (the axis
            // maximum), and other periods repeat the last item's start label.
            return values.getOrNull(index)?.formatStartByPeriod(cpe, context)
                ?: values.lastOrNull()?.let {
                    when (cpe) {
                        ChargePeriodEnum.DAY -> {
                            // 0-24
                            "24"
                        }

                        else -> {
                            it.formatStartByPeriod(cpe, context)
                        }
                    }
                }
                ?: ""
        }
    }

    var maxPrice: Float = 0f
    // Stays Float.MAX_VALUE when no item has a price; the right-axis minimum below then resolves
    // to 0.
    var minPrice: Float = Float.MAX_VALUE


    // region Line
    var highlightOffset = 1f

    // Slots with a null price are skipped, which leaves gaps in the line. y is the price times 100
    // so it reads in the right axis units, and a highlightOffset of 1 leaves it unscaled.
    val lineEntries = values.mapIndexedNotNull { index, charge ->
        val value = charge.price ?: return@mapIndexedNotNull null

        if (value > maxPrice) maxPrice = value
        if (value < minPrice) minPrice = value

        return@mapIndexedNotNull Entry(index.toFloat(), highlightOffset * value * 100)
    }
    // In stepped mode each price is drawn flat from its index to the next one, spanning the same
    // slot as the bar centered at index + 0.5. Highlighting is off so that taps resolve to the
    // highlight dataset instead.
    val lineDataSet = LineDataSet(lineEntries, "Price").apply {
        color = ChargeDatasetEnum.PRICE.color.toArgb()
        setDrawValues(false)
        axisDependency = YAxis.AxisDependency.RIGHT
        lineWidth = 1.5f
        mode = LineDataSet.Mode.STEPPED
        setDrawCircles(false)
        setDrawHorizontalHighlightIndicator(false)
        isHighlightEnabled = false
    }
    // endregion

    // region Bar
    val barList =
        ChargeDatasetEnum.entries.filter { list.contains(it) && it != ChargeDatasetEnum.PRICE }
    // Each bar stacks one value per barList item in enum order: REGULAR takes regularCharge and
    // any other entry takes 0. A slot with a null regularCharge gets no bar, and x at index + 0.5
    // centers the bar between index and index + 1.
    val barEntries =
        values.mapIndexedNotNull { index, charge ->
            val regularValue = charge.regularCharge ?: return@mapIndexedNotNull null

            return@mapIndexedNotNull BarEntry(
                index + 0.5f,
                barList.map { item ->
                    when (item) {
                        ChargeDatasetEnum.REGULAR -> regularValue
                        else -> 0f
                    }
                }.toFloatArray()
            )
        }

    // Colors are listed in the same order as the stack values, one per barList item.
    val barDataSet = BarDataSet(barEntries, "Charge").apply {
        colors = barList.map { it.color.toArgb() }
        setBarRadius(8f)
        setDrawValues(false)
        axisDependency = YAxis.AxisDependency.LEFT
        isHighlightEnabled = false
    }
    // endregion

    // region Highlight
    val lineHighlightEntries = values.mapIndexed { index, charge ->
        Entry(index.toFloat(), 1f, charge)
    }
    // One entry per slot, at a fixed y of 1 on the left axis, each carrying its Charge as entry
    // data; alpha 0 makes the line itself invisible, so only its highlight marker shows. As the
    // only dataset with highlighting on, it is where every tap lands, and the listener reads the
    // Charge back from it.
    val lineHighlightDataSet = LineDataSet(lineHighlightEntries, "Highlight").apply {
        color =
            ColorUtils.setAlphaComponent(chart.context.getColor(R.color.colorChart7), (255 * 0.0).toInt())
        setDrawValues(false)
        axisDependency = YAxis.AxisDependency.LEFT
        lineWidth = 5f
        mode = LineDataSet.Mode.STEPPED
        setDrawCircles(false)
        setDrawHorizontalHighlightIndicator(false)
        // Alpha 200 of 255 keeps the marker line slightly translucent.
        highLightColor =
            ColorUtils.setAlphaComponent(chart.context.getColor(R.color.mainTextColor), 200) // светлая линия
        highlightLineWidth = 2f

        // подсветка ровно в центре бара
        highlighInBarCenter = true
        highlighWidthSameAsBar = false
        isHighlightEnabled = true
        enableDashedHighlightLine(10f, 10f, 0f) // пунктир

        // кружочек
        enableHighlightCircle(8f)
        enableHighlightSpots(24f)
    }
    // endregion

    val combinedData = CombinedData()

    // The highlight dataset goes first so that it is dataset 0 in LineData, which
    // highlightDefaultValue relies on; the price line is added only when PRICE is selected.
    if (list.contains(ChargeDatasetEnum.PRICE)) {
        combinedData.setData(LineData(lineHighlightDataSet, lineDataSet))
    } else {
        combinedData.setData(LineData(lineHighlightDataSet))
    }

    // Bars are left out when no bar dataset is selected; a barWidth of 0.5 is in x units, half of
    // one slot.
    if (barList.isNotEmpty()) {
        combinedData.setData(BarData(barDataSet).apply {
            barWidth = 0.5f
        })
    }

    // Update label granularity
    val quarter = intervalEnum == TimeDisplayParameter.Quarter
    val isDay = cpe == ChargePeriodEnum.DAY

    // With quarter intervals on a DAY chart, labels are kept at least 4 indices apart; otherwise
    // every index may get a label.
    chart.xAxis.granularity = if (quarter && isDay) 4f else 1f


    // Attach data
    chart.data = combinedData

    // Select default value
    highlightDefaultValue(
        data = data,
        cpe = cpe,
        chart = chart,
        state = state
    )

    // Update values range

    chart.xAxis.axisMaximum = values.size.toFloat()
    // Prices are plotted times 100, so the minimum is converted the same way and rounded down. For
    // example, a lowest price of -0.034 gives -3.4 and then -4, while all-positive or missing
    // prices give 0.
    chart.axisRight.axisMinimum = min(0f, floor(minPrice * 100)).toFloat()
    // Redraws only after the data, the default highlight and the axis limits are all set; the x
    // maximum of values.size leaves room for the last slot, which spans up to that value.
    chart.invalidate()

    // Replaces the previous run's listener, so a tap writes into the current state and plays a
    // segment tick. onNothingSelected does nothing, so the header keeps the last Charge shown.
    chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            // The safe cast yields null for an entry without a Charge, which clears the header.
            val data = e?.data as? Charge?
            state.value = data

            feedback.performHapticFeedback(HapticFeedbackType.SegmentTick)
        }

        override fun onNothingSelected() {

        }

    })
}

/**
 * Previews seven slots that share one timestamp. Their values are random and change on every
 * render, and some fields are null, so the chart shows skipped price points and a missing bar.
 */
@Preview(
    name = "Smart Charging – Chart",
    showBackground = true,
    backgroundColor = 0xFF1E1E1E,

    apiLevel = 36,
    device = Devices.PIXEL_8,
)
@Composable
private fun ChargingPlanChartPreview() {
    VehicleStatisticsChart(
        chargingData = ChargingData(
            listOf(
                Charge(
                    startTime = "2026-01-01 23:00",
                    endTime = "2026-01-01 23:59",
                    regularCharge = 2.3f,
                    solarCharge = Random.nextFloat() * 10,
                    smartCharge = null,
                    price = null
                ),
                Charge(
                    startTime = "2026-01-01 23:00",
                    endTime = "2026-01-01 23:59",
                    regularCharge = 1.3f,
                    solarCharge = Random.nextFloat() * 10,
                    smartCharge = Random.nextFloat() * 10,
                    price = Random.nextFloat() * 10
                ),
                Charge(
                    startTime = "2026-01-01 23:00",
                    endTime = "2026-01-01 23:59",
                    regularCharge = 1.3f,
                    solarCharge = Random.nextFloat() * 10,
                    smartCharge = Random.nextFloat() * 10,
                    price = Random.nextFloat() * 10
                ),
                Charge(
                    startTime = "2026-01-01 23:00",
                    endTime = "2026-01-01 23:59",
                    regularCharge = 1.3f,
                    solarCharge = Random.nextFloat() * 10,
                    smartCharge = Random.nextFloat() * 10,
                    price = Random.nextFloat() * 10
                ),
                Charge(
                    startTime = "2026-01-01 23:00",
                    endTime = "2026-01-01 23:59",
                    regularCharge = 1.3f,
                    solarCharge = Random.nextFloat() * 10,
                    smartCharge = Random.nextFloat() * 10,
                    price = Random.nextFloat() * 10
                ),
                Charge(
                    startTime = "2026-01-01 23:00",
                    endTime = "2026-01-01 23:59",
                    regularCharge = 4.5f,
                    solarCharge = Random.nextFloat() * 10,
                    smartCharge = Random.nextFloat() * 10,
                    price = Random.nextFloat() * 10
                ),
                Charge(
                    startTime = "2026-01-01 23:00",
                    endTime = "2026-01-01 23:59",
                    regularCharge = null,
                    solarCharge = null,
                    smartCharge = null,
                    price = null
                ),
            )
        ),
        selectedDatasets = ChargeDatasetEnum.entries
    )
}

/**
 * One legend row: a 12 dp colored dot, the title, the value formatted through a string resource,
 * and the unit.
 */
@Composable
private fun LegendItem(
    color: Color = AppColor.Accent.cyan,
    title: String = "title",
    value: Float? = 0.01f,
    unit: String = "kWh"
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(12.dp)
                .background(color, CircleShape)
        )

        Spacer(modifier = Modifier.width(8.dp))

        AppText(text = title, style = AppFont.bodySmall)


        // A null value shows the undefined placeholder instead of a number.
        val stringValue = value?.let {
            stringResource(R.string.general_float_format, it)
        } ?: stringResource(R.string.general_undefined_value)

        AppText(
            text = stringValue,
            style = AppFont.bodyLargeBold,
            modifier = Modifier.padding(horizontal = 4.dp)
        )

        AppText(
            text = unit,
            style = AppFont.bodySmall
        )
    }
}
