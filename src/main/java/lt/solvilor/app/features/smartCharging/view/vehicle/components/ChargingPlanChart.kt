/*
 * Draws a smart-charging plan as an MPAndroidChart CombinedChart hosted in Compose, with a small
 * legend row below it. The chart view is built once in the AndroidView factory. Every update
 * rebuilds the line data, the marker, a custom x-axis renderer and the chart renderer from the
 * view model's current state. The price series and a transparent highlight series both use slot
 * indexes as x values, so the axis formatter, the marker text and the charging window all look up
 * the same Charge by index in state.data.chartData.values. The x-axis renderer paints the active
 * charging session as a shaded block with an icon and a start–end time label, and replaces the
 * default axis labels with the first start time and the last end time.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle.components

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import java.time.LocalTime
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.Charge
import lt.solvilor.app.data.enode.ChargingData
import lt.solvilor.app.data.enode.SmartChargingFinalStateEnum
import lt.solvilor.app.data.enode.VehicleViewData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.databinding.ComponentSmartCharingMarkerBinding
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.features.smartCharging.view.vehicle.VehicleState
import lt.solvilor.app.features.smartCharging.view.vehicle.VehicleViewModel
import lt.solvilor.app.ui.common.chart.BindingMarkerView
import lt.solvilor.app.ui.usage.chart.UsageCombinedChartRenderer
import lt.fenrenor.extension.formatDate
import lt.fenrenor.extension.quarterFormatted

@Composable
fun ChargingPlanChart(viewModel: VehicleViewModel) {
    val context = LocalContext.current
    // Used only by the selection listener at the bottom of update, which plays a tick on every
    // newly selected entry.
    val feedback = LocalHapticFeedback.current
    // Because state is a delegated property, each read of state inside the formatter, marker and
    // renderer lambdas calls getValue again. They therefore see the current value at draw time,
    // not the value from when they were created.
    val state by viewModel.state.collectAsState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The factory runs once per view and holds only settings that do not depend on data. The
        // update block runs after the factory and again whenever the state it reads changes.
        AndroidView(
            factory = { context ->
                CombinedChart(context).apply {
                    description.isEnabled = false
                    legend.isEnabled = false

                    setTouchEnabled(true)
                    // Zooming is off on both axes while touch and drag stay on, so the chart
                    // always shows the whole slot range.
                    isScaleYEnabled = false
                    isScaleXEnabled = false
                    isDragEnabled = true

                    xAxis.apply {
                        position = XAxis.XAxisPosition.BOTTOM
                        setDrawGridLines(false)
                        setDrawAxisLine(true)
                        textColor = AppColor.Neutrals.coolGrey5.toArgb()
                        // Forces exactly four label positions spread evenly from the first to the
                        // last x value, for example 0, 31.67, 63.33 and 95 for 96 slots.
                        // renderGridLines below uses these positions as pixel reference points,
                        // even though renderAxisLabels draws its own two labels instead.
                        setLabelCount(4, true)
                        valueFormatter = object : ValueFormatter() {
                            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                                // Truncates the axis value to a slot index. An index outside the
                                // list, or missing chart data, yields a dash.
                                val index = value.toInt()
                                return state
                                    .data
                                    ?.chartData
                                    ?.values
                                    ?.getOrNull(index)
                                    ?.startHourAndMinute
                                    ?: "-"
                            }
                        }
                    }

                    axisLeft.apply {
                        // The left axis is hidden, but its minimum of 0 fixes the scale for the
                        // highlight series, whose entries all sit at y = 1.
                        isEnabled = false
                        axisMinimum = 0f
                    }
                    // The price series is bound to this hidden right axis, so prices are scaled
                    // separately from the highlight series.
                    axisRight.isEnabled = false

                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(132.dp),
            update = { chart ->
                val effPrices = state
                    .data
                    ?.chartData
                    ?.values ?: return@AndroidView

                if (effPrices.isEmpty()) {
                    // An empty list clears the chart so no old series stays visible. A null list,
                    // handled just above, returns without touching the chart and keeps whatever
                    // was drawn before.
                    chart.data = null
                    chart.invalidate()
                    return@AndroidView
                }

                val priceDataSet = LineDataSet(
                    effPrices.mapIndexed { index, charge ->
                        Entry(index.toFloat(), charge.price ?: 0f)
                    },
                    "Price"
                ).apply {
                    color = chart.context.getColor(R.color.colorChart7)
                    setDrawValues(false)
                    axisDependency = YAxis.AxisDependency.RIGHT
                    lineWidth = 1.5f
                    // Stepped mode keeps each slot's price flat until the next slot begins. A null
                    // price is plotted as 0.
                    mode = LineDataSet.Mode.STEPPED
                    setDrawCircles(false)
                    setDrawHorizontalHighlightIndicator(false)
                    // Price points cannot be highlighted, so touches resolve to the highlight
                    // series instead.
                    isHighlightEnabled = false
                }

                val solarDataset = if (false) {
                    LineDataSet(
                        effPrices.mapIndexed { index, charge ->
                            Entry(index.toFloat(), charge.solarCharge?.toFloat() ?: 0f)
                        },
                        "Solar generation"
                    ).apply {
                        color = chart.context.getColor(R.color.colorChart6)
                        setDrawValues(false)
                        axisDependency = YAxis.AxisDependency.LEFT
                        lineWidth = 1.5f
                        mode = LineDataSet.Mode.CUBIC_BEZIER
                        setDrawCircles(false)
                        setDrawHorizontalHighlightIndicator(false)
                        isHighlightEnabled = false
                    }
                } else null

                val highlightDataSet =
                    LineDataSet(
                        effPrices.mapIndexed { index, charge ->
                            Entry(index.toFloat(), 1f, charge)
                        }, "Highlight"
                    ).apply {
                        // Alpha 0 makes this line invisible. It exists to carry each Charge as
                        // entry data at a constant y = 1, giving every slot a touchable point.
                        color = ColorUtils.setAlphaComponent(chart.context.getColor(R.color.colorChart7), 0)
                        setDrawValues(false)
                        axisDependency = YAxis.AxisDependency.LEFT
                        lineWidth = 5f
                        mode = LineDataSet.Mode.STEPPED
                        setDrawCircles(false)
                        setDrawHorizontalHighlightIndicator(false)
                        // The highlight indicator uses the main text color at alpha 200 out of
                        // 255.
                        highLightColor = ColorUtils.setAlphaComponent(
                            chart.context.getColor(R.color.mainTextColor),
                            200
                        )
                        highlightLineWidth = 1f
                        highlighInBarCenter = true
                        highlighWidthSameAsBar = false
                        // This is the only series with highlighting enabled, so the marker and the
                        // selection listener always receive entries from it.
                        isHighlightEnabled = true
                        enableDashedHighlightLine(10f, 10f, 0f)
                        enableHighlightCircle(8f)
                        enableHighlightSpots(24f)
                    }

                val data = CombinedData().apply {
                    if (solarDataset != null) {
                        setData(
                            LineData(
                                highlightDataSet,
                                priceDataSet,
                                solarDataset
                            )
                        )
                    } else {
                        // The highlight series is passed first, which makes it data set index 0 in
                        // the line data.
                        setData(LineData(highlightDataSet, priceDataSet))
                    }
                }

                val marker =
                    object : BindingMarkerView<ComponentSmartCharingMarkerBinding>(context) {
                        // Inflates the marker layout and attaches it to this marker view, which
                        // then exposes the views through binding.
                        override fun setupViewBinding(inflater: LayoutInflater): ComponentSmartCharingMarkerBinding {
                            return ComponentSmartCharingMarkerBinding.inflate(
                                inflater,
                                this,
                                true
                            )
                        }

                        override fun getOffset(): MPPointF {
                            // A negative half-width shifts the marker left so it is horizontally
                            // centered on the highlighted x.
                            return MPPointF(-(width / 2).toFloat(), 0F)
                        }

                        override fun draw(canvas: Canvas, posx: Float, posy: Float) {
                            // Passes a fixed y of 20 px, so the marker always sits near the top of
                            // the chart whatever the highlighted value.
                            super.draw(canvas, posx, 20f)
                            getOffsetForDrawingAtPoint(posx, posy)
                        }

                        override fun refreshContent(e: Entry?, highlight: Highlight?) {
                            // Takes the slot index from the entry's x. A null entry falls back to
                            // slot 0.
                            val id = (e?.x ?: 0F).toInt()
                            val effPrice = state
                                .data
                                ?.chartData
                                ?.values
                                ?.getOrNull(id)

                            if (effPrice?.price != null) {
                                // Multiplies the price by 100 before formatting, so 0.15 is shown
                                // through the ct/kWh format as 15. A null price or a missing slot
                                // shows the undefined-value string.
                                binding.tvValue.text =
                                    context.getString(R.string.general_ct_kWh_float_format, effPrice.price.times(100))
                            } else {
                                binding.tvValue.text = context.getString(R.string.general_undefined_value)
                            }

                            // The text is set before calling super, so whatever the base class
                            // does with the content works on the new value.
                            super.refreshContent(e, highlight)
                        }
                    }.apply {
                        // Binds the marker to this chart; the marker is assigned to chart.marker
                        // after the renderer is set.
                        setChartView(chart)
                    }

                chart.setXAxisRenderer(object : XAxisRenderer(
                    chart.viewPortHandler,
                    chart.xAxis,
                    chart.getTransformer(YAxis.AxisDependency.LEFT)
                ) {
                    // Loaded once per renderer instance, and a new renderer is created on every
                    // update. The !! throws if the drawable cannot be resolved.
                    private val smartChargingIcon: Drawable = AppCompatResources.getDrawable(context, R.drawable.ic_smart_charging)!!
                    // Added to both ends of each label span in the pixel math. It is never
                    // reassigned here, so label pixels are used directly.
                    private var highlightGap: Int = 0


                    // Draws the shaded charging window between two pixel x positions, clamped to
                    // the content area, then centers the smart-charging icon in it.
                    private fun drawHighlightRect(
                        c: Canvas,
                        left: Int,
                        right: Int,
                        g: Drawable
                    ) {
                        // A window that starts beyond the right edge is not drawn at all.
                        if (left > mViewPortHandler.contentRight()) return
                        // Clamping lets an end pixel computed past the last slot, as the fallback
                        // in renderGridLines can produce, stop at the content edge.
                        val leftPos = max(mViewPortHandler.contentLeft().roundToInt(), left)
                        val rightPos = min(mViewPortHandler.contentRight().roundToInt(), right)
                        val gap = Utils.convertDpToPixel(20f)
                        // The block begins 20 dp below the content top and runs to the content
                        // bottom.
                        val topPos = mViewPortHandler.contentTop() + gap
                        g.bounds = Rect(leftPos, topPos.roundToInt(), rightPos, mViewPortHandler.contentBottom().roundToInt())
                        g.draw(c)

                        // The icon is drawn at 1.5 times its intrinsic size; a 24 px icon becomes
                        // 36 px.
                        val iconWidth = (smartChargingIcon.intrinsicWidth * 1.5).roundToInt()
                        val iconHeight = (smartChargingIcon.intrinsicHeight * 1.5).roundToInt()
                        val center = g.bounds.centerX() to g.bounds.centerY()
                        smartChargingIcon.apply {
                            // Bounds are placed symmetrically around the block's center point, so
                            // the icon stays centered however wide the window is.
                            setBounds(center.first - iconWidth / 2, center.second - iconHeight / 2, center.first + iconWidth / 2, center.second + iconHeight / 2)
                            setTint(AppColor.Accent.cyan.toArgb())
                            draw(c)
                        }
                    }

                    // After the normal grid lines, this draws the active charging window. Nothing
                    // is drawn unless there is an active session with a current or next block,
                    // both start and end dates, chart values and a canvas. The start and end dates
                    // are mapped to pixels by walking the slots between the four forced label
                    // positions.
                    override fun renderGridLines(c: Canvas?) {
                        super.renderGridLines(c)
                        val chargePlan = state
                            .data
                            ?.deviceData
                            ?.chargingPolicyActiveSession
                            ?: return

                        // A session with neither a current block nor a next charging block draws
                        // no window.
                        if (chargePlan.currentBlock == null && chargePlan.nextChargingBlock == null) return
                        val startAt = chargePlan.startAtDate ?: return
                        val endAt = chargePlan.endAtDate ?: return
                        val effPrices = state
                            .data
                            ?.chartData
                            ?.values ?: return
                        if (c == null) return

                        // The buffer holds an x,y pair per label entry, so its size must be twice
                        // the label count.
                        if (mRenderGridLinesBuffer.size != mAxis.mEntryCount * 2) {
                            mRenderGridLinesBuffer = FloatArray(mXAxis.mEntryCount * 2)
                        }
                        val buffer = mRenderGridLinesBuffer

                        // At least two labels are needed, because the slot width below reads
                        // buffer[2].
                        if (buffer.size < 3) return

                        // Each pair stores the label's x value twice. Only the even, x, slots are
                        // read after conversion.
                        for (x in 0 until buffer.size step 2) {
                            buffer[x] = mXAxis.mEntries[x / 2]
                            buffer[x + 1] = mXAxis.mEntries[x / 2]
                        }

                        // Keep the chart values before they are converted to pixels
                        val bufferClone = buffer.clone()

                        // Converts the pairs to pixels in place, which is why the value copy was
                        // taken first.
                        mTrans.pointValuesToPixel(buffer)


                        // Index step between labels. With 96 slots (x 0..95) and 4 forced labels
                        // the step is 95/3, about 31.67. pixelsPerSlot is then pixels per slot;
                        // labels 300px apart give about 9.5px.
                        val entryNumbers = mXAxis.mEntries[1] - mXAxis.mEntries[0]
                        val pixelsPerSlot = (buffer[2] - buffer[0] - highlightGap * 2) / entryNumbers


                        var startAtPixel: Int? = null
                        var endAtPixel: Int? = null
                        // Walks every slot from each label up to the next. The start pixel is the
                        // first slot starting at or after startAt; the end pixel is the first
                        // later slot starting at or after endAt. Indexes past the list are
                        // skipped.
                        for (x in 0 until buffer.size step 2) {

                            // With a step of 31.67, the loop runs 32 times per label: indexes
                            // 0–31, 32–63, 63–94 and 95–126. Slot 63 is visited twice and indexes
                            // past 95 are skipped, which the first-match checks tolerate.
                            for (n in 0 until entryNumbers.roundToInt()) {

                                val effPrice = effPrices.getOrNull((bufferClone[x] + n).roundToInt())
                                if (effPrice == null) continue

                                // The continue means a slot that sets the start is never also
                                // taken as the end.
                                if (startAtPixel == null && effPrice.startDateTime >= startAt) {
                                    startAtPixel = (buffer[x] + highlightGap + n * pixelsPerSlot).roundToInt()
                                    continue
                                }

                                if (startAtPixel != null && endAtPixel == null && effPrice.startDateTime >= endAt) {
                                    // There is no break, so the walk continues, but once both
                                    // pixels are set neither condition can match again.
                                    endAtPixel = (buffer[x] + highlightGap + n * pixelsPerSlot).roundToInt()
                                }
                            }

                        }

                        startAtPixel?.let { startPixel ->
                            val endPixel = endAtPixel ?: (buffer[buffer.size - 2] + highlightGap + pixelsPerSlot * (entryNumbers.toInt() - 1)).roundToInt()
                            drawHighlightRect(c, startPixel, endPixel, getColorDrawable())

                            // Styles the paint like the axis labels, so the window label matches
                            // them.
                            mAxisLabelPaint.typeface = mXAxis.typeface
                            mAxisLabelPaint.textSize = mXAxis.textSize
                            mAxisLabelPaint.color = mXAxis.textColor

                            val yOffset = mXAxis.yOffset
                            // Produces text such as "01:00 - 03:15" from the session's start and
                            // end dates.
                            val charginLabel = String.format(
                                "%s - %s",
                                startAt.formatDate("HH:mm"),
                                endAt.formatDate("HH:mm")
                            )
                            val w = Utils.calcTextWidth(mAxisLabelPaint, charginLabel)

                            // The label is centered on the window's horizontal midpoint.
                            val labelX = startPixel + (endPixel - startPixel) / 2
                            // Requires a full label width on both sides of the center to fit
                            // inside the content area. For example, with a center at 100 px and an
                            // 80 px label, 100 − 80 = 20 > 0 passes the left test.
                            if (labelX - w > 0 && labelX + w < mViewPortHandler.contentRight()) {
                                // Anchor (0.5, 0) centers the text on labelX with its top at the
                                // axis label baseline below the content.
                                drawLabel(
                                    c,
                                    charginLabel,
                                    labelX.toFloat(),
                                    mViewPortHandler.contentBottom() + yOffset,
                                    MPPointF.getInstance(
                                        0.5f,
                                        0f
                                    ),
                                    0f
                                )
                            }
                        }
                    }

                    // Does not call super, so the four evenly spaced formatter labels are not
                    // drawn by this renderer. Only two labels are drawn: the first slot's start
                    // time and the last slot's end time.
                    override fun renderAxisLabels(c: Canvas) {
                        val labelOffset = mXAxis.yOffset

                        val effPrices = state
                            .data
                            ?.chartData
                            ?.values ?: return

                        // A null or empty list draws no labels at all.
                        val firstCharge = effPrices
                            .getOrNull(0) ?: return

                        val lastCharge = effPrices
                            .lastOrNull() ?: return

                        mAxisLabelPaint.typeface = mXAxis.typeface
                        mAxisLabelPaint.textSize = mXAxis.textSize
                        mAxisLabelPaint.color = mXAxis.textColor

                        val rotationAngleDegrees = mXAxis.labelRotationAngle
                        val yPos = mViewPortHandler.contentBottom() + labelOffset
                        // Anchor (0, 0) left-aligns the first start time at x = 0.
                        drawLabel(
                            c,
                            firstCharge.startHourAndMinute,
                            0F,
                            yPos,
                            MPPointF.getInstance(0f, 0f),
                            rotationAngleDegrees
                        )

                        // Anchor (1, 0) right-aligns the last end time at the content's right
                        // edge, so it never overflows the chart.
                        drawLabel(
                            c,
                            lastCharge.endHourAndMinute,
                            mViewPortHandler.contentRight(),
                            yPos,
                            MPPointF.getInstance(1f, 0f),
                            rotationAngleDegrees
                        )
                    }

                    // Returns a new fade drawable on every call, so the bounds set in
                    // drawHighlightRect apply only to this draw. The !! throws if the drawable
                    // cannot be resolved.
                    private fun getColorDrawable(): Drawable {
                        return AppCompatResources.getDrawable(context, R.drawable.fade_smart_charging)!!
                    }
                })


                chart.marker = marker


                chart.renderer = UsageCombinedChartRenderer(
                    chart,
                    chart.animator,
                    chart.viewPortHandler
                )
                chart.data = data
                chart.invalidate()

                chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    // Plays a segment tick on each selection, including when dragging moves the
                    // highlight to another slot.
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        feedback.performHapticFeedback(HapticFeedbackType.SegmentTick)
                    }

                    // Clearing the selection needs no feedback.
                    override fun onNothingSelected() {
                    }
                })
            }
        )

        // A null final state, whether from missing data or device data, still shows the legend.
        val finalState = state.data?.deviceData?.smartChargingFinalStateEnum
        // The legend is hidden only while the device is in the considering state.
        if (finalState != SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_CONSIDERING) {
            Spacer(Modifier.height(12.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 12 × 8 dp translucent cyan swatch stands for the charge-duration window.
                    Box(
                        modifier = Modifier
                            .width(12.dp)
                            .height(8.dp)
                            .background(AppColor.cyanDimmed.copy(0.4F), RoundedCornerShape(2.dp))
                    )
                    AppText(stringResource(R.string.smart_charging_charge_duration), font = AppFont.units)
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 12 × 2 dp deep-blue line swatch stands for the pool price series.
                    Box(
                        modifier = Modifier
                            .width(12.dp)
                            .height(2.dp)
                            .background(AppColor.Primary.deepBlue, RoundedCornerShape(2.dp))
                    )
                    AppText(stringResource(R.string.smart_charging_pool_prices), font = AppFont.units)
                }

                if (false) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .width(12.dp)
                                .height(2.dp)
                                .background(AppColor.Accent.yellow, RoundedCornerShape(2.dp))
                        )
                        AppText(stringResource(R.string.smart_charging_solar_generation), font = AppFont.units)
                    }
                }
            }

        }

    }
}

/**
 * Helper method to highlight current time on chart
 */
