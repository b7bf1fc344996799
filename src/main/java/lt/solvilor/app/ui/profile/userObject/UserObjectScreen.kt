/*
 * Renders the detail screen of one user object from UserObjectViewModel. Its state flow decides
 * which dialogs, modal, menu and rows appear, and every tap goes back as a UserObjectEvent.
 * Navigation and one-off UI events come from two separate flows, each collected in its own effect.
 * The object id reaches the view model only on each lifecycle resume. Rows for power plants, HVACs
 * and chargers are built from state.userObject, so they appear only once it is loaded. The
 * inverter-deleted sheet is controlled by the caller, not by the state.
 */
package lt.solvilor.app.ui.profile.userObject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppActionBottomSheet
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppLinkButton
import lt.solvilor.app.design.components.AppLinkButtonIcon
import lt.solvilor.app.design.components.AppLinkButtonType
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppSystemMessage
import lt.solvilor.app.design.components.AppSystemMessageType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.ui.common.loading.LoadingContainer
import lt.solvilor.app.ui.profile.components.ObjectPopupMenu
import lt.solvilor.app.ui.profile.components.ProfileCardItem
import lt.solvilor.app.ui.profile.modals.EditObjectNameModal

/**
 * One object of the profile: its usage, survey, power plants, HVACs and chargers, with a menu to
 * rename it, add a device or remove it.
 */
