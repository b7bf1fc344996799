/*
 * Shows a home solar power system's details from a view model's state and sends user actions back
 * to it as events. The screen collects the state flow, forwards navigation effects to the caller
 * and sends an Appeared event while the state reports a first load. The content draws three info
 * cards, turning their keys into localized labels through resolveLabel, then a widget list. Widget
 * taps become WidgetTapped events carrying the link's action type and URL.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.feature.menu.menu.SectionTitle
import lt.solvilor.app.features.widget.WidgetListSection
import lt.solvilor.app.ui.common.loading.LoadingContainer

@Composable
fun HomeSolarPowerSystemInfoScreen(
    viewModel: HomeSolarPowerSystemInfoViewModel,
    onNavigateAction: (HomeSolarPowerSystemInfoNavigateAction) -> Unit,
    onBack: () -> Unit
) {
    // Each new state emitted by the view model recomposes the screen, so every card below always
    // reflects the latest state.
    val uiState by viewModel.state.collectAsState()

    // Keyed on Unit, so the collector starts when the screen enters composition and is not
    // restarted on recomposition. collectLatest cancels a handler still running when a newer
    // effect arrives. ShowError effects are received but do nothing here.
    LaunchedEffect(Unit) {
        viewModel.effects.collectLatest { effect ->
            when (effect) {
                is HomeSolarPowerSystemInfoEffect.Navigate -> onNavigateAction(effect.route)
                is HomeSolarPowerSystemInfoEffect.ShowError -> Unit
            }
        }
    }

    // Keyed on isFirstLoad, so the block reruns only when that flag changes. The event is sent
    // only when it is true: going from true to false reruns the block but sends nothing.
    LaunchedEffect(uiState.isFirstLoad) {
        if (uiState.isFirstLoad) {
            viewModel.onEvent(HomeSolarPowerSystemInfoEvent.Appeared)
        }
    }

    LoadingContainer(
        isLoading = uiState.isLoading,
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            AppNewTopNavigation(title = stringResource(R.string.home_solar_power_system_info_title)) {
                HomeSolarPowerSystemInfoContent(
                    state = uiState,
                    onEvent = viewModel::onEvent
                )
            }
        }
    }
}

@Composable
fun HomeSolarPowerSystemInfoContent(
    state: HomeSolarPowerSystemInfoState,
    onEvent: (HomeSolarPowerSystemInfoEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .padding(top = 24.dp, bottom = 40.dp)
    ) {
        Column {
            InfoCardSection(card = state.homePlantCard)
            Spacer(Modifier.height(40.dp))
            InfoCardSection(card = state.inverterCard)
            Spacer(Modifier.height(40.dp))
            // Only the accounting card gets a fixed 170dp label column, which lines its values up
            // at one horizontal position. The other cards let each label take its own width.
            InfoCardSection(card = state.accountingCard, defaultWidth = 170.dp)
            Spacer(Modifier.height(40.dp))
            // The section is chosen by this string key; a tapped link's actionType and url are
            // passed on unchanged for the view model to handle.
            WidgetListSection(
                "home_power_plant_info",
            ) { link ->
                onEvent(HomeSolarPowerSystemInfoEvent.WidgetTapped(link.actionType, link.url))
            }
        }
    }
}

@Composable
private fun InfoCardSection(card: InfoCard, defaultWidth: Dp? = null) {
    // A card with no rows renders nothing at all, not even its section title.
    if (card.rows.isEmpty()) return
    Column {
        SectionTitle(
            resolveLabel(card.titleKey),
        )
        AppElevation(elevation = 0.dp) {
            Column(Modifier.padding(vertical = 8.dp)) {
                card.rows.forEachIndexed { index, row ->
                    Row(
                        Modifier.padding(horizontal = 12.dp, vertical = 11.dp)
                    ) {
                        AppText(
                            text = resolveLabel(row.titleKey),
                            modifier = if (defaultWidth != null) Modifier.width(defaultWidth) else Modifier,
                            style = AppFont.bodyMedium,
                            color = AppColor.Text.primary,
                        )
                        // The weighted spacer takes all leftover width, pushing the value to the
                        // row's end.
                        Spacer(Modifier.weight(1f))
                        AppText(
                            text = row.value ?: "",
                            style = AppFont.bodyMediumBold,
                            color = AppColor.Text.primary,
                            textAlign = TextAlign.End,
                        )
                    }
                    // Dividers go only between rows: three rows give dividers after indexes 0 and
                    // 1, and none after the last. Padding comes before background in the modifier
                    // chain, so the 1dp line is inset 12dp at each side.
                    if (index < card.rows.size - 1) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .padding(horizontal = 12.dp)
                                .background(AppColor.Border.normal)
                        )
                    }
                }
            }
        }
    }
}

// Maps a label key to its localized string; unknown keys are shown as they are.
@Composable
private fun resolveLabel(key: String): String = when (key) {
    "home_solar_power_system_info_power_system_section_title" ->
        stringResource(R.string.home_solar_power_system_info_power_system_section_title)

    "home_solar_power_system_info_inverter_site_name_title" ->
        stringResource(R.string.home_solar_power_system_info_inverter_site_name_title)

    "home_solar_power_system_info_accounting_scheme_title" ->
        stringResource(R.string.home_solar_power_system_info_accounting_scheme_title)

    "home_solar_power_system_info_accounting_payoff_method_title" ->
        stringResource(R.string.home_solar_power_system_info_accounting_payoff_method_title)

    "home_solar_power_system_info_power_system_installed_capacity_title" ->
        stringResource(R.string.home_solar_power_system_info_power_system_installed_capacity_title)

    "home_solar_power_system_info_date_from_title" ->
        stringResource(R.string.home_solar_power_system_info_date_from_title)

    "home_solar_power_system_info_inverter_brand_title" ->
        stringResource(R.string.home_solar_power_system_info_inverter_brand_title)

    "home_solar_power_system_info_inverter_section_title" ->
        stringResource(R.string.home_solar_power_system_info_inverter_section_title)

    "home_solar_power_system_info_accounting_section_title" ->
        stringResource(R.string.home_solar_power_system_info_accounting_section_title)

    "home_solar_power_system_info_permitted_generation_capacity_title" ->
        stringResource(R.string.home_solar_power_system_info_permitted_generation_capacity_title)

    "home_solar_power_system_info_inverter_model_title" ->
        stringResource(R.string.home_solar_power_system_info_inverter_model_title)

    else -> key
}

/**
 * Previews only the top navigation bar with an empty body, so no view model or state is needed.
 */
@Preview
@Composable
private fun HvacScreenPreview1() {
    Column(modifier = Modifier.fillMaxSize()) {
        AppNewTopNavigation(title = stringResource(R.string.home_solar_power_system_info_title)) {
        }
    }
}
