package lt.solvilor.app.features.hvac.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.ValueStepper
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons

private val ARC_LINE_WIDTH = 8.dp

/**
 * HVAC temperature gauge: the arc, the target readout, the status badge,
 * the min and max labels and the temperature stepper.
 */
@Composable
private fun HvacTemperatureGauge(
    state: HvacState,
    model: HvacViewModel,
    formatValue: (Double?) -> String,
) {
    var alertVisible by remember { mutableStateOf(false) }
    var expanded by remember { mutableStateOf(false) }

    // Missing bounds or target become 0.0 for the arc only; the min/max labels and the readout
    // still pass the raw nullable values to formatValue.
    val minTemp = state.minTemperature ?: 0.0
    val maxTemp = state.maxTemperature ?: 0.0
    val currentTemp = state.targetTemperature ?: 0.0
    val progress = arcProgress(minTemp, maxTemp, currentTemp)
    // While expanded is false the target is 0, so the arc first draws empty and then sweeps to
    // progress over 1000 ms. Later changes to progress animate from the current value with the
    // same tween.
    val arcProgress =
        animateFloatAsState(
            targetValue = if (!expanded) 0f else progress,
            animationSpec = tween(durationMillis = 1000),
            label = "arcProgress",
        )

    // Start collapsed and expand right after the first frame so the arc animates in.
    LaunchedEffect(Unit) {
        // expanded is set only once, so the sweep from zero happens only when the gauge enters
        // composition.
        delay(1L)
        expanded = true
    }

    // Keyed on Unit, so the model is notified only when the gauge leaves composition, not on each
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            model.onTemperatureGaugeDisposed()
        }
    }

    // Order sets priority: lost connection or an unreachable device, including a null hvac, beats
    // a generic error, which beats standby, which beats the mode. With none of these, no chip is
    // shown.
    val errorBadgeTitle = when {
        state.isLostConnectionError ||
            !(model.hvac?.isReachable ?: false) ->
            stringResource(R.string.hvac_device_mode_lost_connection_badge_title)
        state.isGenericError ->
            stringResource(R.string.hvac_device_mode_error_badge_title)
        state.isInStandby ->
            stringResource(R.string.hvac_device_mode_standby_badge_title)
        state.currentMode == ThermostatMode.Heat ->
            stringResource(R.string.hvac_device_mode_heat_badge_title)
        state.currentMode == ThermostatMode.Cool ->
            stringResource(R.string.hvac_device_mode_cool_badge_title)
        state.currentMode == ThermostatMode.Auto ->
            stringResource(R.string.hvac_device_mode_auto_badge_title)
        state.currentMode == ThermostatMode.Off ->
            stringResource(R.string.hvac_device_mode_off_badge_title)
        state.currentMode == ThermostatMode.Unknown ->
            stringResource(R.string.hvac_list_thermostat_state_unknown)
        else -> null
    }
    // The alert reuses the badge title, so the alert has a null title whenever no badge is shown.
    val currentTemperatureAlertTitle = errorBadgeTitle

    val isTemperatureDecreaseEnabled = model.isTemperatureDecreaseEnabled

    val isTemperatureIncreaseEnabled = model.isTemperatureIncreaseEnabled

    val density = LocalDensity.current

    if (alertVisible) {
        val alertMessage = stringResource(R.string.hvac_current_temperature_alert_message)
        val actionGotIt = stringResource(R.string.action_got_it)
        AppAlertDialog(
            title = currentTemperatureAlertTitle,
            message = alertMessage,
            confirmAction =
                AlertAction(
                    label = actionGotIt,
                    onClick = {
                        alertVisible = false
                    },
                ),
            onDismiss = {
                alertVisible = false
            },
        )
    }

    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(ARC_LINE_WIDTH / 2),
        ) {
            drawArc(density, state, arcProgress, this)
        }
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            AppText(
                formatValue(state.targetTemperature),
                modifier =
                    Modifier.clickable(interactionSource = null, indication = null) {
                        // Taps are ignored unless modeChangeState currently allows a change.
                        if (model.modeChangeState.value.allowChange()) {
                            model.sendEvent(HvacEvent.ShowTemperatureInputModal)
                        }
                    },
                font = AppFont.displayXXLarge,
                color = AppColor.Text.primary,
            )
            if (errorBadgeTitle != null) {
                // Lost connection, a generic error or Unknown mode gives a red, untinted, tappable
                // chip with the alert icon. Otherwise it is green when active, grey in standby or
                // Off, and has no tap action. The styling checks only these flags, not hvac
                // reachability.
                AppChip(
                    text = errorBadgeTitle,
                    type =
                        if (
                            !state.isLostConnectionError &&
                                !state.isGenericError &&
                                state.currentMode != ThermostatMode.Unknown
                        ) {
                            if (!state.isInStandby && state.currentMode != ThermostatMode.Off) {
                                AppChipType.DarkGreen
                            } else {
                                AppChipType.DarkGrey
                            }
                        } else {
                            AppChipType.Red
                        },
                    icon =
                        if (
                            !state.isLostConnectionError &&
                                !state.isGenericError &&
                                state.currentMode != ThermostatMode.Unknown
                        ) {
                            // Standby is checked before the mode, so the moon icon wins over the
                            // mode icon.
                            when {
                                state.isInStandby -> AppIcons.Misc.Moon
                                state.currentMode == ThermostatMode.Cool -> AppIcons.Misc.Cooling
                                state.currentMode == ThermostatMode.Heat -> AppIcons.Misc.Heating
                                state.currentMode == ThermostatMode.Auto -> AppIcons.Misc.Repeat
                                state.currentMode == ThermostatMode.Off -> AppIcons.Misc.PowerOnOff
                                else -> null
                            }
                        } else {
                            AppIcons.AlertTriangleRed
                        },
                    secondaryIcon =
                        if (
                            state.isLostConnectionError ||
                                (state.isGenericError && model.interventionIds.isNotEmpty()) ||
                                state.currentMode == ThermostatMode.Unknown
                        ) {
                            AppIcons.Info
                        } else {
                            null
                        },
                    tintIcon =
                        !state.isLostConnectionError &&
                            !state.isGenericError &&
                            state.currentMode != ThermostatMode.Unknown,
                    onClick =
                        if (
                            !state.isLostConnectionError &&
                                !state.isGenericError &&
                                state.currentMode != ThermostatMode.Unknown
                        ) {
                            null
                        } else {
                            {
                                model.sendEvent(HvacEvent.ErrorBadgeTapped)
                            }
                        },
                )
            }
        }

        // offset moves the row 24 dp below the box bottom without changing measured size, so it
        // can overlap whatever is laid out after the gauge.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .offset(x = 0.dp, y = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(26.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppText(
                    stringResource(R.string.hvac_arc_min_label),
                    font = AppFont.units,
                    color = AppColor.Text.secondary,
                )
                AppText(
                    formatValue(state.minTemperature),
                    font = AppFont.units,
                    color = AppColor.Text.primary,
                )
            }

            // Enabled flags come from the model, not from comparing the target with the min and
            // max shown here.
            ValueStepper(
                decreaseEnabled = isTemperatureDecreaseEnabled,
                increaseEnabled = isTemperatureIncreaseEnabled,
                onDecrease = {
                    model.sendEvent(HvacEvent.AdjustTargetTemperature(TemperatureAdjustDirection.DOWN))
                },
                onIncrease = {
                    model.sendEvent(HvacEvent.AdjustTargetTemperature(TemperatureAdjustDirection.UP))
                },
            )

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppText(
                    stringResource(R.string.hvac_arc_max_label),
                    font = AppFont.units,
                    color = AppColor.Text.secondary,
                )

                AppText(
                    formatValue(state.maxTemperature),
                    font = AppFont.units,
                    color = AppColor.Text.primary,
                )
            }
        }
    }
}