@Composable
fun UserObjectScreen(
    objectUOID: Int,
    showInverterDeletedSheet: Boolean = false,
    onDismissInverterDeletedSheet: () -> Unit = {},
    viewModel: UserObjectViewModel = viewModel(),
    onNavigateAction: (UserObjectNavigateAction) -> Unit = {},
) {
    // The state is read through delegation, so any field used below recomposes this screen when it
    // changes.
    val state by viewModel.state.collectAsState()
    // This separate busy flow alone drives the loading overlay here, unlike the add-equipment
    // screen, which also checks state.isLoading.
    val isBusy by viewModel.isBusy.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The collector below is started once, so it reads the latest callback through this.
    val currentOnNavigateAction by rememberUpdatedState(onNavigateAction)

    LaunchedEffect(viewModel) {
        // UserObjectNavigateCollector wraps the callback so that each navigation item from the
        // view model reaches the caller's current handler.
        viewModel.nav.collect(UserObjectNavigateCollector { currentOnNavigateAction(it) })
    }

    LaunchedEffect(viewModel) {
        // This runs in its own coroutine, so a slow navigation handler does not hold up UI events,
        // and the other way round.
        viewModel.events.collect(UserObjectUiEventCollector)
    }

    // Each resume sets the object again, which reloads the user data, so devices added in other
    // activities show when the user comes back.
    DisposableEffect(lifecycleOwner, objectUOID) {
        // ON_RESUME is also delivered when the observer is added to an owner that is already
        // resumed, so this also loads the object when the screen first shows.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onUserObjectEvent(UserObjectEvent.SetUserObjectId(objectUOID))
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // DisposableEffect restarts when lifecycleOwner or objectUOID changes, so a new observer
        // carrying the new id is registered after the old effect is disposed.
        UserObjectObserverDisposable(lifecycleOwner, observer)
    }

    // Both buttons only send an event; the dialog stays up until the view model clears
    // showDeleteObjectDialog.
    if (state.showDeleteObjectDialog) {
        AppAlertDialog(
            title = stringResource(R.string.profile_remove_object_title),
            description = stringResource(R.string.profile_object_delete_confirm),
            acceptButton = AlertAction(stringResource(R.string.general_yes)) {
                viewModel.onUserObjectEvent(UserObjectEvent.ConfirmDeleteObjectDialog)
            },
            dismissButton = AlertAction(stringResource(R.string.general_no)) {
                viewModel.onUserObjectEvent(UserObjectEvent.DismissDeleteObjectDialog)
            },
        )
    }

    if (state.showEditObjectNameModal) {
        // The starting text comes from objectTitleToEdit on each recomposition. Saving sends the
        // new title, and the modal stays until the state flag is cleared.
        EditObjectNameModal(
            value = viewModel.objectTitleToEdit(),
            onSaveClick = { title -> viewModel.onUserObjectEvent(UserObjectEvent.UpdateObjectTitle(title)) },
            onDismiss = { viewModel.onUserObjectEvent(UserObjectEvent.DismissObjectNameEditModal) },
        )
    }

    // This sheet is shown from the caller's flag, not the view model state. onSecondaryClick does
    // nothing here, and closing relies on onDismissInverterDeletedSheet making the caller reset
    // the flag.
    if (showInverterDeletedSheet) {
        AppActionBottomSheet(
            title = stringResource(R.string.inverter_removed_modal_title),
            message = stringResource(R.string.inverter_removed_modal_message),
            image = painter(AppImage.imgSuccessGreen),
            primaryButtonIcon = AppIcons.arrowRight,
            primaryButtonTitle = stringResource(R.string.inverter_removed_modal_add_new_inverter_button_title),
            secondaryButtonTitle = stringResource(R.string.inverter_removed_modal_back_button_title),
            onPrimaryClick = { viewModel.onUserObjectEvent(UserObjectEvent.AddInverter) },
            onSecondaryClick = {},
            onDismissRequest = onDismissInverterDeletedSheet,
        )
    }

    LoadingContainer(
        isLoading = isBusy,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The address subtitle is null until state.userObject is loaded.
        AppNewTopNavigation(
            title = state.objectTitle,
            subtitle = state.userObject?.address,
            onBack = { viewModel.onUserObjectEvent(UserObjectEvent.NavigateBack) },
            actions = {
                Box(contentAlignment = Alignment.TopStart) {
                    // Each menu choice only sends its event. Whether the menu closes afterwards is
                    // left to the view model resetting showObjectMenu.
                    if (state.showObjectMenu) {
                        ObjectPopupMenu(
                            onEditClick = { viewModel.onUserObjectEvent(UserObjectEvent.OpenObjectNameEditModal) },
                            onAddDeviceClick = { viewModel.onUserObjectEvent(UserObjectEvent.AddDevice) },
                            onDeleteClick = { viewModel.onUserObjectEvent(UserObjectEvent.DeleteUserObject) },
                            onDismiss = { viewModel.onUserObjectEvent(UserObjectEvent.DismissObjectMenu) },
                        )
                    }
                    // Tapping only asks the view model to open the menu; the menu appears once
                    // state.showObjectMenu is true.
                    AppIconButton(
                        icon = AppIcons.dotsVertical,
                        contentDescription = "",
                        type = AppIconButtonType.Simple,
                        size = AppIconButtonSize.Big,
                        onClick = { viewModel.onUserObjectEvent(UserObjectEvent.OpenObjectMenu) },
                    )
                }
            },
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The banner's close button sends DismissWarningMessage, but the banner stays as
                // long as shouldShowSurveyBanner is true. The 32 dp gap below it is drawn only
                // together with the banner.
                if (state.shouldShowSurveyBanner) {
                    AppSystemMessage(
                        text = stringResource(R.string.disag_intro_desc),
                        type = AppSystemMessageType.Blue,
                        actionText = stringResource(R.string.disag_start_title),
                        onActionClick = { viewModel.onUserObjectEvent(UserObjectEvent.AddObjectInfoClick) },
                        onCloseClick = { viewModel.onUserObjectEvent(UserObjectEvent.DismissWarningMessage) },
                    )
                    Spacer(Modifier.height(32.dp))
                }

                // The usage and survey rows are always shown, whether or not the object has
                // loaded.
                ObjectItem(
                    title = stringResource(R.string.usage_title),
                    icon = painter(AppIcons.electricity),
                    onClick = { viewModel.onUserObjectEvent(UserObjectEvent.OpenUsageFromWidget) },
                )

                ObjectItem(
                    title = stringResource(R.string.disag_intro_title),
                    icon = painter(AppIcons.BottomNav.pieChart),
                    onClick = { viewModel.onUserObjectEvent(UserObjectEvent.NavigateToObjectSurvey) },
                )

                // Everything in this block waits for the object. Before it loads, only the usage,
                // survey and add-device rows show.
                state.userObject?.let { userObject ->
                    // A power plant with an inverter opens its summary; one without asks to add
                    // an inverter.
                    userObject.remoteObjects.filter { it.isHomePowerPlant() }.forEach { remoteObject ->
                        ObjectItem(
                            title = stringResource(R.string.home_solar_power_system_title),
                            subtitle = remoteObject.`object`.address,
                            icon = painter(AppIcons.solarRoof),
                            onClick = {
                                if (viewModel.hasInverter(remoteObject)) {
                                    // hasInverter runs on each tap, using the remote object
                                    // captured when the row was drawn.
                                    viewModel.onUserObjectEvent(UserObjectEvent.OpenHomePowerPlantFromWidget(remoteObject))
                                } else {
                                    viewModel.onUserObjectEvent(UserObjectEvent.AddInverter)
                                }
                            },
                        )
                    }

                    // A single HVAC row stands for all of them, and a null or empty list shows
                    // none. Likewise, a null charger list below adds no charger rows.
                    if (!userObject.getHvacs().isNullOrEmpty()) {
                        ObjectItem(
                            title = stringResource(R.string.add_hvac_title),
                            icon = painter(AppIcons.heatingBoiler),
                            onClick = { viewModel.onUserObjectEvent(UserObjectEvent.OpenHvacs) },
                        )
                    }

                    // A charger without an external id opens the object's smart charging instead.
                    userObject.getChargers()?.forEach { charger ->
                        ObjectItem(
                            title = charger.formattedName,
                            subtitle = stringResource(R.string.add_device_charger_title),
                            icon = painter(AppIcons.plug),
                            onClick = {
                                val id = charger.externalId
                                if (id != null) {
                                    // id is non-null here because it was copied to a local above,
                                    // which lets Kotlin smart-cast it for OpenCharger.
                                    viewModel.onUserObjectEvent(UserObjectEvent.OpenCharger(id))
                                } else {
                                    viewModel.onUserObjectEvent(UserObjectEvent.OpenChargers)
                                }
                            },
                        )
                    }
                }

                // This 8 dp gap adds to the 8 dp that each card already leaves below itself,
                // giving 16 dp between the last row and the add-device link.
                Spacer(Modifier.height(8.dp))

                // This sends the same AddDevice event as the menu's add-device item, so both paths
                // lead wherever the view model sends that event.
                AppLinkButton(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.profile_add_device_title),
                    type = AppLinkButtonType.Medium,
                    icon = AppLinkButtonIcon.Start(AppIcons.plus),
                    onClick = { viewModel.onUserObjectEvent(UserObjectEvent.AddDevice) },
                )

                Spacer(Modifier.height(40.dp))
            }
        }
    }
}

/** A row of this object, its icon on the light blue background. */
@Composable
private fun ObjectItem(
    title: String,
    icon: Painter,
    subtitle: String? = null,
    onClick: () -> Unit,
) = ProfileCardItem(
    title = title,
    icon = icon,
    subtitle = subtitle,
    iconBackgroundColor = AppColor.Opacity.brightBlue16,
    onClick = onClick,
)
