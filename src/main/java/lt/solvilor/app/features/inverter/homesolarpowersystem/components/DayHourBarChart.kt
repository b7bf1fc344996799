/*
 * Draws one day's hourly energy values as a bar chart. A Compose layout puts a column of kWh
 * labels on the left, an MPAndroidChart BarChart (embedded through AndroidView) beside it, and a
 * start-to-end time row underneath. The values are normalized first, and their maximum sets three
 * things: the top label, the chart's vertical range, and, through calculateLeftOffsets, the start
 * padding of the time row. The factory configures the chart once, while update rebuilds its data
 * set; taps are handled by the Compose clickable around the view.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

@Composable
fun DayHourBarChart(
    values: List<Float?>,
    modifier: Modifier = Modifier,
    locale: Locale = Locale("lt", "LT"),
    onTap: (() -> Unit)? = null
) {
    // An empty day still shows 24 empty hourly bars.
    val normalizedValues = remember(values) {
        // Nulls become 0f so each hour keeps its index and bar slot; a non-empty list of any
        // length is drawn with that many bars.
        if (values.isEmpty()) List(24) { 0f } else values.map { it ?: 0f }
    }
    // The maximum is floored at 1f, so if every value is 0.4 the axis still runs from 0 to 1 and
    // the bars fill 40% of the height; an all-zero day never gives a zero range.
    val maxValue = remember(normalizedValues) { max(normalizedValues.maxOrNull() ?: 1f, 1f) }
    val density = LocalDensity.current
    val offsets = remember(maxValue) { calculateLeftOffsets(maxValue) }

    // Uses exactly two decimals and no grouping, so 1234.5 is shown as "1234,50" under the default
    // lt-LT locale.
    val numberFormatter = remember(locale) {
        NumberFormat.getNumberInstance(locale).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
            isGroupingUsed = false
        }
    }

    // This label shows the same value as axisLeft.axisMaximum in update, so it marks the top edge
    // of the tallest bar.
    val maxLabel = remember(maxValue, numberFormatter) {
        numberFormatter.format(maxValue)
    }
    val zeroLabel = remember(numberFormatter) { numberFormatter.format(0.0) }
    // Remembered so the clickable keeps one interaction source across recompositions; with
    // indication null no press effect is drawn.
    val interactionSource = remember { MutableInteractionSource() }

    val barHeight = 66.dp
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(21.dp + barHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // Fills the row height with SpaceBetween and a weighted spacer, pinning unit and max
            // labels to the top and the zero label to the bottom beside the bar baseline.
            Column(
                modifier = Modifier
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.End
            ) {
                Column(horizontalAlignment = Alignment.End) {
                    AppText(text = "kWh", font = AppFont.units, color = AppColor.Text.secondary)
                    AppText(text = maxLabel, font = AppFont.units, color = AppColor.Text.secondary)
                }
                Spacer(Modifier.weight(1f))
                AppText(text = zeroLabel, font = AppFont.units, color = AppColor.Text.secondary)
            }

            Spacer(Modifier.width(8.dp))

            // The clickable is disabled when onTap is null, so the chart then has no button role
            // or click action.
            AndroidView(
                modifier = Modifier
                    .weight(1f)
                    .height(barHeight)
                    .padding(bottom = 5.dp)
                .clickable(
                        enabled = onTap != null,
                        role = Role.Button,
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onTap?.invoke() }
                    ),
                factory = { context: Context ->
                    BarChart(context).apply {
                        description.isEnabled = false
                        legend.isEnabled = false
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)
                        setDrawGridBackground(false)
                        // With barShadowColor set in update, each bar is drawn over a full-height
                        // shadow column.
                        setDrawBarShadow(true)
                        setTouchEnabled(false)
                        setScaleEnabled(false)
                        setDoubleTapToZoomEnabled(false)
                        setPinchZoom(false)
                        axisRight.isEnabled = false
                        setNoDataText("")
                        setMinOffset(0f)
                        // Bars are drawn by RoundedTopBarChartRenderer, built from this chart's
                        // own animator and viewport handler.
                        renderer = RoundedTopBarChartRenderer(
                            this,
                            animator,
                            viewPortHandler
                        )

                        xAxis.apply {
                            position = XAxis.XAxisPosition.BOTTOM
                            setDrawLabels(false)
                            setDrawGridLines(false)
                            axisLineColor = AppColor.Border.dark.toArgb()
                            axisLineWidth = 1f
                        }

                        // The left axis is hidden but still scales the bars through the min and
                        // max set in update; its labels are drawn in Compose instead.
                        axisLeft.isEnabled = false

                        // Zero viewport offsets let the bars span the view edge to edge, matching
                        // the Compose labels placed around it.
                        setViewPortOffsets(0f, 0f, 0f, 0f)
                    }
                },
                update = { chart ->
                    val entries = normalizedValues.mapIndexed { index, value ->
                        BarEntry(index.toFloat(), value)
                    }
                    val dataSet = BarDataSet(entries, "").apply {
                        setDrawValues(false)
                        isHighlightEnabled = false
                        color = AppColor.Accent.springGreen.toArgb()
                        barShadowColor = AppColor.Neutrals.coolGrey2.toArgb()
                    }
                    chart.data = BarData(dataSet).apply { barWidth = 0.6f }
                    chart.apply {
                        xAxis.apply {
                            axisMinimum = -0.35f
                            // For 24 values the x range is -0.35 to 23.35, so the outer bars
                            // (half-width 0.3) keep 0.05 units of clearance from the view edges.
                            axisMaximum = max(normalizedValues.size - 1, 0) + 0.35f
                        }
                        axisLeft.apply {
                            axisMinimum = 0f
                            // Bars scale against maxValue: with maxValue 4, a value of 2 fills
                            // half the height.
                            axisMaximum = maxValue
                        }
                        setViewPortOffsets(0f, 0f, 0f, 0f)
                        invalidate()
                    }
                }
            )
        }
        // The padding moves "00:00" past the label column, whose width grows with the number of
        // digits in the max label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = offsets.chartLeftPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            AppText(text = "00:00", font = AppFont.units, color = AppColor.Text.secondary)
            AppText(text = "24:00", font = AppFont.units, color = AppColor.Text.secondary)
        }
    }
}

/**
 * Chooses fixed offsets by the digit count of the maximum: 7.5 gives 36.dp and 6.dp, 42 gives
 * 42.dp and 10.dp, and 100 or more gives 48.dp and 14.dp. Values below 1 are clamped to 1 first,
 * so they count as ONES.
 */
private fun calculateLeftOffsets(maxValue: Float): ChartOffsets {
    val safeMax = max(maxValue, 1f)
    return when (safeMax.integerMagnitude()) {
        IntegerMagnitude.ONES -> ChartOffsets(
            36.dp,
            6.dp
        )
        IntegerMagnitude.TENS -> ChartOffsets(
            42.dp,
            10.dp
        )
        else -> ChartOffsets(
            48.dp,
            14.dp
        )
    }
}

/**
 * Classifies by the size of the integer part after taking the absolute value: 999.99 is HUNDREDS,
 * 1000 is OTHER. Values below 1, along with NaN and infinities, also fall to OTHER.
 */
private fun Float.integerMagnitude(): IntegerMagnitude {
    if (!this.isFinite()) return IntegerMagnitude.OTHER
    val magnitude = abs(this)
    return when (magnitude) {
        in 1.0..<10.0 -> IntegerMagnitude.ONES
        in 10.0..<100.0 -> IntegerMagnitude.TENS
        in 100.0..<1000.0 -> IntegerMagnitude.HUNDREDS
        else -> IntegerMagnitude.OTHER
    }
}
