/*
 * Shows and edits a vehicle's smart-charging settings: the charging deadline, battery reserve,
 * minimum charge target, a locked maximum charge limit and how many charging locations exist.
 * VehicleSettingsScreen collects the model's state, asks for the first load, and wraps MainView in
 * a loading overlay and pull-to-refresh. Edit modals appear when the matching flag in the model
 * state is set. MainView keeps its own confirmation flags: when the state says edits need
 * confirming, a tap opens a confirmation dialog first, and accepting it sends the same edit event.
 * Every user action reaches the model only through sendEvent.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package lt.solvilor.app.features.smartCharging.settings.vehicle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleSettingsData
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTwoLineListItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.smartCharging.SmartChargingBackReason
import lt.solvilor.app.features.smartCharging.components.VehicleName
import lt.solvilor.app.features.smartCharging.settings.vehicle.components.LimitInputBottomSheet
import lt.solvilor.app.ui.common.loading.LoadingContainer
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun appTimePickerColors(): TimePickerColors {
    // Maps the app's colour tokens onto the Material time picker's dial, selector and period
    // slots. Its only caller here is the deadline picker in VehicleSettingsScreen.
    return TimePickerDefaults.colors(
        clockDialColor = AppColor.Opacity.coolGrey8,
        clockDialSelectedContentColor = AppColor.Neutrals.white,
        clockDialUnselectedContentColor = AppColor.Text.primary,
        selectorColor = AppColor.Primary.deepBlue,
        periodSelectorBorderColor = AppColor.Border.normal,
        periodSelectorSelectedContainerColor = AppColor.Opacity.coolGrey16,
        periodSelectorSelectedContentColor = AppColor.Text.primary,
        periodSelectorUnselectedContainerColor = AppColor.Neutrals.coolGrey1,
        periodSelectorUnselectedContentColor = AppColor.Text.primary,
        timeSelectorSelectedContainerColor = AppColor.Opacity.coolGrey16,
        timeSelectorSelectedContentColor = AppColor.Text.primary,
        timeSelectorUnselectedContainerColor = AppColor.Neutrals.white,
        timeSelectorUnselectedContentColor = AppColor.Text.primary
    )
}

/**
 * onBack is optional and is invoked with a null reason from the top navigation back button. All
 * other results of this screen go to the model as events.
 */
