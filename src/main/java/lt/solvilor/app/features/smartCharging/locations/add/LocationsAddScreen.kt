/*
 * Shows a screen where the user picks locations to add, or starts creating a new one, with every
 * action sent to LocationsAddViewModel through sendEvent. The screen reads state and a busy flag
 * from the view model and keeps a local, editable copy of the selectable locations that holds the
 * checkbox choices. It requests a data load once on entry and supports pull-to-refresh. The title
 * bar lists vehicle names, the body lists location rows or an empty-state picture, and the bottom
 * area holds the matching button. A creation bottom sheet is composed on top while the state flag
 * asks for it.
 */
package lt.solvilor.app.features.smartCharging.locations.add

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

@Composable
fun LocationsAddScreen(
    viewModel: LocationsAddViewModel,
    onBack: (() -> Unit)? = null,
) {
    // Any new state value recomposes the whole screen, so reads further down always see the latest
    // lists and flags.
    val state by viewModel.state.collectAsState()
    // Counts as false until the flow first emits, so no loading overlay shows before the view
    // model reports anything.
    val isBusy by viewModel.isBusy.collectAsState(false)
    // The three lists are read into locals so they can serve as the remember keys below.
    val enodeLocations = state.enodeLocations
    val objectsLocations = state.objectsLocations
    val newLocations = state.newLocations
    // Editable copy of the selectable locations, rebuilt whenever any source list changes
    val locations = remember(enodeLocations, objectsLocations, newLocations) {
        // A null result skips both the empty-state and list branches further down, leaving a blank
        // body and no bottom button. Checkbox choices live only in this copy, and they are lost
        // once any key list stops being equal to its earlier value.
        state.getLocationsSelectList()?.toMutableStateList()
    }

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(LocationsAddEvent.RequestDataLoad)
    }

    // The overlay is hidden during a pull refresh, so the refresh indicator is the only progress
    // shown then.
    LoadingContainer(
        isLoading = isBusy && !state.isRefreshing,
        modifier = Modifier.fillMaxSize(),
    ) {
        val pullToRefreshState = rememberPullToRefreshState()
        // The indicator follows state.isRefreshing, so it stays visible until the view model
        // clears that flag after RequestDataRefresh.
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = { viewModel.sendEvent(LocationsAddEvent.RequestDataRefresh) },
            state = pullToRefreshState,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            AppNewTopNavigation(
                stringResource(R.string.smart_charging_device_locations_title),
                null,
                subtitleContent = {
                    state.vehicles?.let { vehicles ->
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            // Commas go only between names: with three vehicles, indexes 0 and 1
                            // get a comma and index 2 does not.
                            vehicles.forEachIndexed { index, item ->
                                VehicleName(item)
                                if (index < vehicles.size - 1) {
                                    AppText(
                                        ",",
                                        modifier = Modifier.padding(end = 4.dp),
                                        font = AppFont.bodyMedium,
                                    )
                                }
                            }
                        }
                    }
                },
                actions = {},
                onBack = {
                    onBack?.let {
                        // With no onBack supplied, pressing back in the title bar does nothing.
                        it()
                    }
                },
                bottomContent = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // This branch matches the body branch at the content column, so an empty
                        // list pairs the empty-state picture with the create button.
                        locations?.let {
                            if (it.isEmpty()) {
                                AppButton(
                                    text = stringResource(R.string.smart_charging_add_charging_location_action),
                                    type = AppButtonType.Primary,
                                    size = AppButtonSize.Large,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 32.dp),
                                    onClick = { viewModel.sendEvent(LocationsAddEvent.NewLocation) },
                                )
                            }
                            else {
                                // The button is disabled until a row is checked. On click it sends
                                // only the checked rows from the local copy: with three rows and
                                // only the second checked, the event carries a one-item list.
                                AppButton(
                                    text = stringResource(R.string.action_add),
                                    type = AppButtonType.Primary,
                                    size = AppButtonSize.Large,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 32.dp),
                                    isDisabled = locations.none { l -> l.isChecked },
                                    onClick = {
                                        viewModel.sendEvent(
                                            LocationsAddEvent.RequestAddLocations(
                                                locations.filter { l -> l.isChecked }
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }

                },
            ) { _ ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // While locations is null nothing is drawn here, even once loading has
                    // finished.
                    locations?.let {
                        if (it.isEmpty()) {
                            // This spacer, the pin image and the text make up the empty state
                            // shown when the select list is empty.
                            Spacer(modifier = Modifier.height(80.dp))
                            Image(
                                painter = painterResource(id = R.drawable.img_pin_pink),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(80.dp),
                            )
                            AppText(
                                modifier = Modifier
                                    .width(224.dp)
                                    .padding(top = 16.dp),
                                text = stringResource(R.string.smart_charging_empty_location_desc),
                                font = AppFont.bodyLarge,
                                alignment = TextAlign.Center,
                            )
                        }
                        else {
                            // This branch shows the intro text, one row per location, and a button
                            // for creating another location.
                            AppText(
                                stringResource(R.string.smart_charging_add_locations_desc),
                                font = AppFont.bodyLarge,
                                color = AppColor.Text.primary,
                            )


                            // Spacer between the description text and the elevated block of rows.
                            Spacer(modifier = Modifier.height(32.dp))
                            // Zero elevation keeps the rows in the AppElevation container without
                            // lifting the block.
                            AppElevation(elevation = 0.dp) {
                                Column(
                                    modifier = Modifier.padding(vertical = 8.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Toggling swaps the element at index for a copy with the new
                                    // isChecked value. Writing into the snapshot list recomposes
                                    // the row, and nothing is sent to the view model until the Add
                                    // button is pressed. A row counts as already added exactly
                                    // when its id is non-null.
                                    locations.forEachIndexed { index, location ->
                                        LocationDataBlock(
                                            location,
                                            isAdded = location.id != null,
                                            isChecked = location.isChecked,
                                            onClick = { value ->
                                                locations[index] = location.copy(isChecked = value)
                                            }
                                        )
                                        // A divider follows every row, the last one included, so
                                        // the create button below is also set apart.
                                        AppDivider(padding = 16.dp)
                                    }

                                    // Sends the same NewLocation event as the empty-state button,
                                    // so both open the same creation flow.
                                    AppButton(
                                        text = stringResource(R.string.smart_charging_add_location_action),
                                        type = AppButtonType.TertiaryText,
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        icon = AppButtonIcon.Start(icon = AppIcons.plus),
                                        onClick = {
                                            viewModel.sendEvent(LocationsAddEvent.NewLocation)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Composed outside the loading container and the pull-to-refresh box.
    AppErrorAlert(viewModel)

    // The sheet stays composed while this flag is true. Saving sends OnNewLocation and dismissing
    // sends DismissNewLocation, and whether either clears the flag depends on how the view model
    // handles it.
    if (state.showNewLocationCreation) {
        // The remember has no key, so the view model is built once per showing of the sheet.
        // Hiding the sheet drops it from composition, and the next showing starts a fresh one. It
        // receives state.getLocationsSelectList(), so rows checked on screen are not reflected there.
        val newLocationViewModel = remember { NewLocationViewModel(state.getLocationsSelectList()) }
        // The saved location goes back to the screen's view model as an event and is not added to
        // the local list here.
        NewLocationBottomSheet(
            newLocationViewModel,
            onSave = { location ->
                viewModel.sendEvent(LocationsAddEvent.OnNewLocation(location))
            },
            onDismiss = { viewModel.sendEvent(LocationsAddEvent.DismissNewLocation) }
        )
    }
}

/**
 * Preview with vehicles and all three location sources filled, covering the comma separators and
 * the list branch.
 */
@Preview(showBackground = true)
@Composable
private fun ChargerViewAddScreenPreview() {
    // These rows have an objectId and set no id, so whether they count as added rests on
    // LocationData's default for id.
    val objectsLocations = listOf(
        LocationData(objectId = 0, name = "Object location #1", address = "address#1", latitude = null, longitude = null, timezoneName = "EET"),
        LocationData(objectId = 1, name = "Object location #2", address = "address#1", latitude = null, longitude = null, timezoneName = "EET"),
    )
    // Both rows carry a non-null id, so they are drawn with isAdded set.
    val enodeLocations = listOf(
        LocationData(name = "Enode location #1", address = "address#1", id = "0000", latitude = null, longitude = null, timezoneName = "EET"),
        LocationData(name = "Enode location #2", address = "address#2", id = "0001", latitude = null, longitude = null, timezoneName = "EET"),
    )
    // The explicit null id marks this row as not yet added.
    val newLocations = listOf(
        LocationData(id = null, name = "New location #2", address = "address#2", latitude = null, longitude = null, timezoneName = "EET"),
    )
    // Six names are enough for the FlowRow to wrap and show commas on every name except the last.
    val vehicles = listOf(
        VehicleData("Audi"),
        VehicleData("Volswager"),
        VehicleData("Audi"),
        VehicleData("Audi"),
        VehicleData("Audi"),
        VehicleData("Audi"),
    )
    // The view model is built directly here, and the LaunchedEffect still sends RequestDataLoad
    // when the preview composes.
    LocationsAddScreen(
        viewModel = LocationsAddViewModel(
            "0",
            initialState = LocationsAddState(
                vehicles = vehicles,
                objectsLocations = objectsLocations,
                enodeLocations = enodeLocations,
                newLocations = newLocations,
            )
        )
    )
}

/**
 * Uses only LocationsAddState defaults, so what appears depends on those defaults and on the view
 * model's busy flag.
 */
@Preview(showBackground = true)
@Composable
private fun ChargerViewAddScreenLoadingPreview() {
    LocationsAddScreen(
        viewModel = LocationsAddViewModel(
            "0",
            initialState = LocationsAddState(
            )
        )
    )
}


/**
 * Object and Enode lists are empty and newLocations keeps its default. If the select list comes
 * out empty, the empty-state picture and create button appear.
 */
@Preview(showBackground = true)
@Composable
private fun ChargerViewAddScreenEmptyPreview() {
    LocationsAddScreen(
        viewModel = LocationsAddViewModel(
            "0",
            initialState = LocationsAddState(
                objectsLocations = listOf(),
                enodeLocations = listOf(),
            )
        )
    )
}
