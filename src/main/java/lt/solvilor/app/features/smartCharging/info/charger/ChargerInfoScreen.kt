/*
 * Renders the charger info page of the smart charging flow from the view model's state: an
 * optional info card followed by a widget list, under a top bar. The screen collects the state and
 * busy flags as Compose state. User gestures go back to the view model, either as events (first
 * load, pull-to-refresh) or as widget actions carrying a navigation context. Errors appear in an
 * alert driven by the same view model.
 */
package lt.solvilor.app.features.smartCharging.info.charger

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.core.UiText
import lt.solvilor.app.core.composeNavCtx
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppInfoCardData
import lt.solvilor.app.design.components.AppInfoCardDataRow
import lt.solvilor.app.design.components.AppInfoCardSection
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.smartCharging.SmartChargingBackReason
import lt.solvilor.app.features.widget.WidgetListSection
import lt.solvilor.app.ui.common.loading.LoadingContainer

@Composable
fun ChargerInfoScreen(
    viewModel: ChargerInfoViewModel,
    onBack: (SmartChargingBackReason?) -> Unit = {},
) {
    val state by viewModel.state.collectAsState()
    // Starts as false until the busy flow emits, so the first frame shows no loading overlay.
    val busy by viewModel.isBusy.collectAsState(false)
    val context = LocalContext.current


    // Keyed on Unit, so this runs once each time the screen enters composition. Data is requested
    // only when no card is loaded yet, which avoids a reload when state already holds a card.
    LaunchedEffect(Unit) {

        if (state.infoCard == null) {
            viewModel.sendEvent(ChargerInfoEvent.RequestDataLoad)
        }
    }

    // The full-screen loader is hidden during a pull-to-refresh so that only the pull indicator
    // shows. For example, busy true and isRefreshing true gives isLoading false.
    LoadingContainer(
        isLoading = busy && !state.isRefreshing,
        modifier = Modifier.fillMaxSize()
    ) {
        val pullToRefreshState = rememberPullToRefreshState()
        // The indicator follows state.isRefreshing, so it stays visible until the view model
        // clears that flag after handling RequestDataRefresh.
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = remember(viewModel) { { viewModel.sendEvent(ChargerInfoEvent.RequestDataRefresh) } },
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White),
            state = pullToRefreshState,
        ) {
            // Going back from this screen always reports a null reason.
            AppNewTopNavigation(
                title = stringResource(R.string.smart_charging_info_title),
                onBack = remember(onBack) { { onBack(null) } },
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp)
                        .padding(top = 24.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With no card, both the section and its 40dp gap are skipped, and the widget
                    // list moves to the top.
                    state.infoCard?.let { infoCard ->
                        AppInfoCardSection(infoCard)

                        Spacer(Modifier.height(40.dp))
                    }

                    // The location string is passed as the widget list's key. Row taps go to the
                    // view model together with a navigation context built from the current Android
                    // context.
                    WidgetListSection(
                        location = "smart_charging_charger_info",
                        onRowTap = remember(viewModel, context) {
                            { widgetData: Link ->
                                viewModel.handleWidgetAction(
                                    widgetData,
                                    composeNavCtx(context)
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    // Drawn after the loading container, so the alert is composed on every pass whatever the
    // loading state.
    AppErrorAlert(viewModel)
}

@Composable
private fun resolveHvacInfoLabel(label: String): String {
    // Known label keys map to localized strings; any other value is returned unchanged.
    return when (label) {
        "hvac_info_model_title" -> stringResource(R.string.hvac_info_model_title)
        "hvac_info_brand_title" -> stringResource(R.string.hvac_info_brand_title)
        "hvac_info_default_name_title" -> stringResource(R.string.hvac_info_default_name_title)

        else -> label
    }
}

@Composable
private fun HvacInfoScreenPreview() {
    val model = ChargerInfoViewModel(0, "1")
    // Sets the state directly with a ready info card, so the screen's load effect finds a non-null
    // card and sends no load event.
    model._state.value = ChargerInfoState(
        infoCard = AppInfoCardData(
            title = UiText.String("asdfasdf"),
            rows = listOf(
                AppInfoCardDataRow(UiText.String("hvac_info_brand_title"), "brand"),
            ),
        ),
    )

    ChargerInfoScreen(model)
}
