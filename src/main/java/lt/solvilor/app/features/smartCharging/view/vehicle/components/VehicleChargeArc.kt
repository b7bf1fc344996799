/*
 * Draws a vehicle charge gauge as a 230° open ring split into coloured segments, each sized by its
 * share of the ring, with a grey track for the unused share. The selected segment is kept in
 * remembered state. A tap on the ring toggles the segment under it, a tap off the ring clears it,
 * and a TapAnyWhere event from the optional flow also clears it. The drawing code, the hit test
 * and the tooltip placement each walk the segments with the same start angle, sweep and gaps, so
 * their layouts match.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppTooltip
import lt.solvilor.app.design.components.AppTooltipStyle
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.features.smartCharging.view.vehicle.VehicleArcSegment
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@Composable
fun VehicleChargeArc(
    segments: List<VehicleArcSegment>,
    modifier: Modifier = Modifier
        .width(200.dp)
        .height(200.dp),
    selectedSegment: Int? = null,
    events: Flow<VehicleChargeArcEvent>? = null
) {
    // A null index falls back to an out-of-range one, so getOrNull gives no selection. A new
    // list resets this state; later changes to the index alone do not.
    val selectedSegment = remember(segments) { mutableStateOf<VehicleArcSegment?>(segments.getOrNull(selectedSegment ?: 999)) }

    // Collection restarts only when a different flow instance is passed. A null flow collects
    // nothing.
    LaunchedEffect(events) {
        events?.collect { event ->
            when (event) {
                is VehicleChargeArcEvent.TapAnyWhere -> selectedSegment.value = null
            }
        }
    }

    // Angles follow drawArc, measured clockwise from three o'clock. So the ring starts at 155° and
    // ends at 385°, leaving a 130° opening at the bottom. With n segments there are n-1 gaps: four
    // segments use 24° of gaps and share 206°. An empty list gives size-1 = -1, which makes
    // segmentsSweep 238.
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val base = 155f
        val sweep = 230f
        val gapDeg = 8f
        val totalGaps = gapDeg * (segments.size - 1)
        val segmentsSweep = sweep - totalGaps

        val density = LocalDensity.current
        val maxW = constraints.maxWidth.toFloat()
        val maxH = constraints.maxHeight.toFloat()
        val strokePx = with(density) { 8.dp.toPx() }
        // Subtracting one stroke width keeps the stroke inside the box. A 200dp box with an 8dp
        // stroke gives a centerline radius of 96dp.
        val radius = (minOf(maxW, maxH) - strokePx) / 2f
        val centerOffset = Offset(maxW / 2f, maxH / 2f)

        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(segments, centerOffset) {
                    // The tap is converted to a distance and an angle around the centre, then
                    // matched against the same segment layout used for drawing.
                    detectTapGestures { pos ->
                        val dx = pos.x - centerOffset.x
                        val dy = pos.y - centerOffset.y
                        val distance = sqrt(dx * dx + dy * dy)

                        // These are recomputed in pointer scope from the Canvas size. The Canvas
                        // fills the box, so they match the outer values.
                        val strokePx = 8.dp.toPx()
                        val radius = (minOf(size.width, size.height) - strokePx) / 2f
                        // A tap counts as on the ring within two stroke widths of the centerline
                        // on either side, which is a band four strokes wide.
                        val hitThreshold = strokePx * 2

                        if (distance < radius - hitThreshold || distance > radius + hitThreshold) {
                            selectedSegment.value = null
                            return@detectTapGestures
                        }

                        // atan2 with y pointing down yields clockwise angles like drawArc. The
                        // result is shifted into 0..360 and then made relative to the ring start.
                        // A tap straight above the centre gives -90°, then 270°, then a diff of
                        // 115°, the middle of the sweep.
                        var angleDeg = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
                        if (angleDeg < 0) angleDeg += 360f
                        var diff = angleDeg - base
                        if (diff < 0) diff += 360f

                        // Taps in the bottom opening fall past the sweep and clear the selection.
                        if (diff > sweep) {
                            selectedSegment.value = null
                            return@detectTapGestures
                        }

                        // Each segment covers [current, current + arcSweep] and is followed by an
                        // 8° gap. A tap inside a gap matches nothing, and the check below then
                        // clears the selection. Tapping the already selected segment deselects it.
                        var current = 0f
                        var hasSelected = false
                        for (arc in segments) {
                            val arcSweep = arc.percent.toFloat() * segmentsSweep
                            if (diff in current..(current + arcSweep)) {
                                selectedSegment.value = if (selectedSegment.value == arc) null else arc
                                hasSelected = true
                            }
                            current += arcSweep + gapDeg
                        }

                        if (!hasSelected) selectedSegment.value = null
                    }
                },
            onDraw = {
                val arcDiameter = minOf(size.width, size.height) - strokePx
                val topLeft = Offset(
                    x = (size.width - arcDiameter) / 2f,
                    y = (size.height - arcDiameter) / 2f
                )
                val size = Size(arcDiameter, arcDiameter)

                var current = base
                var remainingPercent = 1f

                segments.forEach { arc ->
                    var arcSweep = arc.percent.toFloat() * segmentsSweep
                    // Here current - base - totalGaps is the angle used so far less all gaps, so
                    // remaining equals sweep minus the offset from base. The cap keeps every arc
                    // ending by base + 230°. With percents 0.7, 0.1 and 0.4, the third arc is cut
                    // from 85.6° to 42.8°.
                    val used = (current - base) - totalGaps
                    val remaining = segmentsSweep - used
                    if (arcSweep > remaining) arcSweep = remaining

                    if (arcSweep > 0f) {
                        drawArc(
                            color = arc.style.backgroundColor,
                            startAngle = current,
                            sweepAngle = arcSweep,
                            useCenter = false,
                            topLeft = topLeft,
                            size = size,
                            style = Stroke(width = strokePx, cap = StrokeCap.Round)
                        )
                    }

                    // Advancing by the gap even after the last segment gives the grey track its
                    // leading gap.
                    current += arcSweep + gapDeg
                    // This can turn negative when percents sum above 1, and then no grey track is
                    // drawn.
                    remainingPercent -= arc.percent.toFloat()
                }

                val remainingAngle = segmentsSweep * remainingPercent - gapDeg

                if (remainingAngle > 0) {
                    // With percents 0.5 and 0.2, segmentsSweep is 222. The arcs take 111° and
                    // 44.4°, and current ends at base + 171.4. The grey track then gets 0.3 × 222
                    // - 8 = 58.6°, ending at base + 230°. An empty list draws a single 238 - 8 =
                    // 230° track.
                    drawArc(
                        color = AppColor.Opacity.coolGrey16,
                        startAngle = current,
                        sweepAngle = remainingAngle,
                        useCenter = false,
                        topLeft = topLeft,
                        size = size,
                        style = Stroke(width = strokePx, cap = StrokeCap.Round)
                    )
                }
            }
        )

        // Tooltip placed at the middle of the selected segment
        val selected = selectedSegment.value
        // This uses the same unclamped layout as the hit test. If the selected segment is missing
        // from the list, midAngle stays at the ring start.
        if (selected != null) {
            var offsetAngle = base
            var midAngle = base
            for (s in segments) {
                val sweepAngle = s.percent.toFloat() * segmentsSweep
                if (s == selected) {
                    midAngle = offsetAngle + sweepAngle / 2f
                }
                offsetAngle += sweepAngle + gapDeg
            }

            // Converts the polar mid angle to box coordinates on the stroke centerline.
            val tooltipAngle = Math.toRadians(midAngle.toDouble())
            val tooltipX = centerOffset.x + cos(tooltipAngle).toFloat() * radius
            val tooltipY = centerOffset.y + radius * sin(tooltipAngle).toFloat()

            AppTooltip(
                text = stringResource(selected.titleRes),
                subTitle = selected.value,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // The tooltip is aligned to TopStart, so x and y are absolute box
                        // coordinates. Subtracting half the placeable size centres it on the arc
                        // point.
                        layout(placeable.width, placeable.height) {
                            placeable.placeRelative(
                                x = (tooltipX - placeable.width / 2).toInt(),
                                y = (tooltipY - placeable.height / 2).toInt()
                            )
                        }
                    }
                    .widthIn(max = 120.dp),
                style = selected.style
            )
        }
    }
}

/**
 * Shows four cases: a preselected second segment, a partial fill with a grey track, an empty list,
 * and percents summing above 1.
 */
