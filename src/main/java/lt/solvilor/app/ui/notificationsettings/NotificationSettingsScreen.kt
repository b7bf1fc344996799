/*
 * Renders a scrollable notification-settings screen in Compose from the state that a
 * NotificationSettingsViewModel exposes. NotificationSettingsScreen collects that state, asks the
 * view model to update once on entering composition, and reports each scroll offset change to its
 * caller. Groups then draws each group that has subgroups as an uppercase header followed by up to
 * two elevated cards. Navigatable subgroups go in the first card and turn taps into onNavigate
 * calls chosen by subgroup id. The remaining subgroups go in the second card as toggles whose
 * changes are handed to the view model's toggleClick.
 */
package lt.solvilor.app.ui.notificationsettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import lt.solvilor.app.R
import lt.solvilor.app.data.NotificationGroup
import lt.solvilor.app.data.SubGroup
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppTopNavigation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.ui.notificationsettings.components.NotificationSettingItem

/**
 * The screen navigates nowhere by itself; back taps and subgroup taps only raise onBackClick and
 * onNavigate, so the caller decides where to go.
 */
@Composable
internal fun NotificationSettingsScreen(
    navController: NavController? = null,
    viewModel: NotificationSettingsViewModel = viewModel(),
    onBackClick: () -> Unit = {},
    onNavigate: (NotificationSettingsNavigatePath) -> Unit = {},
    onScroll: (scrollY: Int) -> Unit = {},
) {
    // collectAsState recomposes the screen whenever the view model publishes a new state, so
    // Groups redraws with the latest group list.
    val state by viewModel.state.collectAsState()
    val scrollState = rememberScrollState()

    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition, and runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.update()
    }

    // snapshotFlow emits the current offset in pixels and then each changed value, so scrolling
    // from 0 to 120 reports 0 first and then the new offsets up to 120; collection stops when the
    // effect leaves composition.
    LaunchedEffect(scrollState) {
        snapshotFlow { scrollState.value }.collect { onScroll(it) }
    }

    // The whole column scrolls, including the top navigation bar, so the bar moves off screen with
    // the content rather than staying pinned.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppTopNavigation(
            title = stringResource(R.string.notifications_settings_title),
            onBackClick = { onBackClick() }
        )

        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = stringResource(R.string.notifications_settings_description),
                color = AppColor.Text.primary,
                style = AppFont.bodyLarge,
            )

            Groups(
                state = state,
                viewModel = viewModel,
                onNavigate = onNavigate,
            )
        }
    }
}

/**
 * Lays out one section per group, rereading preferences from the view model on each composition
 * instead of keeping local copies.
 */
@Composable
private fun Groups(
    state: NotificationSettingsState,
    viewModel: NotificationSettingsViewModel = viewModel(),
    onNavigate: (NotificationSettingsNavigatePath) -> Unit = {},
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        state.notificationGroups.forEach { group ->
            val subgroups = group.subgroups ?: emptyList()
            // A null subgroup list is treated as empty, and an empty group draws nothing at all,
            // not even its header or spacers.
            if (subgroups.isNotEmpty()) {
                Spacer(modifier = Modifier.height(32.dp))
                // A null title becomes an empty string, so the header row and its spacing are
                // still drawn, just without visible text.
                Text(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    text = (group.title ?: "").uppercase(),
                    color = AppColor.Text.secondary,
                    style = AppFont.overline,
                )

                Spacer(modifier = Modifier.height(16.dp))
                // partition keeps the original order within each half, so the preview's list of
                // two navigatable and two non-navigatable subgroups yields two rows per card, in
                // their listed order.
                val (navigatable, toggleable) = subgroups.partition { it.navigatable }
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (navigatable.isNotEmpty()) {
                        AppElevation(
                            elevation = 4.dp,
                        ) {

                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // A divider is drawn before every row except the first, so three
                                // rows get two dividers and a single row gets none.
                                navigatable.forEachIndexed { index, subGroup ->
                                    val enabled = viewModel.getPref(group.id, subGroup.id)
                                    // The bell icon reflects the stored preference read through
                                    // getPref at composition time, filled when it is on and
                                    // crossed out when it is off.
                                    val icon =
                                        if (enabled) AppIcons.bellFilled else AppIcons.bellOff
                                    if (index > 0) {
                                        AppDivider(padding = 12.dp)
                                    }
                                    NotificationSettingItem(
                                        title = subGroup.title ?: "",
                                        subtitle = subGroup.description ?: "",
                                        icon = icon,
                                        navigatable = subGroup.navigatable,
                                        initiallyChecked = enabled,
                                        onClick = {
                                            if (subGroup.navigatable) {
                                                // Only these two ids lead anywhere, so a tap on any
                                                // other navigatable subgroup does nothing, including
                                                // the preview's "SMART_CHARGING_CHANGES" and "0"
                                                // ids.
                                                when (subGroup.id) {
                                                    "SMART_CHARGING" -> onNavigate(NotificationSettingsNavigatePath.SmartChargingChangeSettings)
                                                    "NORDPOOL_PRICE_CHANGES" -> onNavigate(NotificationSettingsNavigatePath.PriceChangeSettings)
                                                }
                                            }
                                        },
                                    )
                                }
                            }

                        }
                    }

                    // This card appears only when at least one subgroup is not navigatable, and
                    // the two cards are spaced 8 dp apart when both are shown.
                    if (toggleable.isNotEmpty()) {
                        AppElevation(
                            elevation = 4.dp,
                        ) {

                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Each toggle starts from the stored preference and gets its
                                // isEnabled flag from the view model for this group and subgroup
                                // pair. A change is passed to toggleClick with the new checked
                                // value, and nothing here writes the preference directly.
                                toggleable.forEachIndexed { index, subGroup ->
                                    val enabled = viewModel.getPref(group.id, subGroup.id)
                                    if (index > 0) {
                                        AppDivider(padding = 12.dp)
                                    }
                                    NotificationSettingItem(
                                        title = subGroup.title ?: "",
                                        subtitle = subGroup.description ?: "",
                                        navigatable = subGroup.navigatable,
                                        initiallyChecked = enabled,
                                        isEnabled = viewModel.isEnabled(group, subGroup),
                                        onToggleChange = {
                                            viewModel.toggleClick(group, subGroup, it)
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
}

/**
 * Builds the view model directly from a fixed state instead of the viewModel() default, so the
 * preview shows one group with two navigation rows and two toggle rows. The screen's launch effect
 * still calls update on this view model.
 */
@Composable
@Preview()
private fun NotificationSettingsScreenPreview() {
    NotificationSettingsScreen(
        viewModel = NotificationSettingsViewModel(
            NotificationSettingsState(
                notificationGroups = listOf(
                    NotificationGroup(
                        id = "0",
                        title = "informaciniai pranešimai",
                        subgroups = listOf(
                            SubGroup(
                                id = "0",
                                title = "Biržos kainos pokytis",
                                navigatable = true
                            ),
                            SubGroup(
                                id = "SMART_CHARGING_CHANGES",
                                title = "Išmanusis įkrovimas",
                                description = "Noriu gauti pranešimus apie išmanaus įkrovimo būklę",
                                navigatable = true
                            ),
                            SubGroup(
                                id = "0",
                                title = "Biržos kainos pokytis",
                                navigatable = false
                            ),
                            SubGroup(
                                id = "0",
                                title = "Biržos kainos pokytis",
                                navigatable = false
                            ),
                        )
                    )
                )
            )
        ),
    )
}