@Composable
fun VehicleSettingsScreen(
    viewModel: VehicleSettingsModel,
    onBack: ((SmartChargingBackReason?) -> Unit)? = null
) {
    val screenState by viewModel.state.collectAsState()
    // Starts as false, so the loading overlay stays hidden until the busy flow emits its first
    // value.
    val isBusy by viewModel.isBusy.collectAsState(false)

    // Keyed on Unit, so the load request is sent once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(VehicleSettingsEvent.RequestDataLoad)
    }

    // The full overlay is suppressed during a pull-to-refresh, so only the refresh indicator
    // shows. For example, isBusy true and isRefreshing true gives no overlay, while isBusy true
    // and isRefreshing false shows it.
    LoadingContainer(isLoading = isBusy && !screenState.isRefreshing,
        modifier = Modifier.fillMaxSize()) {
        val pullToRefreshState = rememberPullToRefreshState()
        // isRefreshing comes from the model state, so the indicator stays visible until the model
        // clears that flag after handling RequestDataRefresh.
        PullToRefreshBox(
            isRefreshing = screenState.isRefreshing,
            onRefresh = { viewModel.sendEvent(VehicleSettingsEvent.RequestDataRefresh) },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = pullToRefreshState,
        ) {
            AppNewTopNavigation(
                title = "Išmanaus įkrovimo nustatymai",
                subtitleContent = { VehicleName(screenState.data?.deviceData) },
                onBack = { onBack?.invoke(null) }
            ) { _ ->
                MainView(model = viewModel)
            }
        }
    }

    // The error alert takes the whole model, so error state and its dismissal stay with the model.
    AppErrorAlert(viewModel)

    if (screenState.showDeadlineEditModal) {
        // The deadline is read as an "HH:MM" string and split on the colon, so "06:30" gives hour
        // 6 and minute 30. A null deadline or missing device data falls back to 07:00.
        val initialHour =
            screenState.data?.deviceData?.chargingPolicyDeadline?.split(":")?.get(0)?.toInt() ?: 7
        val initialMinute =
            screenState.data?.deviceData?.chargingPolicyDeadline?.split(":")?.get(1)?.toInt() ?: 0

        // The picker state lives only while the modal flag is set, so each opening starts from the
        // stored deadline again. The 24-hour mode matches the format that setDeadline writes.
        val timePickerState = rememberTimePickerState(
            initialHour = initialHour,
            initialMinute = initialMinute,
            is24Hour = true
        )

        // Confirming sends SetDeadline, and dismissing sends DismissEditDeadline. Closing the
        // dialog is left to the model clearing showDeadlineEditModal.
        TimePickerDialog(
            onDismiss = { viewModel.sendEvent(VehicleSettingsEvent.DismissEditDeadline) },
            onConfirm = { setDeadline(viewModel, timePickerState) },
        ) {
            TimePicker(state = timePickerState, colors = appTimePickerColors())
        }
    }

    if (screenState.showMinimumChargeTargetEditModal) {
        // Without a reported charge limit, the ceiling for the minimum target is 100 percent.
        val maxChargeLimit = screenState.data?.deviceData?.chargeState?.chargeLimit ?: 100.0
        LimitInputBottomSheet(
            title = stringResource(R.string.smart_charging_minimum_charge_target_edit_title),
            subTitle = stringResource(R.string.smart_charging_minimum_charge_target_edit_desc),
            value = min(
                screenState.data?.deviceData?.chargingPolicyMinimumChargeTarget ?: 50.0,
                maxChargeLimit
            ),
            minValue = screenState.data?.deviceData?.chargingPolicyBatteryReserve?.toDouble()
                ?: 20.0,
            maxValue = maxChargeLimit,
            onSave = { viewModel.sendEvent(VehicleSettingsEvent.SetMinimumChargeTarget(value = it.roundToInt())) },
            onDismiss = { viewModel.sendEvent(VehicleSettingsEvent.DismissEditMinimumChargeTarget) }
        )
    }

    // The reserve sheet uses the vehicle's own bounds, falling back to a 0 to 20 range with 20 as
    // the starting value.
    if (screenState.showBatteryReserveEditModal) {
        LimitInputBottomSheet(
            title = stringResource(R.string.smart_charging_battery_reserve_edit_title),
            subTitle = stringResource(R.string.smart_charging_battery_reserve_edit_desc),
            value = screenState.data?.deviceData?.chargingPolicyBatteryReserve ?: 20.0,
            minValue = screenState.data?.deviceData?.batteryReserveMin ?: 0.0,
            maxValue = screenState.data?.deviceData?.batteryReserveMax ?: 20.0,
            onSave = { viewModel.sendEvent(VehicleSettingsEvent.SetBatteryReserve(value = it.roundToInt())) },
            onDismiss = { viewModel.sendEvent(VehicleSettingsEvent.DismissEditBatteryReserve) }
        )
    }
}

/**
 * A generic OK/Cancel dialog that puts the caller's composable in the text slot. OK runs
 * onConfirm, Cancel's own click does nothing, and onDismiss goes to the dialog's dismiss handler.
 */
@Composable
fun TimePickerDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    content: @Composable () -> Unit,
) {
    AppAlertDialog(
        acceptButton = AlertAction(
            label = stringResource(R.string.general_ok),
            onClick = onConfirm
        ),
        dismissButton = AlertAction(
            label = stringResource(R.string.action_cancel),
            onClick = {}),
        onDismiss = onDismiss,
        text = content
    )
}