@Preview
@Composable
private fun VehicleChargeArcPreview() {
    Column(
        modifier = Modifier
            .padding(5.dp)
            .width(200.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VehicleChargeArc(
            segments = listOf(
                VehicleArcSegment(AppTooltipStyle.DeepBlue, .12, R.string.smart_charging_start_segment_title, "12%"),
                VehicleArcSegment(AppTooltipStyle.Cyan, .12, R.string.smart_charging_normal_segment_title, "12%"),
                VehicleArcSegment(AppTooltipStyle.Lilac, .16, R.string.smart_charging_solar_segment_title, "16%"),
                VehicleArcSegment(AppTooltipStyle.Yellow, .35, R.string.smart_charging_smart_segment_title, "35%"),
            ),
            selectedSegment = 1
        )
        VehicleChargeArc(
            segments = listOf(
                VehicleArcSegment(AppTooltipStyle.DeepBlue, .5, R.string.smart_charging_start_segment_title, "50%"),
                VehicleArcSegment(AppTooltipStyle.Lilac, .2, R.string.smart_charging_normal_segment_title, "20%"),
            ),
        )
        // This is the empty case, where only the full grey track is drawn.
        VehicleChargeArc(
            segments = emptyList()
        )
        // The percents here sum to 1.2, so the last arc is clamped and no grey track remains.
        VehicleChargeArc(
            segments = listOf(
                VehicleArcSegment(AppTooltipStyle.DeepBlue, .7, R.string.smart_charging_start_segment_title, "50%"),
                VehicleArcSegment(AppTooltipStyle.Yellow, .1, R.string.smart_charging_normal_segment_title, "20%"),
                VehicleArcSegment(AppTooltipStyle.Lilac, .4, R.string.smart_charging_normal_segment_title, "20%"),
            ),
        )
    }
}
