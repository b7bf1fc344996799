/*
 * Shows a screen where the user picks which locations to set up for a device's vehicles, driven
 * entirely by the view model's state and busy flows. A selectable list built from that state feeds
 * two slots: the bottom slot holds the action button and the content slot holds the rows. Checkbox
 * toggles change only that local list; the chosen rows reach the view model only when Next is
 * pressed. Load, refresh, add-location, save and dismiss are all sent back as
 * VehicleLocationsSetupEvent values. The new-location bottom sheet is shown only while the state
 * flag asks for it, and the previews build the view model directly from a hand-made state.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.vehicle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonIcon
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.features.smartCharging.components.VehicleName
import lt.solvilor.app.features.smartCharging.locations.LocationDataBlock
import lt.solvilor.app.features.smartCharging.locations.add.newLocation.NewLocationBottomSheet
import lt.solvilor.app.features.smartCharging.locations.add.newLocation.NewLocationViewModel
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Screen where users can setup vehicle locations
 *
 * @param viewModel - viewModel for this screen
 * @param onBack - callback for back navigation
 */
@Composable
fun VehicleLocationsSetupScreen(
    viewModel: VehicleLocationsSetupViewModel,
    onBack: (() -> Unit)? = null,
) {
    // state is collected with no initial value, so the screen starts from the flow's current
    // value; isBusy supplies false as its initial value, so no loading overlay shows before its
    // first emission.
    val state by viewModel.state.collectAsState()
    val isBusy by viewModel.isBusy.collectAsState(false)
    // The selection list is keyed on the three source lists, not on getLocationsSelectList().
    // Checkbox toggles made here survive recomposition, but they are thrown away and rebuilt from
    // state whenever enode, object or new locations change. A null getLocationsSelectList() leaves both
    // content slots below empty.
    val locationsSetupList = remember(
        state.enodeLocations,
        state.objectsLocations,
        state.newLocations,
    ) {
        // toMutableStateList copies the rows into a snapshot list, so an index write in a row's
        // click handler triggers recomposition without touching the view model's state.
        state.getLocationsSelectList()?.toMutableStateList()
    }

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition, so the initial load is requested once per visit.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(VehicleLocationsSetupEvent.RequestDataLoad)
    }

    // The full overlay is suppressed during a pull refresh so that only one indicator shows. For
    // example, busy with isRefreshing true shows no overlay, while busy with isRefreshing false
    // shows it.
    LoadingContainer(
        isLoading = isBusy && !state.isRefreshing,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The refresh indicator follows state.isRefreshing only, so it stays visible until the
        // view model clears that flag after RequestDataRefresh.
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = {
                viewModel.sendEvent(
                    VehicleLocationsSetupEvent.RequestDataRefresh,
                )
            },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = rememberPullToRefreshState(),
        ) {
            // A null vehicles list leaves the subtitle slot empty; an empty list still composes
            // the FlowRow with its bottom padding but with no names.
            AppNewTopNavigation(
                title = stringResource(R.string.smart_charging_device_locations_title),
                subtitle = null,
                subtitleContent = {
                    state.vehicles?.let { vehicles ->
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 24.dp),
                        ) {
                            // Names wrap across lines inside the FlowRow, with a comma appended to
                            // every name but the last.
                            vehicles.forEachIndexed { index, vehicle ->
                                VehicleName(vehicle)
                                // Only indices below the last get a separator. With three
                                // vehicles, indices 0 and 1 are followed by a comma and index 2 is
                                // not.
                                if (index < vehicles.size - 1) {
                                    AppText(
                                        text = ",",
                                        modifier = Modifier.padding(end = 4.dp),
                                        style = AppFont.bodyMedium,
                                    )
                                }
                            }
                        }
                    }
                },
                onBack = { onBack?.invoke() },
                bottomContent = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // This slot and content branch on the same list. An empty list
                        // shows the add-charging-location button here and the pin illustration
                        // there; a non-empty list shows the next button here and the selectable
                        // rows there.
                        locationsSetupList?.let { list ->
                            if (list.isEmpty()) {
                                // In the empty state this sends the same NewLocation event as the
                                // text button shown beside a non-empty list.
                                AppButton(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 32.dp),
                                    text = stringResource(R.string.smart_charging_add_charging_location_action),
                                    type = AppButtonType.Primary,
                                    size = AppButtonSize.Large,
                                    onClick = { viewModel.sendEvent(VehicleLocationsSetupEvent.NewLocation) },
                                )
                            } else {
                                // Next is enabled when at least one row is checked or already
                                // carries an id. Two unchecked rows without ids keep it disabled;
                                // checking either enables it. If a row has an id but none is
                                // checked, it is enabled and the click sends an empty selection,
                                // because only checked rows are passed on.
                                AppButton(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 32.dp),
                                    text = stringResource(R.string.action_next),
                                    type = AppButtonType.Primary,
                                    size = AppButtonSize.Large,
                                    isDisabled = list.none { it.isChecked || it.id != null },
                                    onClick = {
                                        val selectedLocations = list.filter { it.isChecked }
                                        viewModel.sendEvent(
                                            VehicleLocationsSetupEvent.AddSelectedLocations(selectedLocations),
                                        )
                                    },
                                )
                            }
                        }
                    }
                },
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Null renders nothing here, and the empty case shows an illustration plus
                        // a description instead of rows.
                        locationsSetupList?.let { list ->
                            if (list.isEmpty()) {
                                // The fixed 80 dp gap places the pin illustration lower on the
                                // otherwise empty screen.
                                Spacer(modifier = Modifier.height(80.dp))
                                Image(
                                    painter = painterResource(R.drawable.img_pin),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(80.dp),
                                )
                                // The fixed 224 dp width makes the centered description wrap
                                // inside a narrow column below the illustration.
                                AppText(
                                    text = stringResource(R.string.smart_charging_empty_location_desc),
                                    style = AppFont.bodyLarge,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .width(224.dp)
                                        .padding(top = 16.dp),
                                )
                            } else {
                                // The description is shown only when there are rows to choose
                                // from.
                                AppText(
                                    stringResource(R.string.smart_charging_device_locations_setup_desc),
                                    style = AppFont.bodyLarge,
                                    color = AppColor.Text.primary,
                                )

                                Spacer(modifier = Modifier.height(32.dp))
                                // Zero corner radius gives the elevated card square edges around
                                // the rows and the add button.
                                AppElevation(cornerRadius = 0.dp) {
                                    // spacedBy adds 8 dp between every child, dividers included,
                                    // on top of the dividers' own padding.
                                    Column(
                                        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        // Rows are immutable data, so a toggle swaps in a copy at
                                        // the same index. Writing into the mutable state list is
                                        // what makes the screen recompose. Rows with an id are
                                        // already added and show a check mark instead of a box.
                                        list.forEachIndexed { index, location ->
                                            LocationDataBlock(
                                                location = location,
                                                isAdded = location.id != null,
                                                isChecked = location.isChecked,
                                                onClick = {
                                                    list[index] = location.copy(isChecked = it)
                                                },
                                            )
                                            // A divider follows every row, including the last, so
                                            // the add-location button is also separated from the
                                            // rows above it.
                                            AppDivider(padding = 16.dp)
                                        }

                                        // Lets the user add a location even when selectable rows
                                        // already exist; it sends the same event as the
                                        // empty-state button.
                                        AppButton(
                                            modifier = Modifier.fillMaxWidth(),
                                            text = stringResource(R.string.smart_charging_add_location_action),
                                            type = AppButtonType.TertiaryText,
                                            icon = AppButtonIcon.Start(AppIcons.plus),
                                            onClick = {
                                                viewModel.sendEvent(VehicleLocationsSetupEvent.NewLocation)
                                            },
                                        )
                                    }
                                }
                            }
                        }
                    }
                },
            )
        }
    }

    // Composed outside the loading container and the refresh box, so the alert is not drawn inside
    // the overlay or the scrolling content.
    AppErrorAlert(viewModel)

    // The sheet exists only while the flag is true, so hiding it is left to the view model after
    // the save or dismiss events.
    if (state.showNewLocationCreation) {
        // remember sits inside the if, so leaving the branch forgets this instance and the next
        // opening starts with a fresh NewLocationViewModel and no leftover input.
        val newLocationViewModel = remember { NewLocationViewModel() }
        NewLocationBottomSheet(
            viewModel = newLocationViewModel,
            onSave = { location ->
                viewModel.sendEvent(
                    VehicleLocationsSetupEvent.OnNewLocation(location),
                )
            },
            onDismiss = {
                viewModel.sendEvent(
                    VehicleLocationsSetupEvent.DismissNewLocation,
                )
            },
        )
    }
}