@Composable
private fun MainView(
    model: VehicleSettingsModel,
) {
    val context = LocalContext.current
    // Collects the same state flow as VehicleSettingsScreen, so both see the same snapshot of
    // settings.
    val state by model.state.collectAsState()

    // These three flags are local UI state and are not part of the model. Each one is set only by
    // its row's click path and cleared only by its dialog's onDismiss, and all three are lost when
    // MainView leaves composition.
    val confirmMinCharge = remember { mutableStateOf(false) }
    val confirmReserve = remember { mutableStateOf(false) }
    val confirmDeadline = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The whole charging section is skipped until device data is present.
        state.data?.deviceData?.let { deviceData ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    text = "įkrovimas".uppercase(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = AppFont.overline,
                    color = AppColor.Text.secondary
                )
                AppElevation(elevation = 4.dp) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AppTwoLineListItem(
                            title = stringResource(R.string.smart_charging_deadline_title),
                            subtitle = String.format("%s %s", deviceData.chargingPolicyDeadline, stringResource(R.string.general_hours_shorten)),
                            iconPainter = painterResource(R.drawable.ic_clock),
                            trailingPainter = AppIcons.edit.painter(),
                            onClick = {
                                handleDeadlineClick(model, state, confirmDeadline)
                            }
                        )
                        AppDivider(padding = 16.dp)
                        AppTwoLineListItem(
                            title = stringResource(R.string.smart_charging_battery_reserve_title),
                            subtitle = String.format("%.0f %%", deviceData.chargingPolicyBatteryReserve),
                            iconPainter = painterResource(R.drawable.ic_battery_vertical_40),
                            trailingPainter = if (deviceData.vendorEnum.canEditBatteryReserve) AppIcons.edit.painter() else AppIcons.lockClosed.painter(),
                            onClick = {
                                if (!deviceData.vendorEnum.canEditBatteryReserve) {
                                    model.sendEvent(VehicleSettingsEvent.EditBatteryReserve)
                                    return@AppTwoLineListItem
                                }

                                // Jei reikia, pirmiausia prašoma patvirtinimo
                                if (state.shouldConfirmEdit) {
                                    confirmReserve.value = true
                                } else {
                                    model.sendEvent(VehicleSettingsEvent.EditBatteryReserve)
                                }
                            }
                        )
                        AppDivider(padding = 16.dp)
                        AppTwoLineListItem(
                            title = stringResource(R.string.smart_charging_minimum_charge_target_title),
                            subtitle = String.format("%.0f %%", deviceData.chargingPolicyMinimumChargeTarget),
                            iconPainter = painterResource(R.drawable.ic_battery_vertical_80),
                            trailingPainter = AppIcons.edit.painter(),
                            onClick = {
                                handleMinimumTargetClick(model, state, confirmMinCharge)
                            }
                        )
                        AppDivider(padding = 16.dp)
                        // Always drawn with a lock, and a tap only sends EditMaxChargeLimit. The
                        // value shown falls back to 100 percent, matching the ceiling used by the
                        // minimum-target sheet.
                        AppTwoLineListItem(
                            title = stringResource(R.string.smart_charging_max_charge_limit_title),
                            subtitle = String.format(
                                "%.0f %%",
                                deviceData.chargeState?.chargeLimit ?: 100.0
                            ),
                            iconPainter = painterResource(R.drawable.ic_battery_vertical_100),
                            trailingPainter = AppIcons.lockClosed.painter(),
                            onClick = {
                                model.sendEvent(VehicleSettingsEvent.EditMaxChargeLimit)
                            }
                        )
                    }
                }
            }
        }

        // The locations section appears whenever the list is non-null, even if it is empty.
        state.data?.locations?.let { locations ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    text = "Sąsajos".uppercase(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = AppFont.overline,
                    color = AppColor.Text.secondary
                )
                AppElevation(elevation = 4.dp) {
                    AppTwoLineListItem(
                        title = "Įkrovimo vietos",
                        subtitle = pluralStringResource(
                            R.plurals.smart_charging_addresses_count,
                            locations.size,
                            locations.size
                        ),
                        iconPainter = painterResource(R.drawable.ic_map_pin),
                        trailingPainter = AppIcons.chevronRight.painter(),
                        onClick = {
                            model.sendEvent(VehicleSettingsEvent.OpenLocations)
                        }
                    )
                }
            }
        }
    }

    // Accepting sends EditDeadline but does not clear confirmDeadline itself; the flag goes false
    // only through onDismiss. Cancel has an empty click handler.
    if (confirmDeadline.value) {
        AppAlertDialog(
            title = stringResource(R.string.smart_charging_deadline_confirmation_title),
            description = stringResource(R.string.smart_charging_edit_settings_disclaimer),
            dismissButton = AlertAction(
                label = stringResource(R.string.action_cancel),
                onClick = {},
            ),
            acceptButton = AlertAction(
                label = stringResource(R.string.smart_charging_action_change_time),
                onClick = {
                    model.sendEvent(VehicleSettingsEvent.EditDeadline)
                }
            ),
            onDismiss = { confirmDeadline.value = false }
        )
    }

    // Same confirm-then-edit pattern as the deadline dialog, but for the minimum charge target,
    // and it uses the generic change label.
    if (confirmMinCharge.value) {
        AppAlertDialog(
            title = stringResource(R.string.smart_charging_minimum_charge_target_confirmation_title),
            description = stringResource(R.string.smart_charging_edit_settings_disclaimer),
            dismissButton = AlertAction(
                label = stringResource(R.string.action_cancel),
                onClick = {},
            ),
            acceptButton = AlertAction(
                label = stringResource(R.string.action_change),
                onClick = {
                    model.sendEvent(VehicleSettingsEvent.EditMinimumChargeTarget)
                }
            ),
            onDismiss = { confirmMinCharge.value = false }
        )
    }

    // Confirms a battery reserve edit. This dialog is reached only from the editable reserve path,
    // because the locked path sends the event directly.
    if (confirmReserve.value) {
        AppAlertDialog(
            title = stringResource(R.string.smart_charging_battery_reserve_confirmation_title),
            description = stringResource(R.string.smart_charging_edit_settings_disclaimer),
            dismissButton = AlertAction(
                label = stringResource(R.string.action_cancel),
                onClick = {}
            ),
            acceptButton = AlertAction(
                label = stringResource(R.string.action_change),
                onClick = {
                    model.sendEvent(VehicleSettingsEvent.EditBatteryReserve)
                }
            ),
            onDismiss = { confirmReserve.value = false }
        )
    }
}

