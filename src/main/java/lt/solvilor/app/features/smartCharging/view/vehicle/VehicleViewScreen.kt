/*
 * Draws the smart-charging view of one vehicle and routes every user action back to the
 * VehicleViewModel. VehicleViewScreen collects the view model's state and lays out the
 * pull-to-refresh body, which is built from MainView, ChargingActions and SmartChargingSection.
 * Above the body sits a layer of sheets, dialogs and alerts, each shown only while its flag in
 * state is set. Actions go out as VehicleViewEvent values through sendEvent, and cross-feature
 * navigation goes through onRootEvent. The view model then updates state, and every composable
 * that read state.value recomposes. The overlay flags are owned by the view model, except the
 * popup menu and the delete sheet, which are local remembered flags.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.core.composeNavCtx
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.enode.SmartChargingFinalStateEnum
import lt.solvilor.app.data.enode.VehicleActionKind
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.design.AppPopupMenu
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppInfoBottomSheet
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppPopupMenuItem
import lt.solvilor.app.design.components.AppSystemMessage
import lt.solvilor.app.design.components.AppSystemMessageType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTwoLineListItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.hvac.hvacsSelection.SelectHvacBottomSheet
import lt.solvilor.app.features.hvac.view.ModeSetState
import lt.solvilor.app.features.smartCharging.SmartChargingBackReason
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.features.smartCharging.daeiWidget.DaeiWidget
import lt.solvilor.app.features.smartCharging.settings.vehicle.TimePickerDialog
import lt.solvilor.app.features.smartCharging.settings.vehicle.appTimePickerColors
import lt.solvilor.app.features.smartCharging.settings.vehicle.components.LimitInputBottomSheet
import lt.solvilor.app.features.smartCharging.view.DeviceLocationSubtitle
import lt.solvilor.app.features.smartCharging.view.DeviceUpdateChip
import lt.solvilor.app.features.smartCharging.view.DeviceViewSection
import lt.solvilor.app.features.smartCharging.view.vehicle.components.ChargingPlanChart
import lt.solvilor.app.features.smartCharging.view.vehicle.components.DeleteVehicleBottomSheet
import lt.solvilor.app.features.smartCharging.view.vehicle.components.SolarChargingSetupBottomSheet
import lt.solvilor.app.features.smartCharging.view.vehicle.components.VehicleChargeArc
import lt.solvilor.app.features.widget.WidgetListSection
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Hosts the vehicle view with pull-to-refresh, the charge arc, charging control, the smart
 * charging plan and its settings, and the delete flow. With a null onBack, both back and
 * post-delete navigation do nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VehicleViewScreen(
    viewModel: VehicleViewModel,
    onBack: ((SmartChargingBackReason?) -> Unit)? = null
) {
    // A State holding the view model's current screen state. Reading state.value inside a
    // composable subscribes that composable, so each new state recomposes only the places that
    // read it.
    val state = viewModel.state.collectAsState()
    // Local UI flags kept with remember. They survive recomposition but are not saved, so they
    // start as false each time the screen enters composition again.
    var showMenu by remember { mutableStateOf(false) }
    var showDeleteSheet by remember { mutableStateOf(false) }
    // Collected with an initial value of false, so the screen counts as not busy until the flow
    // first emits.
    val isBusy = viewModel.isBusy.collectAsState(false)

    // Tied to this composition, so coroutines launched here are cancelled when the screen leaves
    // composition. It is used for the extra refresh on pull and is also handed to the screen-wide
    // tap handler.
    val scope = rememberCoroutineScope()

    // Runs again only when isDeleted changes, so the delete navigation fires once per transition
    // to true.
    LaunchedEffect(state.value.isDeleted) {
        // The value is read again inside the effect. With a null onBack nothing happens, and
        // isDeleted stays true.
        if (state.value.isDeleted) {
            // OnDelete lets the caller tell a deletion apart from the plain back press in the top
            // bar, which passes null.
            onBack?.invoke(SmartChargingBackReason.OnDelete)
        }
    }

    // Keyed on Unit, so the effect runs once each time the screen enters composition, and a return
    // to the screen after it left composition requests a fresh load.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(VehicleViewEvent.RequestDataLoad)
    }

    // Every press anywhere on the screen is reported to the charge arc, which then hides its
    // tooltip. The Initial pass lets the press reach the children as usual.
    LoadingContainer(
        isLoading = isBusy.value && !state.value.isRefreshing,
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(viewModel) {
                // Keyed on viewModel, so the pointer block restarts only when a different view
                // model instance is passed in. The remembered scope is passed along with the view
                // model.
                awaitPointerEventScope { awaitTapAnyWhere(scope, viewModel) }
            }
    ) {
        // The loading overlay above is suppressed while isRefreshing is true, so a pull shows only
        // the pull indicator. For example, isBusy true with isRefreshing true gives isLoading
        // false. onRefresh sends the refresh event and, separately, launches
        // requestDaeiDataRefresh in scope, so the two requests run independently. The indicator
        // follows only the isRefreshing value the view model puts into state.
        PullToRefreshBox(
            isRefreshing = state.value.isRefreshing,
            onRefresh = {
                viewModel.sendEvent(VehicleViewEvent.RequestDataRefresh)
                scope.launch { viewModel.requestDaeiDataRefresh() }
            },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = rememberPullToRefreshState(),
        ) {
            // Title and location fall back to the undefined-value string until data loads.
            AppNewTopNavigation(
                title = state.value.data?.deviceData?.nameOrBrand
                    ?: stringResource(R.string.general_undefined_value),
                subtitleContent = {
                    DeviceLocationSubtitle(state.value.data?.currentLocationData?.formattedName)
                },
                onBack = {
                    onBack?.invoke(null)
                },
                actions = {
                    Box(contentAlignment = Alignment.TopStart) {
                        // The popup exists only while showMenu is true. Both onDismiss and the
                        // delete item clear the flag, and the item also sets showDeleteSheet, so
                        // the menu closes as the sheet opens.
                        if (showMenu) {
                            AppPopupMenu(
                                onDismiss = { showMenu = false },
                                children = buildList<@Composable ColumnScope.() -> Unit> {
                                    add {
                                        // Tapping the item only switches local flags. Nothing
                                        // reaches the view model until an action is chosen in the
                                        // delete sheet.
                                        AppPopupMenuItem(
                                            title = stringResource(R.string.smart_charging_action_delete_vehicle),
                                            icon = AppIcons.trash,
                                            contentColor = AppColor.Text.redDark,
                                            onClick = {
                                                showMenu = false
                                                showDeleteSheet = true
                                            }
                                        )
                                    }
                                }
                            )
                        }
                        // Tapping sets showMenu, which makes the popup above appear on the next
                        // recomposition.
                        AppIconButton(
                            icon = AppIcons.dotsVertical,
                            contentDescription = "",
                            type = AppIconButtonType.Simple,
                            size = AppIconButtonSize.Big,
                            onClick = { showMenu = true }
                        )
                    }
                },
                content = { MainView(viewModel) }
            )
        }
    }

    // The sheet stays open until its onDismiss clears the local flag. Delete and disable only send
    // events. Leaving the screen after a deletion is driven by isDeleted in state through the
    // effect above, not by this sheet.
    if (showDeleteSheet) {
        DeleteVehicleBottomSheet(
            onDelete = { viewModel.sendEvent(VehicleViewEvent.RequestDeviceDelete) },
            onDisable = { viewModel.sendEvent(VehicleViewEvent.DisableSmartCharging) },
            onDismiss = { showDeleteSheet = false }
        )
    }

    // Both dialog buttons close it through onDismiss; only confirm sends the picked time as
    // "HH:mm".
    if (state.value.showDeadlineEditModal) {
        // The deadline is split on a colon, and missing or non-numeric parts fall back to 7 and 0.
        // For example, "22:30" gives 22 and 30, "abc" gives 7:00, and a null deadline also gives
        // 7:00.
        val deadline = state.value.data?.deviceData?.chargingPolicyDeadline
        // The initial hour and minute are taken when this state is first remembered. A deadline
        // change that arrives while the dialog is open does not move the picker.
        val timePickerState = rememberTimePickerState(
            initialHour = deadline?.split(":")?.getOrNull(0)?.toIntOrNull() ?: 7,
            initialMinute = deadline?.split(":")?.getOrNull(1)?.toIntOrNull() ?: 0,
            is24Hour = true
        )
        // Formatting pads both fields to two digits, so hour 7 and minute 5 are sent as "07:05".
        TimePickerDialog(
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.DismissEditDeadline) },
            onConfirm = {
                viewModel.sendEvent(
                    VehicleViewEvent.SetDeadline(
                        String.format("%02d:%02d", timePickerState.hour, timePickerState.minute)
                    )
                )
            },
        ) {
            // The picker works in 24-hour mode, matching the hour range parsed from the deadline,
            // and is styled with appTimePickerColors.
            TimePicker(state = timePickerState, colors = appTimePickerColors())
        }
    }

    // The override charges right away up to the picked level, capped by the vehicle's own charge
    // limit. The sheet calls onDismiss itself after onSave.
    if (state.value.showOverrideSetup) {
        // deviceData can be null here. In that case the sheet opens with a maximum of 100 and a
        // starting value of 50.
        val deviceData = state.value.data?.deviceData
        // Example: a chargeLimit of 80 with a minimum charge target of 90 starts the sheet at 80,
        // because minOf keeps the start within maxValue.
        val maxChargeLimit = deviceData?.chargeState?.chargeLimit ?: 100.0
        // onSave passes the chosen level straight into EnableOverride. Closing the sheet clears
        // showOverrideSetup through DismissOverrideSetup.
        LimitInputBottomSheet(
            title = "Būkite pasiruošę neplanuotoms išvykoms",
            subTitle = "Nustatykite minimalų baterijos lygį, iki kurio ji visuomet bus įkraunama įprastu režimu, nelaukiant palankiausios elektros kainos.",
            value = minOf(deviceData?.chargingPolicyMinimumChargeTarget ?: 50.0, maxChargeLimit),
            minValue = 0.0,
            maxValue = maxChargeLimit,
            onSave = { viewModel.sendEvent(VehicleViewEvent.EnableOverride(it)) },
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.DismissOverrideSetup) }
        )
    }

    // onSubmit sends EnableSolarCharging and then DismissSolarChargingSetup, in that order, so the
    // enable request is queued before the sheet is dismissed. getSolarLocations is called again on
    // each recomposition while the sheet is shown.
    if (state.value.showSolarChargingSetup) {
        SolarChargingSetupBottomSheet(
            locations = viewModel.getSolarLocations(),
            vehicleLocation = state.value.data?.deviceData?.location,
            onSubmit = {
                viewModel.sendEvent(VehicleViewEvent.EnableSolarCharging(it))
                viewModel.sendEvent(VehicleViewEvent.DismissSolarChargingSetup)
            },
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.DismissSolarChargingSetup) }
        )
    }

    // Closing the sheet sends ChargingPlanInfoDismiss, so the view model can clear showPlanInfo.
    if (state.value.showPlanInfo) {
        AppInfoBottomSheet(
            title = stringResource(R.string.smart_charging_plan),
            message = stringResource(R.string.smart_charging_plan_info),
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.ChargingPlanInfoDismiss) }
        )
    }

    // The accept action's onClick does nothing by itself. Only onDismiss sends an event,
    // DismissActivatedInfo.
    if (state.value.showActivatedInfo) {
        AppAlertDialog(
            title = stringResource(R.string.smart_charging_activated_title),
            acceptButton = AlertAction(
                label = stringResource(R.string.action_got_it),
                onClick = {}
            ),
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.DismissActivatedInfo) }
        )
    }

    // Follows the same pattern as the activated dialog, but with a literal title instead of a
    // string resource.
    if (state.value.showDeactivatedInfo) {
        AppAlertDialog(
            title = "Išmanusis įkrovimas išjungtas",
            acceptButton = AlertAction(
                label = stringResource(R.string.action_got_it),
                onClick = {}
            ),
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.DismissDeactivatedInfo) }
        )
    }

    // Solar charging needs a charger; the alert offers to add one.
    if (state.value.showChargerRequiredAlert) {
        // Accept sends IntegrateCharger, and cancel sends nothing of its own. The alert's flag is
        // cleared only by the event sent from onDismiss.
        AppAlertDialog(
            title = stringResource(R.string.smart_charging_solar_setup_title),
            description = stringResource(R.string.smart_charging_charger_add_suggestion),
            acceptButton = AlertAction(
                label = stringResource(R.string.smart_charging_add_charger),
                onClick = { viewModel.sendEvent(VehicleViewEvent.IntegrateCharger) }
            ),
            dismissButton = AlertAction(
                label = stringResource(R.string.action_cancel),
                onClick = {}
            ),
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.DismissChargerRequiredAlert) }
        )
    }

    // Solar charging needs an inverter; the alert offers to add one.
    if (state.value.showInverterRequiredAlert) {
        // Mirrors the charger alert: accept sends IntegrateInverter, and onDismiss sends
        // DismissInverterRequiredAlert.
        AppAlertDialog(
            title = stringResource(R.string.smart_charging_solar_setup_title),
            description = stringResource(R.string.add_inverter_description),
            acceptButton = AlertAction(
                label = stringResource(R.string.add_inverter_button_title),
                onClick = { viewModel.sendEvent(VehicleViewEvent.IntegrateInverter) }
            ),
            dismissButton = AlertAction(
                label = stringResource(R.string.action_cancel),
                onClick = {}
            ),
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.DismissInverterRequiredAlert) }
        )
    }

    // Chargers of this object that are not added yet. Picking some adds them and opens the
    // location setup of the first one; the vendor button links a new charger.
    state.value.chargersToSelect?.let { toSelect ->
        SelectHvacBottomSheet(
            uoid = viewModel.uoid.toString(),
            vendorType = EnodeVendorCategory.CHARGERS,
            initialDevices = toSelect.devices.takeIf { it.isNotEmpty() },
            title = stringResource(R.string.devices_select_charger_title),
            desc = state.value.userObjectData?.let {
                // When userObjectData is present, the description names that object through
                // formatNameTitle; otherwise a generic description is used. An empty device list
                // is passed on as null through takeIf. Adding devices runs three steps in order:
                // clear the selection, request a reload, then navigate to the location setup for
                // the first returned id.
                stringResource(R.string.devices_select_charger_in_location_desc, it.formatNameTitle())
            } ?: stringResource(R.string.devices_select_charger_desc),
            onAddDevices = { ids ->
                viewModel.sendEvent(VehicleViewEvent.ClearChargersSelection)
                viewModel.sendEvent(VehicleViewEvent.RequestDataLoad)
                viewModel.onRootEvent(
                    SmartChargingEvent.Navigate(SmartChargingNavigatePath.ChargerLocationsSetup(ids.first()))
                )
            },
            onAddVendor = {
                viewModel.sendEvent(VehicleViewEvent.ClearChargersSelection)
                viewModel.onRootEvent(SmartChargingEvent.IntegrateVendor(EnodeVendorType.CHARGER))
            },
            onDismiss = { viewModel.sendEvent(VehicleViewEvent.ClearChargersSelection) }
        )
    }

    // Error alerts come from the view model and sit above the rest of the screen.
    AppErrorAlert(viewModel = viewModel)
}

/**
 * Collects state itself, so updates here recompose this view without going through the parent's
 * lambdas.
 */
