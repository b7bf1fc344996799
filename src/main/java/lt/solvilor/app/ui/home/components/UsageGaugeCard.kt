/*
 * Renders a card that shows energy usage as a 270-degree ring gauge with a number in its centre,
 * an average label above it and minimum and maximum labels below. UsageGaugeCard stacks
 * TopContent, GaugeAnimation (which holds CenterContent) and BottomContent, and hands one listener
 * down to each. Every clickable area sends its own UsageGaugeEvent through that listener.
 * Percentages pass through safePct and the usage number through safeNonNegative before they are
 * drawn or animated. Both the arc and the number animate over 2000 ms toward each new state value.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.ui.home.UsageGaugeEvent
import lt.solvilor.app.ui.home.UsageGaugeState

/**
 * Maps a fraction to the 0..1 range, and maps NaN and infinities to 0. For example, 1.3 becomes 1,
 * -0.2 becomes 0 and NaN becomes 0, so the sweep can never exceed the 270-degree track.
 */
private fun safePct(v: Float): Float =
    if (v.isFinite()) v.coerceIn(0f, 1f) else 0f

/**
 * Passes finite non-negative values through unchanged and turns everything else into 0. For
 * example, -1.5 and NaN both become 0, so the centre counter never animates toward a negative or
 * undefined kWh value.
 */
private fun safeNonNegative(v: Float): Float =
    if (v.isFinite() && v >= 0f) v else 0f

@Composable
fun UsageGaugeCard(
    state: UsageGaugeState,
    eventListener: (UsageGaugeEvent) -> Unit = {}
) {
    // The listener defaults to a no-op, so the card can be shown, as in the preview, without
    // handling any clicks.
    AppElevation(elevation = 32.dp) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopContent(state, eventListener)
            Spacer(modifier = Modifier.height(12.dp))
            Column {
                GaugeAnimation(state, eventListener)
                Spacer(modifier = Modifier.height(12.dp))
                BottomContent(state, eventListener)
            }
        }
    }
}

@Composable
private fun GaugeAnimation(
    state: UsageGaugeState,
    eventListener: (UsageGaugeEvent) -> Unit = { },
) {
    val baseStroke = 14.dp
    // A currentPercentage of 0.9 becomes a target sweep of 243 degrees. A NaN value becomes 0
    // degrees, so only the grey track shows.
    val percentRaw = safePct(state.currentPercentage)
    val sweepTarget = 270f * percentRaw // 270 of 360 degrees, the gap is at the bottom
    // When the target changes, the arc animates from its current sweep toward the new one instead
    // of restarting from zero.
    val animatedSweep by animateFloatAsState(
        targetValue = sweepTarget,
        animationSpec = tween(durationMillis = 2000, easing = FastOutSlowInEasing),
        label = "gaugeSweep"
    )

    BoxWithConstraints(
        modifier = Modifier
            .graphicsLayer {
                clip = false
            }
    ) {
        // The gauge area is inset by this padding at the top and bottom. On a 360dp-wide card the
        // arc box is 324dp tall and is shifted 18dp down.
        val innerTextPadding = 18.dp

        val arcBoxHeight = maxWidth - innerTextPadding * 2
        val centerTextBoxHeight = maxWidth

        val density = LocalDensity.current
        // Stroke and marker sizes are converted to pixels once here, because the Canvas lambda
        // draws in pixels.
        val baseStrokePx = with(density) { baseStroke.toPx() }
        val avgMarkWidthPx = with(density) { 4.dp.toPx() }
        val avgMarkLengthPx = with(density) { 22.dp.toPx() }
        // The animated value is read during composition, so each animation frame recomposes and
        // the Canvas draws with that frame's sweep.
        val currentSweep = animatedSweep
        // An averagePercentage of 0.33 gives 89.1 degrees along the track. The marker uses this
        // clamped value directly and does not animate.
        val sweepTargetAvg = safePct(state.averagePercentage) * 270f

        // This box has the same footprint and offset as the arc box, so CenterContent is centred
        // on the ring's centre.
        Box(
            modifier = Modifier
                .width(maxWidth)
                .height(arcBoxHeight)
                .offset(y = innerTextPadding),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.size(centerTextBoxHeight),
                contentAlignment = Alignment.Center
            ) {
                CenterContent(state, eventListener)
            }
        }

        Box(
            modifier = Modifier
                .height(arcBoxHeight)
                .offset(y = innerTextPadding),
            contentAlignment = Alignment.TopCenter
        ) {
            // The 8dp padding is larger than half of the 14dp stroke. This keeps the round-capped
            // stroke inside the canvas bounds.
            Canvas(
                modifier = Modifier
                    .size(centerTextBoxHeight)
                    .aspectRatio(1f)
                    .padding(8.dp)
            ) {
                // In Compose, 0 degrees points to three o'clock and angles grow clockwise.
                // Starting at 135 degrees and sweeping up to 270 degrees runs from the lower left,
                // over the top, to the lower right.
                drawArc(
                    color = AppColor.Primary.brightBlue,
                    startAngle = 135f,
                    sweepAngle = currentSweep,
                    useCenter = false,
                    style = Stroke(width = baseStrokePx, cap = StrokeCap.Round)
                )

                // This is the full-length track. It uses the same start angle and stroke as the
                // progress arc, so the two line up exactly.
                drawArc(
                    color = AppColor.Opacity.coolGrey16,
                    startAngle = 135f,
                    sweepAngle = 270f,
                    useCenter = false,
                    style = Stroke(width = baseStrokePx, cap = StrokeCap.Round)
                )

                // Average marker: a short line across the arc at the average position
                if (sweepTargetAvg in 0f..270f) {
                    // The marker sits at the same 135-degree origin as the arcs. With an average
                    // of 0.33, the angle is 224.1 degrees, which is on the upper-left part of the
                    // ring.
                    val theta = Math.toRadians(sweepTargetAvg.toDouble() + 135f)
                    val cosT = kotlin.math.cos(theta).toFloat()
                    val sinT = kotlin.math.sin(theta).toFloat()
                    // The canvas is square, so half its smaller side is the radius of the arc's
                    // centre line. The marker's midpoint therefore lands on the middle of the
                    // stroke.
                    val r = size.minDimension / 2f
                    val px = center.x + r * cosT
                    val py = center.y + r * sinT
                    // The marker is offset along the radial direction, so it crosses the ring
                    // perpendicular to it. Each end reaches half of the 22dp length away from the
                    // arc's centre line.
                    val dx = (avgMarkLengthPx / 2) * cosT
                    val dy = (avgMarkLengthPx / 2) * sinT

                    drawLine(
                        color = AppColor.Primary.deepBlue,
                        start = Offset(px - dx, py - dy),
                        end = Offset(px + dx, py + dy),
                        strokeWidth = avgMarkWidthPx,
                        cap = StrokeCap.Round
                    )
                }
            }
        }
    }
}