private fun highlightCurrentTime(chart: CombinedChart, effPrices: List<Charge>) {
    val now = LocalTime.now().quarterFormatted()
    val index = effPrices.indexOfFirst { it.startHourAndMinute == now }
    if (index > -1) {
        val currentFullLineData = chart.data.let {
            it.allData.find { d -> d.dataSetCount > 0 }
        }

        if (currentFullLineData != null) {
            val currentLineIndex = chart.data.allData.indexOf(currentFullLineData)
            currentFullLineData.dataSets.first().getEntryForIndex(index)
                .let { e ->
                    val highLight = Highlight(e.x, 0, 0)
                    highLight.dataIndex = currentLineIndex

                    chart.highlightValue(
                        highLight,
                        true
                    )
                }

        }

    }
}

@Preview
@Composable
private fun ChargingPlanChartPreview() {
    // Renders the chart in the IDE preview from a view model seeded with four consecutive
    // quarter-hour charges.
    ChargingPlanChart(
        VehicleViewModel(
            0,
            "0",
            initialState = VehicleState(
                data = VehicleViewData(
                    ChargingData(
                        listOf(
                            Charge("2026-05-26T00:00:00+03:00", "2026-05-26T00:14:00+03:00", 0.15f, 3f, 5f, 1f),
                            Charge("2026-05-26T00:15:00+03:00", "2026-05-26T00:29:00+03:00", 0.1f, 3f, 5f, 5f),
                            Charge("2026-05-26T00:30:00+03:00", "2026-05-26T00:44:00+03:00", 0.11f, 3f, 5f, 8f),
                            Charge("2026-05-26T00:45:00+03:00", "2026-05-26T00:59:00+03:00", 0.11f, 3f, 5f, 3f),
                        )
                    )
                )
            ),
            enodeRepository = EnodeRepository()
        )
    )
}