/**
 * Sets the local flag so the confirmation dialog opens, or sends EditDeadline at once when no
 * confirmation is required.
 */
private fun handleDeadlineClick(
    model: VehicleSettingsModel,
    state: VehicleSettingsState,
    confirmDeadline: MutableState<Boolean>
) {
    if (state.shouldConfirmEdit) {
        confirmDeadline.value = true
    } else {
        model.sendEvent(VehicleSettingsEvent.EditDeadline)
    }
}

/**
 * Mirrors handleDeadlineClick for the minimum charge target, using its own flag and event.
 */
private fun handleMinimumTargetClick(
    model: VehicleSettingsModel,
    state: VehicleSettingsState,
    confirmMinCharge: MutableState<Boolean>
) {
    if (state.shouldConfirmEdit) {
        confirmMinCharge.value = true
    } else {
        model.sendEvent(VehicleSettingsEvent.EditMinimumChargeTarget)
    }
}

private fun setDeadline(model: VehicleSettingsModel, timePickerState: TimePickerState) {
    val hour = timePickerState.hour
    val minute = timePickerState.minute
    // Zero-padded 24-hour output, so hour 7 and minute 5 give "07:05". This is the same shape the
    // screen splits on when it reopens the picker.
    val deadline = String.format("%02d:%02d", hour, minute)
    model.sendEvent(VehicleSettingsEvent.SetDeadline(deadline))
}

/**
 * Builds a real model with a fixed preview state, so the preview shows the populated layout
 * without loading from outside.
 */
@Preview
@Composable
private fun VehicleSettingsScreenPreview() {
    VehicleSettingsScreen(
        viewModel = VehicleSettingsModel(
            0,
            deviceId = "0",
            initialState = buildPreviewState()
        )
    )
}

/**
 * Only id and vendor are set on the vehicle, so every other field uses the VehicleData defaults.
 * The three locations make the locations subtitle show a count of 3.
 */
private fun buildPreviewState(): VehicleSettingsState =
    VehicleSettingsState(
        data = VehicleSettingsData(
            deviceData = VehicleData(
                id = "0",
                vendor = "MERCEDES"
            ),
            locations = listOf(
                LocationData(
                    name = "L1",
                ),
                LocationData(
                    name = "L2",
                ),
                LocationData(
                    name = "L3",
                ),
            )
        ),
    )
