/*
 * Shows three equipment choices for a user object and sends each tap to AddEquipmentViewModel as
 * an event. The screen renders from the view model's state flow plus a separate busy flag. It
 * turns one-off effects into navigation callbacks or an error dialog. The object is handed to the
 * view model during composition. The inverter dialogs are shown while their state flags are set,
 * and each dialog button sends a close event so the view model clears the flag.
 */
package lt.solvilor.app.ui.profile.addEquipment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lt.solvilor.app.R
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.ui.common.loading.LoadingContainer
import lt.solvilor.app.ui.profile.components.ProfileCardItem

/**
 * Lets the user pick the kind of equipment to add to the object: an inverter, an HVAC unit or a
 * charger. An inverter already on the object has to be removed before a new one is added.
 */
@Composable
fun AddEquipmentScreen(
    userObject: UserObjectData?,
    viewModel: AddEquipmentViewModel = viewModel(),
    onNavigateAction: (AddEquipmentNavigateAction) -> Unit = {},
) {
    val state by viewModel.state.collectAsState()
    val isBusy by viewModel.isBusy.collectAsState()
    val context = LocalContext.current
    // This is held locally instead of in the view model state. Setting it to null on OK removes
    // the dialog at the next recomposition.
    var errorDialogText by remember { mutableStateOf<String?>(null) }
    // The effect collector below starts once per view model, so it reads the newest callback
    // through this holder instead of the one captured at launch.
    val currentOnNavigateAction by rememberUpdatedState(onNavigateAction)

    // Handed over while composing, so the object's name is there for the first frame's subtitle.
    remember(userObject) {
        // remember re-runs this block only when userObject changes, so ordinary recompositions do
        // not resend the event.
        viewModel.onAddEquipmentEvent(AddEquipmentEvent.SetUserObject(userObject))
    }

    // This is keyed on the view model, so collection restarts only if a different view model is
    // passed in. It stops when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is AddEquipmentEffect.Navigate -> currentOnNavigateAction(effect.route)
                is AddEquipmentEffect.ShowError -> errorDialogText = effect.message
            }
        }
    }

    // Only one error shows at a time; a later ShowError effect replaces the text of a dialog that
    // is already open.
    errorDialogText?.let { text ->
        AppAlertDialog(
            description = text,
            dismissButton = AlertAction(stringResource(R.string.general_ok)) { errorDialogText = null },
        )
    }

    // Only an OK button is offered. Pressing it sends the close event, and the dialog stays until
    // the view model clears the state flag.
    if (state.showCantAddInverterAlert) {
        AppAlertDialog(
            description = stringResource(R.string.add_device_cant_add_inverter_message),
            dismissButton = AlertAction(stringResource(R.string.general_ok)) {
                viewModel.onAddEquipmentEvent(AddEquipmentEvent.CloseCantAddInverterAlert)
            },
        )
    }

    // Confirming removes the current inverter; the view model then opens the inverter setup.
    if (state.showChangeInverterAlert) {
        AppAlertDialog(
            title = stringResource(R.string.home_solar_power_system_remove_inverter_title),
            description = stringResource(R.string.home_solar_power_system_remove_inverter_message),
            acceptButton = AlertAction(stringResource(R.string.home_solar_power_system_remove_inverter_confirm_title)) {
                // The close event is sent before deleteInverter, so the alert flag is cleared
                // first whatever the delete then does.
                viewModel.onAddEquipmentEvent(AddEquipmentEvent.CloseChangeInverterAlert)
                viewModel.deleteInverter()
            },
            dismissButton = AlertAction(stringResource(R.string.home_solar_power_system_remove_inverter_cancel_title)) {
                viewModel.onAddEquipmentEvent(AddEquipmentEvent.CloseChangeInverterAlert)
            },
        )
    }

    // The loading overlay shows while either the state reports loading or the separate busy flow
    // is true.
    LoadingContainer(
        isLoading = state.isLoading || isBusy,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The subtitle is the object name only when an object was passed in; with a null
        // userObject it is null.
        AppNewTopNavigation(
            title = stringResource(R.string.profile_add_device_title),
            subtitle = userObject?.let { viewModel.objectName(context) },
            onBack = { viewModel.onAddEquipmentEvent(AddEquipmentEvent.NavigateBack) },
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each card only sends an event. Whether an inverter alert appears or navigation
                // happens is decided in the view model.
                ProfileCardItem(
                    title = stringResource(R.string.add_inverter_title),
                    subtitle = stringResource(R.string.add_inverter_description),
                    icon = painter(AppImage.imgHomeInverterWithBackground),
                    onClick = { viewModel.onAddEquipmentEvent(AddEquipmentEvent.AddInverterTapped) },
                )
                ProfileCardItem(
                    title = stringResource(R.string.add_hvac_title),
                    subtitle = stringResource(R.string.add_hvac_description),
                    icon = painter(AppImage.imgHomeHvacWithBackground),
                    onClick = { viewModel.onAddEquipmentEvent(AddEquipmentEvent.AddHvacTapped) },
                )
                ProfileCardItem(
                    title = stringResource(R.string.add_device_charger_title),
                    subtitle = stringResource(R.string.smart_charging_charger_add_suggestion),
                    icon = painter(AppImage.imgChargerWithBackground),
                    onClick = { viewModel.onAddEquipmentEvent(AddEquipmentEvent.AddChargerTapped) },
                )
                Spacer(Modifier.height(40.dp))
            }
        }
    }
}