@Composable
private fun MainView(model: VehicleViewModel) {
    // The context is used only to build the navigation context for widget-list actions.
    val ctx = LocalContext.current
    val state = model.state.collectAsState()
    val isBusy = model.isBusy.collectAsState(false)
    // A separate flow from the main state. Its PENDING value both disables the charging buttons
    // and switches the update chip to loading.
    val overrideChangeState = model.overrideChangeState.collectAsState()

    // The outer column supplies the 20dp side padding. The inner column spaces each section 40dp
    // apart and adds 40dp at the bottom.
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(40.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Without deviceData only the widget list below shows.
            state.value.data?.deviceData?.let { device ->
                val finalState = device.smartChargingFinalStateEnum
                // Groups the status chip and the update chip 8dp apart.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Error states get a red chip whose info icon opens the final-state error
                    // description.
                    if (finalState.isError) {
                        // Only the error chip is clickable; its click sends
                        // ShowFinalStateErrorDesc.
                        AppChip(
                            label = finalState.title.asString(),
                            type = AppChipType.Red,
                            leadingIcon = AppIcons.alertTriangleRed,
                            trailingIcon = AppIcons.info,
                            onClick = { model.sendEvent(VehicleViewEvent.ShowFinalStateErrorDesc) }
                        )
                    } else {
                        // The non-error chip has no click action. Its style and icon come from the
                        // device's statusStyle and statusIcon.
                        AppChip(
                            label = finalState.title.asString(),
                            type = device.statusStyle,
                            leadingIcon = device.statusIcon
                        )
                    }

                    // While busy or while a charging action is pending, the loading chip replaces
                    // the last-updated chip.
                    DeviceUpdateChip(
                        isLoading = isBusy.value || overrideChangeState.value is ModeSetState.PENDING,
                        lastUpdated = device.chargeState?.lastUpdatedDateTime
                    )
                }

                // The arc box takes all the width left over by weight(1f). The image is shifted
                // 20dp right by offset, which moves only where it is drawn and not its layout
                // size, so it can reach into the side padding.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The arc shows the battery level, or the last session's charge split while
                    // smart charging. The level and range sit in its middle.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        contentAlignment = Alignment.Center
                    ) {
                        // The segments are recomputed from state on each recomposition. The event
                        // flow from the view model is how the screen-wide tap handler reaches the
                        // arc.
                        VehicleChargeArc(
                            segments = state.value.getArcSegments(),
                            events = model.vehicleChargeArcEvents
                        )
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            // The level is printed as is with a " %" suffix; for example, 72 shows
                            // as "72 %".
                            AppText(text = "${device.batteryLevel} %", appFont = AppFont.displayMedium)
                            AppText(
                                text = device.range,
                                appFont = AppFont.bodyMedium,
                                color = AppColor.Text.secondary
                            )
                        }
                    }
                    // The drawable is chosen by the device's vehicleWidgetImageRes.
                    Image(
                        painter = painterResource(device.vehicleWidgetImageRes),
                        contentDescription = "vehicle",
                        modifier = Modifier.offset(x = 20.dp)
                    )
                }

                // Receives the collected value rather than the flow, so the buttons recompose
                // together with MainView when the override state changes.
                ChargingActions(model, device, overrideChangeState.value)

                // Suggestions to add the devices that smart charging can use.
                if (state.value.showAddChargerSuggestion) {
                    // The action sends IntegrateCharger, the same event the charger-required alert
                    // sends. Closing sends IntegrateChargerDismiss.
                    AppSystemMessage(
                        text = stringResource(R.string.smart_charging_charger_add_suggestion),
                        type = AppSystemMessageType.Blue,
                        actionText = stringResource(R.string.smart_charging_add_charger),
                        onActionClick = { model.sendEvent(VehicleViewEvent.IntegrateCharger) },
                        onCloseClick = { model.sendEvent(VehicleViewEvent.IntegrateChargerDismiss) }
                    )
                }
                // Follows the same pattern for inverters, with IntegrateInverter and
                // IntegrateInverterDismiss.
                if (state.value.showAddInverterSuggestion) {
                    AppSystemMessage(
                        text = stringResource(R.string.add_inverter_description),
                        type = AppSystemMessageType.Blue,
                        actionText = stringResource(R.string.add_inverter_button_title),
                        onActionClick = { model.sendEvent(VehicleViewEvent.IntegrateInverter) },
                        onCloseClick = { model.sendEvent(VehicleViewEvent.IntegrateInverterDismiss) }
                    )
                }

                // The widget receives the vehicle type and id, the root-event callback, and its
                // own event flow from the view model. The screen's pull-to-refresh also triggers
                // requestDaeiDataRefresh.
                DaeiWidget(
                    deviceType = EnodeVendorType.VEHICLE,
                    deviceId = model.deviceId,
                    onRootEvent = model.onRootEvent,
                    events = model.daeiWidgetEvents
                )

                // The section collects state again by itself and returns early when data or
                // deviceData is null.
                if (device.isSmartChargingActivated) {
                    SmartChargingSection(model)
                }

                // Chargers reported for this vehicle; each opens its own view.
                state.value.data?.chargers?.takeIf { it.isNotEmpty() }?.let { chargers ->
                    DeviceViewSection(title = stringResource(R.string.smart_charging_chargers)) {
                        // A divider is drawn before each charger except the first, so there are
                        // n-1 dividers for n chargers.
                        chargers.forEachIndexed { index, charger ->
                            if (index > 0) AppDivider(padding = 16.dp)
                            AppTwoLineListItem(
                                title = charger.formattedName,
                                iconPainter = painterResource(R.drawable.ic_electricity),
                                trailingPainter = painter(AppIcons.chevronRight),
                                onClick = { model.sendEvent(VehicleViewEvent.OpenCharger(charger)) }
                            )
                        }
                    }
                }

                // Shown whenever deviceData is present, whether or not smart charging is
                // activated.
                DeviceViewSection(title = stringResource(R.string.smart_charging_stats_title)) {
                    AppTwoLineListItem(
                        title = stringResource(R.string.smart_charging_stats_title),
                        iconPainter = painter(AppIcons.BottomNav.graph),
                        trailingPainter = painter(AppIcons.chevronRight),
                        onClick = { model.sendEvent(VehicleViewEvent.OpenStatistics) }
                    )
                    AppDivider(padding = 16.dp)
                    AppTwoLineListItem(
                        title = stringResource(R.string.smart_charging_device_locations_title),
                        subtitle = state.value.data?.currentLocationData?.formattedName,
                        iconPainter = painterResource(R.drawable.ic_map_pin),
                        trailingPainter = painter(AppIcons.chevronRight),
                        onClick = { model.sendEvent(VehicleViewEvent.OpenLocations) }
                    )
                }
            }
            // This call sits outside the deviceData let, so the widget list shows even before any
            // data has loaded. Each link is handled with a navigation context built from ctx.
            WidgetListSection("smart_charging_vehicle_view") { link ->
                model.handleWidgetAction(link, composeNavCtx(ctx))
            }
        }
    }
}