@Composable
private fun TopContent(
    state: UsageGaugeState,
    eventListener: (UsageGaugeEvent) -> Unit = { }
) {
    // The label shows averageUsage exactly as the caller formatted it. Clicking it sends
    // AverageUsageClick.
    UsageLabel(state.averageUsage, stringResource(R.string.dashboard_avg), onClick = { eventListener(UsageGaugeEvent.AverageUsageClick) })
}

@Composable
private fun CenterContent(
    state: UsageGaugeState,
    eventListener: (UsageGaugeEvent) -> Unit = { }
) {
    // The counter starts at 0 when CenterContent first enters composition. It keeps its value
    // across recompositions.
    val animatedValue = remember { Animatable(0f) }
    // The effect is keyed on currentUsage. A new value cancels the running animation and animates
    // from wherever the counter currently is to the new target.
    LaunchedEffect(state.currentUsage) {
        val target = safeNonNegative(state.currentUsage)
        animatedValue.animateTo(target, tween(2000))
    }

    // The fixed 128dp height holds the 32dp icon, the 8dp spacer and the 36dp and 40dp text rows
    // (116dp in total). The whole column is clickable without a ripple and sends TotalUsageClick.
    Column(
        modifier = Modifier
            .height(128.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { eventListener(UsageGaugeEvent.TotalUsageClick) }
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Icon(
            painter = painter(AppIcons.electricity),
            contentDescription = "",
            modifier = Modifier.size(32.dp),
            tint = AppColor.Primary.deepBlue
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            stringResource(R.string.general_kWh_float_format, animatedValue.value),
            modifier = Modifier.height(36.dp),
            color = AppColor.Text.primary,
            style = AppFont.titleLarge
        )
        // Setting both minLines and maxLines to 2 keeps this text two lines tall whatever weekDay
        // contains, so the layout does not shift.
        Text(
            state.weekDay + "\nsunaudota",
            modifier = Modifier.height(40.dp),
            color = AppColor.Text.primary,
            textAlign = TextAlign.Center,
            maxLines = 2,
            minLines = 2,
            style = AppFont.bodyMedium
        )
    }
}

@Composable
private fun BottomContent(
    state: UsageGaugeState,
    eventListener: (UsageGaugeEvent) -> Unit = { }
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        UsageLabel(state.minUsage, stringResource(R.string.dashboard_avg_min_shorten), onClick = { eventListener(UsageGaugeEvent.MinUsageClick) })
        // The weighted spacer pushes the min label to the start of the row and the max label to
        // the end.
        Spacer(modifier = Modifier.weight(1f))
        UsageLabel(state.maxUsage, stringResource(R.string.dashboard_avg_max_shorten), onClick = { eventListener(UsageGaugeEvent.MaxUsageClick) })
    }
}

@Composable
private fun UsageLabel(
    title: String,
    subtitle: String,
    onClick: () -> Unit = { }
) {
    // Each label remembers its own interaction source, and null indication removes the visual
    // press feedback while clicks still go through.
    Column(
        modifier = Modifier
            .height(36.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom
    ) {
        Text(
            title,
            color = AppColor.Text.primary,
            style = AppFont.bodyMediumBold
        )
        Text(
            subtitle,
            color = AppColor.Text.secondary,
            style = AppFont.bodySmall
        )
    }
}

@Preview
@Composable
private fun UsageGaugeCardPreview() {
    PreviewColumn {
        // With this sample data, the arc fills 243 degrees, the average marker sits at 89.1
        // degrees, and the centre counts up from 0 to 1.8.
        UsageGaugeCard(
            state = UsageGaugeState(
                averageUsage = "4.2",
                currentUsage = 1.8f,
                weekDay = "Trečiadienis",
                averagePercentage = 0.33f,
                currentPercentage = 0.9f,
                minUsage = "3.1",
                maxUsage = "7.4"
            )
        )
    }
}
