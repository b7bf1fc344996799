/*
 * Renders the smart-charging home screen: it collects the view model's state and busy flag,
 * requests one initial load, and lists vehicles and chargers inside a pull-to-refresh box wrapped
 * in a loading overlay. Screen actions go back to the view model in two ways: screen-level work
 * goes through sendEvent as SmartChargingHomeEvent, and moves to vehicle or charger details go
 * through onRootEvent as SmartChargingEvent.Navigate. A local flag opens the device-type bottom
 * sheet, and its choice becomes an add-device or add-location event. Previews build the view model
 * directly, with and without seeded state.
 */
package lt.solvilor.app.features.smartCharging.home

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonIcon
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppSystemMessage
import lt.solvilor.app.design.components.AppSystemMessageType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.features.smartCharging.home.components.AddAnotherType
import lt.solvilor.app.features.smartCharging.home.components.ChargerDataBlock
import lt.solvilor.app.features.smartCharging.home.components.SelectDeviceTypeBottomSheet
import lt.solvilor.app.features.smartCharging.home.components.VehicleDataBlock
import lt.solvilor.app.ui.common.loading.LoadingContainer

@Composable
internal fun SmartChargingHomeScreen(viewModel: SmartChargingHomeViewModel) {
    // Every field read below comes from this one state value, so each recomposition renders a
    // single consistent state.
    val state by viewModel.state.collectAsState()
    var showDialog by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var, so it is read and written through
    // value. The add button sets it to true and the sheet's onDismiss sets it to false; remember
    // keeps it across recompositions only.
    val showSelectTypeSheet = remember { mutableStateOf(false) }
    // The initial argument makes the loading overlay start hidden until isBusy first emits.
    val isBusy by viewModel.isBusy.collectAsState(initial = false)

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(SmartChargingHomeEvent.RequestDataLoad)
    }

    // Refreshing is excluded so a pull-to-refresh shows only its own indicator. For example,
    // isBusy true with isRefreshing true hides the overlay, while isBusy true with isRefreshing
    // false shows it.
    LoadingContainer(
        isLoading = isBusy && !state.isRefreshing,
        modifier = Modifier.fillMaxSize()
    ) {
        val pullToRefreshState = rememberPullToRefreshState()

        // The indicator follows state.isRefreshing rather than local state, so it stays visible
        // until the view model publishes a state with isRefreshing false after handling
        // RequestDataRefresh.
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = { viewModel.sendEvent(SmartChargingHomeEvent.RequestDataRefresh) },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = pullToRefreshState
        ) {
            AppNewTopNavigation(
                title = stringResource(id = R.string.smart_charging_title),
                subtitle = stringResource(id = R.string.smart_charging_subtitle),
                subtitleContent = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Tapping only opens the type sheet. No event is sent until the user picks
                        // a type there.
                        AppButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 32.dp),
                            text = stringResource(R.string.smart_charging_action_add),
                            type = AppButtonType.Secondary,
                            size = AppButtonSize.Large,
                            icon = AppButtonIcon.Start(AppIcons.plus),
                            onClick = {
                                showSelectTypeSheet.value = true
                            }
                        )
                    }
                },
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        Spacer(modifier = Modifier.height(5.dp))

                        Image(
                            painter = painterResource(id = R.drawable.icon_smart_charging),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(115.dp)
                        )

                        Spacer(Modifier.height(32.dp))

                        // A null list and an empty list both skip the section header and blocks.
                        // The !! reads below rely on this outer check on the same state snapshot.
                        if (state.vehicles != null) {
                            if (state.vehicles!!.isNotEmpty()) {
                                AppText(
                                    text = stringResource(id = R.string.smart_charging_vehicles).uppercase(),
                                    style = AppFont.overline,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 16.dp)
                                        .padding(horizontal = 8.dp)
                                )

                                // The index is used to give the last vehicle a larger gap before
                                // the chargers section. With three vehicles, indexes 0 and 1 get
                                // 8dp and index 2 gets 32dp.
                                state.vehicles!!.forEachIndexed { index, vehicleData ->
                                    VehicleDataBlock(
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        data = vehicleData,
                                        onActivate = {
                                            viewModel.sendEvent(
                                                SmartChargingHomeEvent.ActivateSmartCharging(
                                                    vehicleData
                                                )
                                            )
                                        },
                                        onClick = {
                                            viewModel.onRootEvent(
                                                SmartChargingEvent.Navigate(
                                                    SmartChargingNavigatePath.Vehicle(vehicleData.id)
                                                )
                                            )
                                        }
                                    )

                                    if (index == state.vehicles!!.size - 1) {
                                        Spacer(modifier = Modifier.height(32.dp))
                                    } else {
                                        Spacer(modifier = Modifier.height(8.dp))
                                    }
                                }

                            }
                        }

                        if (state.chargers != null) {
                            if (state.chargers!!.isNotEmpty()) {
                                AppText(
                                    text = stringResource(id = R.string.smart_charging_chargers).uppercase(),
                                    style = AppFont.overline,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 12.dp)
                                        .padding(horizontal = 8.dp)
                                )

                                // Unlike the vehicle list, every charger, including the last, is
                                // followed by the same 8dp gap.
                                state.chargers!!.forEach { chargerData ->
                                    ChargerDataBlock(
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        data = chargerData,
                                        onClick = {
                                            viewModel.onRootEvent(
                                                SmartChargingEvent.Navigate(
                                                    SmartChargingNavigatePath.Charger(chargerData.id)
                                                )
                                            )
                                        }
                                    )

                                    Spacer(modifier = Modifier.height(8.dp))
                                }
                            }

                            // The suggestion needs three things: the flag is set, the charger list
                            // is loaded but empty, and at least one vehicle exists. For example,
                            // vehicles [v] with chargers [] shows it. Vehicles null or empty, or
                            // chargers null, hides it.
                            if (state.showAddChargerSuggestion && state.chargers!!.isEmpty()) {
                                if (state.vehicles?.isNotEmpty() == true) {
                                    AppSystemMessage(
                                        text = stringResource(R.string.smart_charging_charger_add_suggestion),
                                        type = AppSystemMessageType.Yellow,
                                        actionText = stringResource(R.string.add_charger_shorten_title),
                                        icon = AppIcon(R.drawable.ic_charger),
                                        onActionClick = {
                                            viewModel.sendEvent(
                                                SmartChargingHomeEvent.AddDevice(
                                                    EnodeVendorType.CHARGER
                                                )
                                            )
                                        },
                                        onCloseClick = {
                                            viewModel.sendEvent(SmartChargingHomeEvent.DismissChargerAddSuggestion)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            )
        }
    }


    // The sheet is composed outside the loading container and pull-to-refresh box, and it is
    // driven only by the local flag.
    if (showSelectTypeSheet.value) {
        SelectDeviceTypeBottomSheet(
            onDismiss = {
                showSelectTypeSheet.value = false
            },
            onSelect = remember(viewModel) {
                { type: AddAnotherType ->
                    when (type) {
                        // Charger and Vehicle both become AddDevice and differ only in vendor
                        // type. Location uses its own AddLocation event, which takes no type.
                        AddAnotherType.Charger -> viewModel.sendEvent(
                            SmartChargingHomeEvent.AddDevice(
                                EnodeVendorType.CHARGER
                            )
                        )

                        AddAnotherType.Location -> viewModel.sendEvent(SmartChargingHomeEvent.AddLocation)
                        AddAnotherType.Vehicle -> viewModel.sendEvent(
                            SmartChargingHomeEvent.AddDevice(
                                EnodeVendorType.VEHICLE
                            )
                        )
                    }
                }
            }
        )
    }

    // Composed last in this function, after the screen content and the optional sheet, and given
    // the view model itself as its source.
    AppErrorAlert(viewModel = viewModel)
}


