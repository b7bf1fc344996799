/*
 * Renders a vehicle info screen from a view model's state: a loading overlay, pull-to-refresh, a
 * top bar with back action, an optional info card and a widget list. State and the busy flag are
 * collected from the view model, and user actions (first load, refresh, widget taps) go back to it
 * as events or calls. The view model owns all data, and the screen only reads it and forwards
 * intents. Errors are shown by an alert that reads the same view model.
 */
package lt.solvilor.app.features.smartCharging.info.vehicle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.core.UiText
import lt.solvilor.app.core.composeNavCtx
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppInfoCardData
import lt.solvilor.app.design.components.AppInfoCardDataRow
import lt.solvilor.app.design.components.AppInfoCardSection
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.features.smartCharging.SmartChargingBackReason
import lt.solvilor.app.features.widget.WidgetListSection
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Back from the top bar always reports a null reason. The nullable reason type lets other callers
 * pass a specific one.
 */
@Composable
fun VehicleInfoScreen(
    viewModel: VehicleInfoViewModel,
    onBack: (SmartChargingBackReason?) -> Unit = {}
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    // The initial false keeps the overlay hidden until the busy flow first emits.
    val isBusy by viewModel.isBusy.collectAsState(initial = false)

    // Runs once when the screen enters composition. The null check skips reloading when the view
    // model already holds a card, for example on returning to the screen.
    LaunchedEffect(Unit) {
        if (state.infoCard == null) {
            viewModel.sendEvent(VehicleInfoEvent.RequestDataLoad)
        }
    }

    // The overlay is suppressed during pull-to-refresh so only one indicator shows: busy true and
    // refreshing true gives isLoading false.
    LoadingContainer(isLoading = isBusy && !state.isRefreshing, modifier = Modifier.fillMaxSize()) {
        val pullRefreshState = rememberPullToRefreshState()
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = {
                viewModel.sendEvent(VehicleInfoEvent.RequestDataRefresh)
            },
            state = pullRefreshState,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            AppNewTopNavigation(
                title = stringResource(R.string.smart_charging_info_title),
                onBack = { onBack(null) }
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp)
                        .padding(top = 24.dp, bottom = 40.dp)
                ) {
                    // The `!!` below is needed because `state` is a delegated property, so Kotlin
                    // cannot smart-cast `infoCard` after this check.
                    if (state.infoCard != null) {
                        AppInfoCardSection(
                            card = state.infoCard!!,
                        )

                        Spacer(Modifier.height(40.dp))
                    }

                    // Widget taps are handled by the view model, with a navigation context built
                    // from the current Android context.
                    WidgetListSection(location = "smart_charging_vehicle_info",
                        onRowTap = { link ->
                            viewModel.handleWidgetAction(link, composeNavCtx(context))
                        })
                }
            }
        }
    }

    // Composed after the container, so it does not depend on loading or refresh state.
    AppErrorAlert(viewModel = viewModel)
}

// Maps known HVAC label keys to localized strings; any other key is returned unchanged.
@Composable
private fun resolveHvacInfoLabel(label: String): String = when (label) {
    "hvac_info_model_title" -> stringResource(R.string.hvac_info_model_title)
    "hvac_info_brand_title" -> stringResource(R.string.hvac_info_brand_title)
    "hvac_info_default_name_title" -> stringResource(R.string.hvac_info_default_name_title)
    else -> label
}

/**
 * Seeds `_state` with a non-null card, so the screen's first-load effect sends no load event in
 * the preview.
 */
@Preview
@Composable
private fun HvacInfoScreenPreview() {
    val vm = VehicleInfoViewModel(0, "1")
    vm._state.value = VehicleInfoState(
        infoCard = AppInfoCardData(
            title = UiText.String("asdfasdf"),
            rows = listOf(
                AppInfoCardDataRow(
                    UiText.String("hvac_info_brand_title"),
                    "brand"
                )
            )
        ),
    )
    VehicleInfoScreen(vm)
}
