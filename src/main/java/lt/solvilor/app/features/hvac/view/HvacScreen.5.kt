package lt.solvilor.app.features.hvac.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppSmartCard
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons

private val ARC_LINE_WIDTH = 8.dp

private val ARC_KNOB_DIAMETER = 24.dp

// Draws a 270° arc starting at 135°, its filled part and a knob at the fill's end.
private fun DrawScope.drawTemperatureGauge(
    density: Density,
    state: HvacState,
    fill: State<Float>,
) {
    val stroke = density.run { ARC_LINE_WIDTH.toPx() }
    val radius = size.minDimension / 2f - stroke / 2f
    val centerX = size.width / 2f
    val centerY = size.height / 2f

    drawArc(
        color = AppColor.Border.normal,
        startAngle = 135f,
        sweepAngle = 270f,
        useCenter = false,
        style = Stroke(width = stroke, cap = StrokeCap.Round),
    )

    drawArc(
        color = AppColor.Neutrals.white,
        startAngle = 135f,
        sweepAngle = 270f * gaugeSweepFraction(fill),
        useCenter = false,
        style = Stroke(width = stroke, cap = StrokeCap.Round),
    )

    // The arc and its fill are always drawn, but the knob appears only when a target temperature
    // is set.
    if (state.targetTemperature != null) {
        val knobRadius = density.run { (ARC_KNOB_DIAMETER / 2).toPx() }
        // Angles run clockwise from 3 o'clock with y pointing down, so the knob tracks the fill's
        // end. For example, fill 0.5 gives 0.5 × 270 + 135 = 270°, where cos is 0 and sin is −1,
        // putting the knob straight above the centre.
        val angle = Math.toRadians((gaugeSweepFraction(fill) * 270f + 135f).toDouble())
        // The knob sits on the stroke's outer edge distance from the centre
        val knobDistance = radius + stroke / 2f

        drawCircle(
            color = AppColor.Neutrals.white,
            radius = knobRadius,
            center = Offset(
                x = centerX + cos(angle).toFloat() * knobDistance,
                y = centerY + knobDistance * sin(angle).toFloat()
            )
        )
    }
}

@Composable
private fun HvacLastUpdatedView(
    lastUpdatedAt: Long?
) {
    // A missing timestamp renders nothing.
    if (lastUpdatedAt == null) return
    val interval = formatShortInterval(lastUpdatedAt)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val message = stringResource(R.string.hvac_last_updated_at, interval)
        AppChip(modifier = Modifier, text = message, type = AppChipType.Grey, icon = AppIcons.refresh)
    }
}

/**
 * The current time is read during composition, so the text only changes when the caller
 * recomposes.
 */
@Composable
@ReadOnlyComposable
private fun formatShortInterval(timestampMillis: Long): String {
    val nowMillis = System.currentTimeMillis()
    // A timestamp later than the device clock is clamped to 0 seconds, so it never shows a
    // negative interval.
    val totalSeconds = ((nowMillis - timestampMillis) / 1000).coerceAtLeast(0)

    return when {
        totalSeconds <= 60 -> stringResource(R.string.hvac_last_updated_interval_seconds, totalSeconds.toInt())
        // Minutes and hours are rounded, not truncated. For example, 90 s gives 1.5, which shows
        // as 2 minutes, and 5400 s shows as 2 hours. Exactly 60 s still shows in seconds.
        totalSeconds <= 3600 -> stringResource(R.string.hvac_last_updated_interval_minutes, (totalSeconds.toDouble() / 60).roundToInt())
        else -> stringResource(R.string.hvac_last_updated_interval_hours, (totalSeconds.toDouble() / 3600).roundToInt())
    }
}

@Composable
private fun ThermostatModePicker(
    selected: ThermostatMode?,
    modesToDisplay: List<ThermostatMode>,
    modesToDisable: List<ThermostatMode>,
    onSelect: (ThermostatMode) -> Unit,
    isEnabled: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Modes other than Heat, Cool and Auto get an empty title and no icon.
        modesToDisplay.forEach { mode ->
            val title = when (mode) {
                ThermostatMode.Heat -> stringResource(R.string.hvac_mode_button_heat_title)
                ThermostatMode.Cool -> stringResource(R.string.hvac_mode_button_cool_title)
                ThermostatMode.Auto -> stringResource(R.string.hvac_mode_button_auto_title)
                else -> ""
            }

            // A mode is enabled only when the whole picker is enabled and the mode is not listed
            // for disabling. Because isEnabled defaults to false, every card is disabled unless
            // the caller passes true.
            val enabled =  !modesToDisable.contains(mode) && isEnabled
            val icon: AppIcon? = when(mode) {
                ThermostatMode.Heat -> AppIcons.Misc.heating
                ThermostatMode.Cool -> AppIcons.Misc.cooling
                ThermostatMode.Auto -> AppIcons.Misc.repeat
                else -> null
            }

            AppSmartCard(
                title = title,
                icon = icon,
                isSelected = selected == mode,
                isDisabled = !enabled,
                modifier = Modifier.weight(1f),
                onClick = { onSelect(mode) }
            )
        }
    }
}