/**
 * Activation, start and stop of charging. The buttons are disabled while a charging action is
 * pending, and start and stop appear only when the vehicle is plugged in and capable of them.
 */
@Composable
private fun ChargingActions(
    model: VehicleViewModel,
    device: VehicleData,
    overrideChangeState: ModeSetState
) {
    // Derived once per composition. It disables both start and stop while a charging action is in
    // flight.
    val isPending = overrideChangeState is ModeSetState.PENDING
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Shown regardless of plug state; the flag on the device alone decides it.
        if (device.shouldShowSmartChargingActivate) {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.smart_charging_action_activate),
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
                onClick = { model.sendEvent(VehicleViewEvent.EnableSmartCharging) }
            )
        }
        // An == true check treats a null chargeState or a null isPluggedIn as not plugged in, so
        // no start or stop button appears.
        if (device.chargeState?.isPluggedIn == true) {
            // chargeState is used without a safe call here because the check above has already
            // proved it non-null. A null isCharging falls through to the start branch.
            if (device.chargeState.isCharging == true) {
                // When capabilities or stopCharging is null, the capability check fails and no
                // stop button is shown while charging.
                if (device.capabilities?.stopCharging?.isCapable == true) {
                    AppButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Sustabdyti įkrovimą",
                        type = AppButtonType.Secondary,
                        size = AppButtonSize.Large,
                        isDisabled = isPending,
                        onClick = { model.sendEvent(VehicleViewEvent.ControlCharging(VehicleActionKind.STOP)) }
                    )
                }
            } else if (device.capabilities?.startCharging?.isCapable == true) {
                // Shown only when not charging and startCharging reports it is capable.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Pradėti įkrovimą",
                    type = AppButtonType.Secondary,
                    size = AppButtonSize.Large,
                    isDisabled = isPending,
                    onClick = {
                        // A charge stopped earlier is restarted; otherwise it is started.
                        model.sendEvent(
                            if (device.smartChargingFinalStateEnum == SmartChargingFinalStateEnum.PLUGGED_IN_STOPPED) VehicleViewEvent.RestartCharging
                            else VehicleViewEvent.ControlCharging(VehicleActionKind.START)
                        )
                    }
                )
            }
        }
    }
}

