package lt.solvilor.app.features.hvac.view

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.features.hvac.hvacTemperature.TemperatureInputBottomSheet
import lt.solvilor.app.features.hvac.list.HvacListNavigateAction
import lt.solvilor.app.ui.common.loading.LoadingContainer

@Composable
fun HvacScreen(
    viewModel: HvacViewModel,
    title: String,
    onBack: () -> Unit,
    onNavigateAction: (HvacListNavigateAction) -> Unit = {},
    onShowError: (String) -> Unit = {}
) {
    val context = LocalContext.current
    val state = viewModel.state.collectAsState()
    val modeChangeState = viewModel.modeChangeState.collectAsState()
    // These flags live only in this composable, not in the view model. Being `remember`, not
    // `rememberSaveable`, they reset on configuration change.
    val isModeSelectionShown = remember { mutableStateOf(false) }
    val isCurrentTemperatureAlertShown = remember { mutableStateOf(false) }
    val isDeleteAlertShown = remember { mutableStateOf(false) }
    val shouldRevertModeOnModalDismiss = remember { mutableStateOf(true) }

    // Load device on first composition
    LaunchedEffect(Unit) {
        // `Unit` as key means this runs once each time the screen enters composition, not on every
        // recomposition.
        viewModel.sendEvent(HvacEvent.Load)
    }

    // Error alert
    state.value.errorData?.let { error ->
        AppInfoBottomSheet(
            title = error.getTitle(context),
            message = error.getMessage(context),
            onDismiss = remember(viewModel) { { viewModel.sendEvent(HvacEvent.ErrorModalDismissed) } }
        )
    }

    // Offline alert
    if (state.value.isOfflineAlertVisible) {
        // Visibility comes from view model state, so the dialog stays until the view model handles
        // `OfflineAlertDismissed`. Both buttons and outside dismissal send that event.
        // `remember(viewModel)` keeps the lambdas the same across recompositions.
        AppAlertDialog(
            title = stringResource(R.string.hvac_device_off_alert_title),
            message = stringResource(R.string.hvac_device_off_alert_message),
            primaryAction = AlertAction(
                title = stringResource(R.string.action_got_it),
                onClick = remember(viewModel) { { viewModel.sendEvent(HvacEvent.OfflineAlertDismissed) } }
            ),
            onDismissRequest = remember(viewModel) { { viewModel.sendEvent(HvacEvent.OfflineAlertDismissed) } }
        )
    }

    // Current temperature info alert
    if (isCurrentTemperatureAlertShown.value) {
        AppAlertDialog(
            title = stringResource(R.string.hvac_current_temperature_alert_title),
            message = stringResource(R.string.hvac_current_temperature_alert_message),
            primaryAction = AlertAction(
                title = stringResource(R.string.action_got_it),
                onClick = { isCurrentTemperatureAlertShown.value = false }
            ),
            onDismissRequest = { isCurrentTemperatureAlertShown.value = false }
        )
    }

    // Temperature input bottom sheet
    if (state.value.isTemperatureInputModalVisible &&
        state.value.targetTemperature != null &&
        state.value.minTemperature != null &&
        state.value.maxTemperature != null) {
        // The `!!` reads hold because the condition above checks all three for null within the
        // same composition. So the sheet opens only once target, min and max are known, even if
        // the visible flag is set earlier.
        TemperatureInputBottomSheet(
            initialTemperature = state.value.targetTemperature!!,
            minTemperature = state.value.minTemperature!!,
            maxTemperature = state.value.maxTemperature!!,
            temperatureStep = viewModel.getTemperatureStep(),
            onTemperatureChanged = remember(viewModel) { { temp: Double -> viewModel.sendEvent(HvacEvent.TemperatureChanged(temp)) } },
            onDismiss = remember(viewModel) { { viewModel.sendEvent(HvacEvent.DismissTemperatureInputModal) } }
        )
    }

    // Delete HVAC confirmation
    if (isDeleteAlertShown.value) {
        // Only confirming sends an event to the view model. Cancel and outside dismissal just
        // close this locally held dialog.
        AppAlertDialog(
            title = stringResource(R.string.hvac_delete_hvac_alert_title),
            message = stringResource(R.string.hvac_delete_hvac_alert_message),
            primaryAction = AlertAction(
                title = stringResource(R.string.hvac_delete_hvac_alert_button_confirm_title),
                onClick = {
                    viewModel.sendEvent(HvacEvent.DeleteHvacConfirmed)
                    isDeleteAlertShown.value = false
                }
            ),
            secondaryAction = AlertAction(
                title = stringResource(R.string.hvac_delete_hvac_alert_button_cancel_title),
                onClick = { isDeleteAlertShown.value = false }
            ),
            onDismissRequest = { isDeleteAlertShown.value = false }
        )
    }

    // Recomputed from the current state on every recomposition.
    val headerColor = headerGradientColor(state.value)
    val coroutineScope = rememberCoroutineScope()

    // Full screen layout with loading state
    LoadingContainer(
        isLoading = state.value.isLoading && !state.value.isRefreshing,
    ) {
        // The full-screen loader is skipped while `isRefreshing`, so a refresh keeps the content
        // visible. The container's `BoxScope` is passed on as the last argument.
        HvacScreenContent(viewModel, state, title, headerColor, onBack, isModeSelectionShown, isDeleteAlertShown, context, modeChangeState, isCurrentTemperatureAlertShown, this)
    }
}

@Composable
private fun HvacScreenContent(
    model: HvacViewModel,
    state: State<HvacViewState>,
    title: String,
    headerColor: Color,
    onBack: () -> Unit,
    isModeSelectionShown: MutableState<Boolean>,
    isDeleteAlertShown: MutableState<Boolean>,
    context: Context,
    modeChangeState: State<ModeChangeState>,
    isCurrentTemperatureAlertShown:  MutableState<Boolean>,
    boxScope: BoxScope
) {
}
