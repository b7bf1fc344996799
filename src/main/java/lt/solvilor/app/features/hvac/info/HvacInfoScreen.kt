/*
 * Renders an information screen for one HVAC unit: a card of label and value rows, followed by a
 * widget list, inside a top bar with a back action. The screen reads its state from the view
 * model's state flow, passes each emitted effect to the caller's onEffect, and sends user actions
 * back through onEvent. While the state marks a first load, the screen sends an Appeared event. A
 * loading flag drives two indicators: a full-screen loader during the first load and the
 * pull-to-refresh spinner on later loads.
 */
package lt.solvilor.app.features.hvac.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import lt.solvilor.app.R
import lt.solvilor.app.core.composeNavCtx
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.feature.menu.menu.SectionTitle
import lt.solvilor.app.features.widget.WidgetListSection
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Hosts the whole screen, wiring view model state, effects and events to the loading container,
 * the refresh box and the card and widget sections.
 */
@Composable
fun HvacInfoScreen(
    viewModel: HvacInfoViewModel,
    onBack: () -> Unit,
    onEffect: (HvacInfoEffect) -> Unit
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so the effect collector starts once and runs for as long as the screen stays
    // in composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.effects.collectLatest { onEffect(it) }
    }

    // Keyed on isFirstLoad, so this reruns whenever the flag changes; Appeared is sent only while
    // the flag is true, so a cleared flag stops further load requests from this effect.
    LaunchedEffect(state.isFirstLoad) {
        if (state.isFirstLoad) {
            viewModel.onEvent(HvacInfoEvent.Appeared)
        }
    }

    // The loading flag is split by isFirstLoad: with isLoading true and isFirstLoad true, the
    // full-screen loader shows; with isLoading true and isFirstLoad false, only the
    // pull-to-refresh spinner shows over the existing content.
    LoadingContainer(
        isLoading = state.isLoading && state.isFirstLoad,
        modifier = Modifier.fillMaxSize()
    ) {
        val pullToRefreshState = rememberPullToRefreshState()
        PullToRefreshBox(
            isRefreshing = state.isLoading && !state.isFirstLoad,
            onRefresh = { viewModel.onEvent(HvacInfoEvent.RefreshRequested) },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            state = pullToRefreshState
        ) {
            val title = stringResource(R.string.hvac_info_title)

            AppNewTopNavigation(
                title = title,
                onBack = onBack,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp)
                        .padding(top = 24.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The card section draws nothing when the card has no rows, so the widget list
                    // then sits after just the spacer.
                    HvacInfoCardSection(card = state.infoCard)

                    Spacer(modifier = Modifier.height(40.dp))

                    // The location string selects which widgets this section lists; each tapped
                    // link goes to the view model together with a navigation context built from
                    // the current Android context.
                    WidgetListSection(
                        location = "home_hvac_info",
                        onRowTap = { link ->
                            viewModel.onEvent(HvacInfoEvent.WidgetTapped(link, composeNavCtx(context)))
                        }
                    )
                }
            }
        }
    }
}

/**
 * Returns early on an empty row list, so neither the section title nor the elevated card appears.
 */
@Composable
private fun HvacInfoCardSection(card: HvacInfoCard) {
    if (card.rows.isEmpty()) return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(title = card.title)
        AppElevation(elevation = 0.dp) {
            Column(
                modifier = Modifier.padding(
                    horizontal = 4.dp,
                    vertical = 8.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each row puts a resolved label on the left and its value on the right.
                card.rows.forEachIndexed { index, row ->
                    Row(
                        modifier = Modifier.padding(
                            horizontal = 12.dp,
                            vertical = 11.dp
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        AppText(
                            text = resolveHvacInfoLabel(row.titleKey),
                            appFont = AppFont.bodyMedium,
                            color = AppColor.Text.primary
                        )

                        // The weighted spacer takes up all free width, pushing the value text to
                        // the row's end edge.
                        Spacer(modifier = Modifier.weight(1f))

                        AppText(
                            text = row.value.orEmpty(),
                            appFont = AppFont.bodyMediumBold,
                            color = AppColor.Text.primary,
                            textAlign = TextAlign.End
                        )
                    }

                    // Dividers go only between rows: with three rows, indices 0 and 1 get one and
                    // index 2 does not.
                    if (index < card.rows.lastIndex) {
                        // The horizontal padding comes before background in the modifier chain, so
                        // the one-pixel-high line is inset 12dp from each side.
                        Box(
                            modifier = Modifier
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

/**
 * Maps the three known keys to localized strings; any other key is shown verbatim as the label.
 */
@Composable
private fun resolveHvacInfoLabel(labelKey: String): String = when (labelKey) {
    "hvac_info_default_name_title" -> stringResource(R.string.hvac_info_default_name_title)
    "hvac_info_brand_title" -> stringResource(R.string.hvac_info_brand_title)
    "hvac_info_model_title" -> stringResource(R.string.hvac_info_model_title)
    else -> labelKey
}

/**
 * Builds a real view model and writes its state directly, so the preview shows a three-row card
 * without running any load.
 */
@Preview
@Composable
private fun HvacInfoScreenPreview() {
    val context = LocalContext.current
    val viewModel = HvacInfoViewModel(
        hvacId = "1",
        appContext = context
    )
    viewModel._state.value = HvacInfoState(
        infoCard = HvacInfoCard(
            title = "asdfasdf",
            rows = listOf(
                HvacInfoCardRow(titleKey = "hvac_info_brand_title", value = "brand"),
                HvacInfoCardRow(titleKey = "hvac_info_brand_title", value = "brand"),
                HvacInfoCardRow(titleKey = "hvac_info_brand_title", value = "brand")
            )
        ),
        false,
        false
    )
    HvacInfoScreen(
        viewModel = viewModel,
        onBack = {},
        onEffect = {}
    )
}