/**
 * The smart charging plan and the settings that change it: deadline, immediate charging
 * (override), solar charging and the full settings screen.
 */
@Composable
private fun SmartChargingSection(model: VehicleViewModel) {
    // Collects state again by itself. Either early return removes the whole section for this
    // composition.
    val state = model.state.collectAsState()
    val data = state.value.data ?: return
    val device = data.deviceData ?: return
    // The override counts as active when smartOverride is non-null. Solar counts as active when at
    // least one solar configuration exists, so a null list and an empty list both mean off.
    val isOverrideActive = device.smartChargingStatus?.smartOverride != null
    val isSolarActive = !data.solarConfigurations.isNullOrEmpty()

    DeviceViewSection(title = stringResource(R.string.smart_charging_title)) {
        // The subtitle joins the deadline text and the shortened hours unit with a space, for
        // example "07:00" followed by that unit.
        AppTwoLineListItem(
            title = stringResource(R.string.smart_charging_deadline_title),
            subtitle = String.format("%s %s", device.chargingPolicyDeadline, stringResource(R.string.general_hours_shorten)),
            iconPainter = painterResource(R.drawable.ic_clock),
            trailingPainter = painter(AppIcons.edit),
            onClick = { model.sendEvent(VehicleViewEvent.EditDeadline) }
        )
        AppDivider(padding = 16.dp)
        // The override is ended with the same row that started it.
        AppTwoLineListItem(
            title = "Įkrauti dabar",
            subtitle = stringResource(if (isOverrideActive) R.string.general_on else R.string.general_off),
            iconPainter = painter(AppIcons.electricitySpeed),
            trailingPainter = painter(if (isOverrideActive) AppIcons.close else AppIcons.edit),
            onClick = {
                model.sendEvent(
                    if (isOverrideActive) VehicleViewEvent.DisableOverride else VehicleViewEvent.ShowOverrideSetup
                )
            }
        )
        AppDivider(padding = 16.dp)
        // Works as a toggle, like the override row. When solar is active the row disables it;
        // otherwise it opens the solar setup sheet.
        AppTwoLineListItem(
            title = stringResource(R.string.smart_charging_solar_setup_title),
            subtitle = stringResource(if (isSolarActive) R.string.general_on else R.string.general_off),
            iconPainter = painter(AppIcons.sun),
            trailingPainter = painter(if (isSolarActive) AppIcons.close else AppIcons.edit),
            onClick = {
                model.sendEvent(
                    if (isSolarActive) VehicleViewEvent.DisableSolarCharging else VehicleViewEvent.ShowSolarChargingSetup
                )
            }
        )
        AppDivider(padding = 16.dp)
        // Opens the full settings screen through OpenSmartChargingSettings. The three rows above
        // edit parts of the same plan inline.
        AppTwoLineListItem(
            title = stringResource(R.string.smart_charging_action_change_settings),
            iconPainter = painter(AppIcons.settings),
            trailingPainter = painter(AppIcons.chevronRight),
            onClick = { model.sendEvent(VehicleViewEvent.OpenSmartChargingSettings) }
        )
    }

    // The plan block appears only when chartData is non-null. The chart receives the model, not
    // chartData, so it reads its data by itself.
    data.chartData?.let {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AppText(
                    text = stringResource(R.string.smart_charging_plan),
                    modifier = Modifier.weight(1f),
                    appFont = AppFont.headingMedium
                )
                // Sends ShowChargingPlanInfo, which drives the showPlanInfo sheet in
                // VehicleViewScreen.
                AppIconButton(
                    icon = AppIcons.info,
                    contentDescription = "",
                    type = AppIconButtonType.Simple,
                    size = AppIconButtonSize.Small,
                    onClick = { model.sendEvent(VehicleViewEvent.ShowChargingPlanInfo) }
                )
            }
            // The planned window of the active session, when the plan has one.
            device.chargingPolicyActiveSession?.let { session ->
                val start = session.startAtTime
                val end = session.endAtTime
                // Both ends are needed; with either one missing, no time window is shown and the
                // chart follows directly.
                if (start != null && end != null) {
                    AppText(text = "$start – $end", appFont = AppFont.bodyMedium, color = AppColor.Text.secondary)
                }
            }
            // Drawn below the title row, and below the session window when there is one.
            ChargingPlanChart(model)
        }
    }
}