/**
 * Builds a real view model with uoid 0 and a new repository, so the preview starts from the view
 * model's default state.
 */
@Preview(showSystemUi = true)
@Composable
private fun HvacListHomeScreenPreview1() {
    SmartChargingHomeScreen(
        viewModel = SmartChargingHomeViewModel(
            uoid = 0,
            enodeRepository = EnodeRepository()
        )
    )
}

/**
 * Seeds two default vehicles and two default chargers so both sections and their spacing show.
 * With chargers non-empty, the add-charger suggestion stays hidden.
 */
@Preview(showSystemUi = true)
@Composable
private fun HvacListHomeScreenPreview2() {
    SmartChargingHomeScreen(
        viewModel = SmartChargingHomeViewModel(
            uoid = 0,
            enodeRepository = EnodeRepository(),
            initialState = SmartChargingHomeState(
                vehicles = listOf(VehicleData(), VehicleData()),
                chargers = listOf(ChargerData(), ChargerData()),
            )
        )
    )
}

@Preview(showSystemUi = true)
@Composable
private fun SelectDeviceTypeBottomSheetPreview() {
    // Previews the sheet alone with no-op callbacks, so selecting or dismissing has no effect.
    SelectDeviceTypeBottomSheet(
        onDismiss = { },
        onSelect = { }
    )
}
