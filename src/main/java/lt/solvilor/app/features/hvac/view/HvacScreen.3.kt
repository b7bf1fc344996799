package lt.solvilor.app.features.hvac.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

@Composable
private fun headerGradientColor(state: HvacState): Color? {
    // No tint while an error or the first load is shown, so the mode colour never appears behind
    // those states.
    if (state.isGenericError || state.isLostConnectionError || state.isFirstLoad) return null
    // Any mode other than Heat, Cool or Auto also gives null, meaning no gradient.
    return when (state.currentMode) {
        ThermostatMode.Heat ->
            AppColor.Accent.orange.copy(alpha = 0.32f)
        ThermostatMode.Cool ->
            AppColor.Accent.neutralBlue.copy(alpha = 0.16f)
        ThermostatMode.Auto ->
            AppColor.Primary.brightBlue.copy(alpha = 0.16f)
        else ->
            null
    }
}

/**
 * String.format uses the default locale, so the decimal separator depends on the device. 21.46
 * shows as "21.5°" or "21,5°". A null value shows the placeholder.
 */
private fun formatTemperature(value: Double?): String =
    value?.let { String.format("%.1f°", it) } ?: "--,-°"

@Composable
private fun HvacTitleView(title: String) {
    AppText(
        text = title,
        modifier = Modifier
            .padding(top = 4.dp, bottom = 24.dp)
            .fillMaxWidth(),
        style = AppFont.titleMedium,
        color = AppColor.Text.primary,
    )
}

@Composable
private fun HvacCurrentTemperatureView(
    currentTemperature: Double?,
    formatValue: (Double?) -> String,
    onInfoTap: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            text = stringResource(R.string.hvac_current_temperature_title),
            style = AppFont.bodyMedium,
            color = AppColor.Text.primary,
        )
        Spacer(Modifier.height(8.dp))
        // The whole row is clickable, so tapping the thermometer, the value or the info icon all
        // call onInfoTap.
        Row(
            modifier = Modifier.clickable(
                onClick = onInfoTap,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = AppIcons.Misc.bottomFilledThermometer.painter(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppColor.Text.primary,
            )
            Spacer(Modifier.size(4.dp))
            AppText(
                text = formatValue(currentTemperature),
                style = AppFont.bodyLargeBold,
                color = AppColor.Text.primary,
            )
            Spacer(Modifier.size(4.dp))
            Icon(
                painter = AppIcons.info.painter(),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppColor.Text.tertiary,
            )
        }
    }
}

// Position of value within min..max as a fraction clamped to 0..1; the divider guards against an empty range.
private fun arcProgress(min: Double, max: Double, value: Double): Float {
    val divider = (max - min).coerceAtLeast(0.0001)
    // Example: with min 16, max 30 and value 23 this gives 7 / 14 = 0.5. A value outside the range
    // clamps to 0 or 1. When max is not above min, the tiny divider pushes any value off the
    // range, so the result is 0 or 1.
    return ((value - min) / divider).toFloat().coerceIn(0f, 1f)
}
