/*
 * Shows the smart charging notification settings as one switch row per notification channel. The
 * composable reads the view model's state and busy flag, and the busy flag drives a
 * LoadingContainer around the whole screen. Rows follow the declaration order of
 * SmartChargingNotificationChannels. Each switch change goes back to the view model as a
 * ToggleChannel event through sendEvent. The rows take their checked value from the collected
 * state, so what they show follows that state. A preview renders the screen with its defaults in
 * light and dark themes.
 */
package lt.solvilor.app.ui.notificationsettings.smartCharging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.ui.common.loading.LoadingContainer
import lt.solvilor.app.ui.notificationsettings.components.NotificationSettingItem
import lt.solvilor.app.ui.notificationsettings.smartCharging.data.SmartChargingNotificationChannels

/**
 * The back and scroll callbacks default to no-ops, and the view model defaults to the one obtained
 * through viewModel() for the current owner, so the screen can be called with no arguments.
 */
@Composable
fun SmartChargingChangeSettingsScreen(
    viewModel: SmartChargingChangeSettingsViewModel = viewModel(),
    onBackClick: () -> Unit = {},
    onScroll: (Int) -> Unit = {},
) {
    // Reading value here makes this composable recompose on each new state, which is how the
    // checked values of the rows get refreshed.
    val state = viewModel.state.collectAsState().value
    // The busy flow is given an initial value of false, so the loading overlay stays off until the
    // flow first emits true.
    val isLoading = viewModel.isBusy.collectAsState(initial = false)

    LoadingContainer(isLoading = isLoading.value) {
        AppNewTopNavigation(
            title = stringResource(R.string.smart_charging_notification_title),
            onBack = { onBackClick() },
        ) {
            Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                Text(
                    text = stringResource(R.string.nordpool_price_changes_notify_when_header),
                    style = AppFont.headingSmall,
                    color = AppColor.Text.primary,
                )

                Spacer(modifier = Modifier.height(16.dp))

                AppElevation(
                    elevation = 4.dp,
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A divider goes before every row except the first, so it appears only
                        // between rows; for example, three channels give two dividers.
                        SmartChargingNotificationChannels.entries.forEachIndexed { index, channel ->
                            if (index > 0) {
                                AppDivider(padding = 12.dp)
                            }
                            // A channel with initiallyChecked always shows as on and its switch is
                            // disabled, so no toggle event is ever sent for it. Other channels
                            // reflect the view model state. Rows show no loading of their own; the
                            // whole screen is covered by LoadingContainer.
                            NotificationSettingItem(
                                title = channel.title.asString(),
                                subtitle = channel.subtitle.asString(),
                                navigatable = false,
                                initiallyChecked = channel.initiallyChecked || state.isChecked(channel),
                                isEnabled = !channel.initiallyChecked,
                                onToggleChange = { checked ->
                                    viewModel.sendEvent(
                                        SmartChargingChangeSettingsEvent.ToggleChannel(
                                            channel = channel,
                                            enable = checked,
                                        ),
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun SmartChargingChangeSettingsScreenPreview() {
    // Uses all default arguments, so the preview needs a view model that viewModel() can create
    // without extra setup.
    SmartChargingChangeSettingsScreen()
}
