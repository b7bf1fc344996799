/*
 * Renders a screen that lists charging locations as cards under a pull-to-refresh container, plus
 * the bottom sheets and dialogs for renaming, acting on and deleting a location. LocationsScreen
 * reads a state flow and a busy flow from LocationsViewModel, asks for the first data load once,
 * and reports user actions back as LocationsEvent values instead of changing anything itself.
 * Which overlay appears depends only on which state field is non-null (renameThisLocation,
 * actionsForThisLocation, deleteThisLocation) or on showDeleteSuccess, so the view model must
 * clear these through the matching Dismiss events. LocationDataBlock draws one card, and the
 * preview functions build view models from fixed sample state.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import lt.solvilor.app.R
import lt.solvilor.app.data.Device
import lt.solvilor.app.data.DeviceType
import lt.solvilor.app.data.ObjectData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.UserRemoteObjectData
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleInformation
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppActionBottomSheet
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonIcon
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.features.smartCharging.components.VehicleName
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * When onBack is null the top bar's back action still exists but does nothing, because the
 * remembered lambda calls onBack only through a safe call.
 */
@Composable
fun LocationsScreen(
    viewModel: LocationsViewModel,
    onBack: (() -> Unit)? = null
) {
    val state = viewModel.state.collectAsState()
    // The initial value false keeps the loading overlay hidden until the busy flow emits its first
    // value.
    val isBusy = viewModel.isBusy.collectAsState(false)
    // Keyed on Unit, this effect sends RequestDataLoad once each time the screen enters
    // composition. Recompositions caused by state changes do not send it again.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(LocationsEvent.RequestDataLoad)
    }

    // The full-screen loader is suppressed during a pull refresh so only one indicator shows. For
    // example, busy true and refreshing true gives isLoading false, while busy true and refreshing
    // false gives true.
    LoadingContainer(
        isLoading = isBusy.value && !state.value.isRefreshing,
        modifier = Modifier.fillMaxSize()
    ) {
        val pullToRefreshState = rememberPullToRefreshState()

        PullToRefreshBox(
            isRefreshing = state.value.isRefreshing,
            onRefresh = remember(viewModel) {
                {
                    viewModel.sendEvent(LocationsEvent.RequestDataRefresh)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = pullToRefreshState
        ) {
            AppNewTopNavigation(
                title = stringResource(R.string.smart_charging_device_locations_title),
                null,
                subtitleContent = {
                    state.value.vehicles?.also {
                        // The subtitle appears only once vehicles is non-null. FlowRow wraps the
                        // names onto further lines when they do not fit the width.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            it.forEachIndexed { index, data ->
                                Row() {
                                    VehicleName(
                                        data = data
                                    )

                                    // A comma follows each name except the last. With three
                                    // vehicles, indices 0 and 1 get a comma and index 2 does not.
                                    // Because each name and its comma share one Row, a wrap never
                                    // starts a line with a comma.
                                    if (index < it.size - 1) {
                                        AppText(
                                            ",",
                                            modifier = Modifier.padding(end = 4.dp),
                                            font = AppFont.bodyMedium
                                        )
                                    }
                                }
                            }
                        }
                    }
                },
                onBack = remember(onBack) { { onBack?.invoke() } },
                bottomContent = { it ->
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 40.dp)) {

                        // The add button is absent while enodeLocations is null. Once loaded, it
                        // is Primary for an empty list, where it is the only call to action, and
                        // Secondary when locations exist.
                        state.value.enodeLocations?.also {
                            AppButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 32.dp),
                                text = stringResource(R.string.smart_charging_add_charging_location_action),
                                type =
                                if (it.isEmpty()) AppButtonType.Primary
                                else AppButtonType.Secondary,
                                size = AppButtonSize.Large,
                                icon = AppButtonIcon.Start(icon = AppIcons.plus),
                                onClick = remember(viewModel) { { viewModel.sendEvent(LocationsEvent.AddLocation) } }
                            )
                        }
                    }
                }) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 40.dp)) {
                    // Three cases come from one field. A null list draws nothing in the body, an
                    // empty list draws the pin illustration and hint text, and a non-empty list
                    // draws the description and the cards.
                    state.value.enodeLocations?.also {
                        if (it.isEmpty()) {
                            Spacer(modifier = Modifier.height(80.dp))

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    painterResource(R.drawable.img_pin_pink),
                                    null,
                                    modifier = Modifier.size(80.dp)
                                )

                                AppText(
                                    stringResource(R.string.smart_charging_empty_location_desc),
                                    modifier = Modifier.width(224.dp),
                                    font = AppFont.bodyLarge,
                                    alignment = TextAlign.Center
                                )
                            }
                        } else {
                            AppText(
                                stringResource(R.string.smart_charging_vehicle_locations_desc),
                                color = AppColor.Text.primary,
                                font = AppFont.bodyLarge
                            )

                            Spacer(modifier = Modifier.height(32.dp))

                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // getUserObjectByLocation and hasActiveCharging run during
                                // composition, so they are evaluated again for every card on each
                                // recomposition of this block.
                                it.forEach { data ->
                                    LocationDataBlock(
                                        data,
                                        viewModel.getUserObjectByLocation(data),
                                        viewModel.hasActiveCharging(data),
                                        remember(viewModel) { {
                                            viewModel.sendEvent(
                                                LocationsEvent.ShowLocationActions(it)
                                            )
                                        } }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The error alert sits outside the loading container, so it is not covered by the loading
    // overlay.
    AppErrorAlert(viewModel)

    // The rename sheet stays open for as long as renameThisLocation is non-null. The sheet starts
    // with the current name and passes the edited text to onSave as it.
    state.value.renameThisLocation?.also { locationData ->
        RenameBottomSheet(
            title = stringResource(R.string.smart_charging_location_rename_title),
            subTitle = stringResource(R.string.smart_charging_location_rename_field),
            value = locationData.name,
            onSave = remember(viewModel, locationData) { {
                viewModel.sendEvent(
                    LocationsEvent.RenameLocation(locationData, it)
                )
            } },
            onDismiss = remember(viewModel) { { viewModel.sendEvent(LocationsEvent.DismissRenameLocation) } }
        )
    }

    state.value.actionsForThisLocation?.also { locationData ->
        LocationActionsBottomSheet(
            viewModel = viewModel,
            location = locationData,
            onAction = remember(viewModel, locationData) { {
                // The when covers the three LocationActionEnum values RENAME, DELETE and LINK.
                // Each asks the view model to open the follow-up overlay for the same location.
                when (it) {
                    LocationActionEnum.RENAME -> {
                        viewModel.sendEvent(LocationsEvent.ShowRenameLocation(locationData))
                    }
                    LocationActionEnum.DELETE -> {
                        viewModel.sendEvent(LocationsEvent.ShowDeleteLocation(locationData))
                    }
                    LocationActionEnum.LINK -> {
                        viewModel.sendEvent(LocationsEvent.ShowLinkLocation(locationData))
                    }
                }

                // DismissLocationActions is sent after the chosen Show event, so the follow-up
                // request is queued before the actions sheet is closed.
                viewModel.sendEvent(LocationsEvent.DismissLocationActions)
            } },
            onDismiss = remember(viewModel) {{ viewModel.sendEvent(LocationsEvent.DismissLocationActions) }}
        )
    }

    // The confirmation dialog shows while deleteThisLocation is non-null. Only the accept action
    // sends DeleteLocation, and dismissing the dialog sends DismissDeleteActions.
    state.value.deleteThisLocation?.also { locationData ->
        AppAlertDialog(
            title = stringResource(R.string.smart_charging_location_delete_confirm_title),
            description = stringResource(R.string.smart_charging_location_delete_confirm_desc),
            dismissButton = AlertAction(
                stringResource(R.string.smart_charging_action_dont_delete_location),
                onClick = remember { {  } }),
            acceptButton = AlertAction(
                stringResource(R.string.smart_charging_action_confirm_delete_location),
                onClick = remember(viewModel, locationData) { { viewModel.sendEvent(LocationsEvent.DeleteLocation(locationData)) } }
            ),
            onDismiss = remember(viewModel) { {
                viewModel.sendEvent(LocationsEvent.DismissDeleteActions)
            } }
        )
    }

    // The success sheet has two actions. The primary one sends AddLocation, while both the
    // secondary button and a dismiss gesture send DismissDeleteSuccess.
    if(state.value.showDeleteSuccess) {
        AppActionBottomSheet(
            title = stringResource(R.string.smart_charging_location_deleted_title),
            message = stringResource(R.string.smart_charging_location_deleted_desc),
            primaryButtonTitle = stringResource(R.string.smart_charging_action_add_another_location),
            secondaryButtonTitle = stringResource(R.string.action_not_now),
            onPrimaryClick = remember(viewModel) { { viewModel.sendEvent(LocationsEvent.AddLocation) } },
            onDismissRequest = remember(viewModel) { { viewModel.sendEvent(LocationsEvent.DismissDeleteSuccess) } },
            onSecondaryClick =
                remember(viewModel) { { viewModel.sendEvent(LocationsEvent.DismissDeleteSuccess) } },
        )
    }
}

/**
 * hasActiveCharging only changes how the edit button looks. onEdit receives the same LocationData
 * the card was drawn from.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun LocationDataBlock(data: LocationData,
                              userObject: UserObjectData? = null,
                              hasActiveCharging: Boolean = false,
                              onEdit: (LocationData) -> Unit = { }
) {
    AppElevation {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()) {
                // Weight 1f gives the text column all the width the edit button leaves, and
                // maxLines 1 keeps long names and addresses to a single line.
                Column(modifier = Modifier.weight(1f)) {
                    AppText(
                        data.formattedName,
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 1,
                        font = AppFont.headingMedium
                    )

                    // When address is null the second line is left out, so the card holds only the
                    // name next to the edit button.
                    data.address?.also {
                        AppText(
                            it,
                            modifier = Modifier.fillMaxWidth(),
                            maxLines = 1,
                            font = AppFont.bodyMedium
                        )
                    }
                }

                // The button looks disabled while a vehicle charges at this location, but a tap
                // still reaches onEdit.
                AppIconButton(
                    icon = AppIcons.edit,
                    contentDescription = "edit",
                    type = AppIconButtonType.Grey,
                    size = AppIconButtonSize.Medium,
                    isDisabled = hasActiveCharging,
                    allowClickWhenDisabled = true,
                    onClick = remember(onEdit, data) { { onEdit(data) } }
                )
            }

            // The map image is loaded by Glide from data.mapUrl and shows the pin drawable until
            // loading finishes. Crop fills the full width and the 120 dp height, trimming whatever
            // overflows.
            GlideImage(
                model = Uri.parse(data.mapUrl),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                loading = placeholder(R.drawable.img_pin)
            )
        }
    }
}

@Composable
@Preview(showBackground = true,
    showSystemUi = true,
    locale = "lt"
)
/**
 * Two locations and six vehicles drive the preview down the non-empty card branch and give the
 * FlowRow subtitle enough names to wrap.
 */
private fun ChargerViewScreenPreview() {
    LocationsScreen(
        LocationsViewModel(
            "0",
            LocationsState(
                enodeLocations = listOf(
                    LocationData(
                        "0000",
                        name = "Enode location #1",
                        address = "address#1",
                        latitude = null,
                        longitude = null,
                        timezoneName = "EET"
                    ),
                    LocationData(
                        "0001",
                        name = "Enode location #2",
                        address = "address#2",
                        latitude = null,
                        longitude = null,
                        timezoneName = "EET"
                    )
                ),
                vehicles = listOf(
                    VehicleData(
                        vendor = "Audi",
                        information = VehicleInformation("Audi")
                    ),
                    VehicleData(vendor = "Volswager"),
                    VehicleData(vendor = "Audi"),
                    VehicleData(vendor = "Audi"),
                    VehicleData(vendor = "Audi"),
                    VehicleData(vendor = "Audi"),
                ),
            )
        )
    )
}

@Composable
@Preview(showBackground = true,
    showSystemUi = true,
    locale = "lt"
)
/**
 * LocationsState is built with no arguments, so its defaults decide which branches of the screen
 * this preview shows.
 */
private fun ChargerViewScreenLoadingPreview() {
    LocationsScreen(
        LocationsViewModel(
            "0",
            LocationsState()
        )
    )
}

@Composable
@Preview(showBackground = true,
    showSystemUi = true,
    locale = "lt"
)
/**
 * An empty, non-null location list drives the preview into the pin illustration branch with a
 * Primary add button.
 */
private fun ChargerViewScreenEmptyPreview() {
    LocationsScreen(
        LocationsViewModel(
            "0",
            LocationsState(
                enodeLocations = emptyList(),
            )
        )
    )
}

@Composable
@Preview(showBackground = true,
    showSystemUi = true,
    locale = "lt"
)
/**
 * A single card is previewed with hasActiveCharging at its default false and onEdit as a no-op.
 */
private fun LocationDataBlockPreview() {

    // The user object holds one inverter device and one remote object with its own inverter, while
    // the location has only a name.
    LocationDataBlock(
        LocationData(name = "Address"),
        UserObjectData(0,0,`object` = ObjectData(0, devices = listOf(
            Device(0, type = DeviceType.INVERTER)
        )),
            remoteObjects = mutableListOf(UserRemoteObjectData(0, 0, `object` = ObjectData(0, devices = listOf(
                Device(0, type = DeviceType.INVERTER, model = "Solis S6-HTdf8")
            )))),
            )
    )
}