//region Preview

@Preview
@Composable
private fun ChargerViewSetupScreenPreview() {
    // Both enode locations carry ids, so any of them that reaches the selection list renders as
    // already added and enables Next with nothing checked. The first also shares objectId 0 with
    // an object location below.
    val locations = listOf(
        LocationData(
            id = "0000",
            objectId = 0,
            name = "Enode location #1",
            address = "address#1",
            latitude = null,
            longitude = null,
            timezoneName = "EET",
        ),
        LocationData(
            id = "0001",
            name = "Enode location #2",
            address = "address#2",
            latitude = null,
            longitude = null,
            timezoneName = "EET",
        ),
    )
    // Object locations here have no id. If they appear in the selection list, their rows show a
    // checkbox.
    val objectsLocations = listOf(
        LocationData(
            objectId = 0,
            name = "Object location #1",
            address = "address#1",
            latitude = null,
            longitude = null,
            timezoneName = "EET",
        ),
        LocationData(
            objectId = 1,
            name = "Object location #2",
            address = "address#1",
            latitude = null,
            longitude = null,
            timezoneName = "EET",
        ),
    )
    // Six vehicles are enough to make the subtitle FlowRow wrap and to show five comma separators
    // between the names.
    val vehicles = listOf(
        VehicleData("Audi"),
        VehicleData("Volswager"),
        VehicleData("Audi"),
        VehicleData("Audi"),
        VehicleData("Audi"),
        VehicleData("Audi"),
    )
    // The view model is built directly with a fixed initial state, and newLocations is empty, so
    // the rows come only from enode and object locations.
    VehicleLocationsSetupScreen(
        VehicleLocationsSetupViewModel(
            deviceId = "0",
            initialState = VehicleLocationsSetupState(
                vehicles = vehicles,
                enodeLocations = locations,
                objectsLocations = objectsLocations,
                newLocations = emptyList(),
            ),
        ),
    )
}

/**
 * Builds the screen from VehicleLocationsSetupState() with every argument left at its default, so
 * the vehicles, lists and flags it shows come only from those defaults.
 */
@Preview
@Composable
private fun ChargerViewSetupScreenLoadingPreview() {
    VehicleLocationsSetupScreen(
        VehicleLocationsSetupViewModel(
            deviceId = "0",
            initialState = VehicleLocationsSetupState(),
        ),
    )
}

/**
 * Both enode and object lists are explicitly empty while newLocations keeps its default. When the
 * selection list comes out empty, this renders the pin illustration and the add-charging-location
 * button instead of rows.
 */
@Suppress("FunctionName")
@Preview
@Composable
private fun ChargerViewSetupScreenEmptyPreview() {
    VehicleLocationsSetupScreen(
        viewModel = VehicleLocationsSetupViewModel(
            deviceId = "0",
            initialState = VehicleLocationsSetupState(
                enodeLocations = emptyList(),
                objectsLocations = emptyList(),
            ),
        ),
    )
}

//endregion
