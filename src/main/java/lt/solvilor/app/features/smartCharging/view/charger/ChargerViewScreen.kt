/*
 * Displays a single charger's view: live status, power arc, charge rate limit settings, a delete
 * flow and linked widgets. ChargerViewScreen and MainView each collect the view model's state and
 * isBusy flows. User actions go back to the model as ChargerViewEvent values. Dialog, sheet,
 * refresh and deletion visibility come only from flags in that state. The only local UI state is
 * whether the overflow menu is open. The screen starts a data load when it enters composition and
 * leaves through onBack once the state reports the device deleted.
 */
package lt.solvilor.app.features.smartCharging.view.charger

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
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.core.composeNavCtx
import lt.solvilor.app.data.ChargerAllowedRange
import lt.solvilor.app.data.ChargerCapabilities
import lt.solvilor.app.data.ChargerCapability
import lt.solvilor.app.data.ChargerChargeState
import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.ChargerRangeValues
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.enode.ChargerViewData
import lt.solvilor.app.data.enode.PowerDeliveryStateEnum
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.AppPopupMenu
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppPopupMenuItem
import lt.solvilor.app.design.components.AppTwoLineListItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.smartCharging.SmartChargingBackReason
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.features.smartCharging.daeiWidget.DaeiWidget
import lt.solvilor.app.features.smartCharging.settings.vehicle.components.LimitInputBottomSheet
import lt.solvilor.app.features.smartCharging.view.DeviceLocationSubtitle
import lt.solvilor.app.features.smartCharging.view.DeviceUpdateChip
import lt.solvilor.app.features.smartCharging.view.DeviceViewSection
import lt.solvilor.app.features.smartCharging.view.charger.components.ChargerPowerArc
import lt.solvilor.app.features.widget.WidgetListSection
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Top-level charger screen. onBack receives OnDelete after a deletion and null for an ordinary
 * back press. When onBack is null, both kinds of exit do nothing.
 */
@Composable
fun ChargerViewScreen(
    viewModel: ChargerViewModel,
    onBack: ((SmartChargingBackReason?) -> Unit)? = null
) {

    // Collected as Compose State and read through .value, so every new state emission recomposes
    // the parts of this function that read it.
    val state = viewModel.state.collectAsState()
    // Held with remember rather than rememberSaveable, so an open menu closes whenever this
    // composable is recreated.
    var showMenu by remember { mutableStateOf(false) }
    // The false argument is the value used until the flow first emits, so the loading overlay
    // starts hidden.
    val isBusy = viewModel.isBusy.collectAsState(false)

    val scope = rememberCoroutineScope()

    // Keyed on isDeleted, so the effect runs again each time that flag changes. It only navigates
    // when the flag is true, so going from true back to false triggers nothing.
    LaunchedEffect(state.value.isDeleted) {
        if (state.value.isDeleted) {
            onBack?.invoke(SmartChargingBackReason.OnDelete)
        }
    }

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(ChargerViewEvent.RequestDataLoad)
    }

    // The full-screen loader is suppressed while a pull-to-refresh is active. For example, when
    // isBusy is true and isRefreshing is true, isLoading is false and only the pull indicator
    // shows.
    LoadingContainer(
        isLoading = isBusy.value && !state.value.isRefreshing,
        modifier = Modifier.fillMaxSize()
    ) {
        // Refresh spinner visibility comes from state.isRefreshing, not from this component, so
        // the view model decides when it stops.
        PullToRefreshBox(
            isRefreshing = state.value.isRefreshing,
            onRefresh = {
                viewModel.sendEvent(ChargerViewEvent.RequestDataRefresh)
                scope.launch {
                    // A second refresh request is sent 2.5 seconds after the first, without
                    // waiting for the first to finish. The coroutine belongs to this composition's
                    // scope, so leaving the screen before the delay ends cancels the second
                    // request.
                    delay(2_500L)
                    viewModel.sendEvent(ChargerViewEvent.RequestDataRefresh)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = rememberPullToRefreshState(),
        ) {
            // The title falls back to the generic undefined text when data or deviceData is null.
            // The header gradient follows the current power delivery state and is null until a
            // device is loaded.
            AppNewTopNavigation(
                title = state.value.data?.deviceData?.formattedName
                    ?: stringResource(R.string.general_undefined_value),
                subtitleContent = {
                    DeviceLocationSubtitle(state.value.data?.currentLocationData?.formattedName)
                },
                gradientColor = state.value.data?.deviceData?.powerDeliveryStateEnum?.gradient,
                gradientHeight = 600.dp,
                onBack = {
                    onBack?.invoke(null)
                },
                actions = {
                    Box(contentAlignment = Alignment.TopStart) {
                        // The popup is only composed while showMenu is true. Dismissing it from
                        // outside resets the flag through onDismiss.
                        if (showMenu) {
                            AppPopupMenu(
                                onDismiss = { showMenu = false },
                                children = buildList<@Composable ColumnScope.() -> Unit> {
                                    // Tapping the remove item closes the menu first and then only
                                    // asks for the confirmation dialog. Nothing is deleted until
                                    // that dialog is accepted.
                                    add {
                                        AppPopupMenuItem(
                                            title = stringResource(R.string.smart_charging_remove_charger_option_title),
                                            icon = AppIcons.trash,
                                            contentColor = AppColor.Text.redDark,
                                            onClick = {
                                                showMenu = false
                                                viewModel.sendEvent(ChargerViewEvent.ShowDeleteConfirmation)
                                            }
                                        )
                                    }
                                    // Location setup entry is disabled
                                    if (false) {
                                        add { LocationSetupMenuItem(viewModel) { showMenu = it } }
                                    }
                                }
                            )
                        }
                        // The only way to open the menu. It shares the TopStart Box with the
                        // popup, so the popup is positioned relative to this button.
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

    // Cancel and outside dismissal send the same event. Accept sends RequestDeviceDelete, and the
    // screen only leaves once state reports isDeleted through the effect at the top.
    if (state.value.showDeleteConfirmation) {
        AppAlertDialog(
            title = stringResource(R.string.smart_charging_action_delete_charger),
            description = stringResource(R.string.smart_charging_remove_charger_confirmation),
            dismissButton = AlertAction(
                label = stringResource(R.string.action_cancel),
                onClick = { viewModel.sendEvent(ChargerViewEvent.DismissDeleteConfirmation) }
            ),
            acceptButton = AlertAction(
                label = stringResource(R.string.smart_charging_action_confirm_delete),
                onClick = { viewModel.sendEvent(ChargerViewEvent.RequestDeviceDelete) }
            ),
            onDismiss = { viewModel.sendEvent(ChargerViewEvent.DismissDeleteConfirmation) }
        )
    }

    // The sheet needs both ends of the kW range. If max or min is null, showPowerSettings can be
    // true yet nothing appears.
    if (state.value.showPowerSettings) {
        // The same kW range drives the power arc's maximum in MainView.
        val range = state.value.data?.deviceData?.capabilities?.setChargeRateLimit?.allowedRange?.kW
        val max = range?.max
        if (range != null && max != null) {
            val min = range.min
            if (min != null) {
                // The starting value is the current limit, or the range maximum when no limit is
                // known. For example, with range 1.6–6.0 and a null chargeRateLimit, the sheet
                // opens at 6.0. Values move in 0.1 steps and are shown with one decimal.
                LimitInputBottomSheet(
                    title = stringResource(R.string.smart_charging_charger_max_power_title),
                    subTitle = stringResource(R.string.smart_charging_charger_max_power_desc),
                    value = state.value.data?.deviceData?.chargeState?.chargeRateLimit
                        ?: max,
                    minValue = min,
                    maxValue = max,
                    step = 0.1,
                    unit = stringResource(R.string.general_kW),
                    format = "%.1f",
                    onSave = { amount -> viewModel.sendEvent(ChargerViewEvent.SavePowerSettings(amount)) },
                    onDismiss = { viewModel.sendEvent(ChargerViewEvent.DismissPowerSettings) }
                )
            }
        }
    }

    // Shows whatever error the view model currently exposes, independently of the loading and
    // refresh state above.
    AppErrorAlert(viewModel = viewModel)
}

@Composable
private fun LocationSetupMenuItem(
    model: ChargerViewModel,
    showMenuStateSetter: (Boolean) -> Unit
) {
    AppPopupMenuItem(
        title = "location-setup",
        icon = AppIcons.settings,
        onClick = {
            showMenuStateSetter(false)
            model.onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.ChargerLocationsSetup(model.deviceId)))
        }
    )
}

/**
 * Collects the same two flows again, so it recomposes on its own. All device content is skipped
 * while deviceData is null, but the widget list at the end always renders.
 */
@Composable
private fun MainView(model: ChargerViewModel) {
    val ctx = LocalContext.current
    val state = model.state.collectAsState()
    val isBusy = model.isBusy.collectAsState(false)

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
            // Everything inside this block, including the settings section and the shared widget,
            // depends on a loaded device.
            state.value.data?.deviceData?.let { device ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Error states get a red chip that is clickable and asks the model to show the
                    // error description. Other states get a chip that cannot be tapped, styled by
                    // the enum's statusStyle and statusIcon.
                    if (device.powerDeliveryStateEnum.isError) {
                        AppChip(
                            label = device.powerDeliveryStateEnum.title.asString(),
                            type = AppChipType.Red,
                            leadingIcon = AppIcons.alertTriangleRed,
                            trailingIcon = AppIcons.info,
                            onClick = {
                                model.sendEvent(ChargerViewEvent.ShowFinalStateErrorDesc)
                            }
                        )
                    } else {
                        AppChip(
                            label = device.powerDeliveryStateEnum.title.asString(),
                            type = device.powerDeliveryStateEnum.statusStyle,
                            leadingIcon = device.powerDeliveryStateEnum.statusIcon
                        )
                    }

                    // While busy, the loading chip replaces the last-updated chip.
                    DeviceUpdateChip(
                        isLoading = isBusy.value,
                        lastUpdated = device.chargeState?.lastUpdatedDateTime
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the arc all width left over after the charger image.
                    // Current and max power may be null and are passed on unchanged.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        contentAlignment = Alignment.Center
                    ) {
                        val current = device.chargeState?.chargeRate
                        val max =
                            device.capabilities?.setChargeRateLimit?.allowedRange?.kW?.max
                        ChargerPowerArc(
                            currentPower = current,
                            maxPower = max,
                        )
                    }
                    // A missing chargeState counts as unplugged, so the off image is shown. The
                    // 20dp offset shifts the image right without changing the Row's measured
                    // layout.
                    val isPluggedIn = device.chargeState?.isPluggedIn ?: false
                    Image(
                        painter = painterResource(if (isPluggedIn) R.drawable.img_charger_on else R.drawable.img_charger_off),
                        contentDescription = "charger",
                        modifier = Modifier.offset(x = 20.dp)
                    )
                }

                // Gets the device id, the root navigation handler and the model's widget event
                // stream, so it works independently of this screen's state.
                DaeiWidget(
                    deviceType = EnodeVendorType.CHARGER,
                    deviceId = model.deviceId,
                    onRootEvent = model.onRootEvent,
                    events = model.daeiWidgetEvents
                )

                // The section only appears when isCapable is exactly true; null and false both
                // hide it. While charging, the row is dimmed to 0.5 alpha but still clickable. The
                // subtitle shows a limit of 7.4 as "7.4 kW", and a null limit as the undefined
                // text followed by " kW".
                device.capabilities?.setChargeRateLimit?.isCapable.takeIf { it == true }?.let {
                    DeviceViewSection(title = stringResource(R.string.smart_charging_charger_settings)) {
                        AppTwoLineListItem(
                            iconPainter = painterResource(R.drawable.ic_electricity),
                            title = "Maksimali galia",
                            modifier = Modifier.alpha(if (device.chargeState?.isCharging == true) 0.5f else 1f),
                            subtitle = "%s kW".format(
                                device.chargeState?.chargeRateLimit?.let { "%.1f".format(it) }
                                    ?: stringResource(R.string.general_undefined_value)
                            ),
                            trailingPainter = painter(AppIcons.edit),
                            onClick = { model.sendEvent(ChargerViewEvent.OpenPowerSettings) }
                        )
                    }
                }
            }
            // Sits outside the device block, so linked widgets show even before data loads. Each
            // link action goes to the model together with a navigation context built from the
            // current Context.
            WidgetListSection("smart_charging_charger_view") { link ->
                model.handleWidgetAction(link, composeNavCtx(ctx))
            }
        }
    }
}

/**
 * Builds a real ChargerViewModel with a new EnodeRepository. Because the screen sends
 * RequestDataLoad on entry, the preview issues the same load request the app does.
 */
@Preview
@Composable
private fun ChargerViewScreenPreview() {
    // Initial state shows a plugged-in-charging state at 0.01 kW, a 10.0 kW limit and an allowed
    // range of 1.6–6.0 kW, so the arc, chip and settings section all render.
    val previewModel = ChargerViewModel(
        uoid = 0,
        deviceId = "0",
        initialState = ChargerState(
            data = ChargerViewData(
                deviceData = ChargerData(
                    id = "0",
                    chargeState = ChargerChargeState(
                        isPluggedIn = false,
                        powerDeliveryState = PowerDeliveryStateEnum.PLUGGED_IN_CHARGING.value,
                        chargeRate = 0.01,
                        chargeRateLimit = 10.0
                    ),
                    capabilities = ChargerCapabilities(
                        setChargeRateLimit = ChargerCapability(
                            isCapable = true,
                            allowedRange = ChargerAllowedRange(
                                kW = ChargerRangeValues(
                                    min = 1.6,
                                    max = 6.0
                                )
                            )
                        )
                    )
                )
            )
        ),
        enodeRepository = EnodeRepository()
    )
    // Called without onBack, so the back button and post-delete navigation do nothing in the
    // preview.
    ChargerViewScreen(previewModel)
}
