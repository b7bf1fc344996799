/*
 * Renders a home solar power system screen from the view model's state flow and sends user actions
 * back as events through onEvent. The view model's one-off effects are collected in a
 * LaunchedEffect, and navigation effects are handed to the caller's onNavigateAction. Overlays are
 * driven by state fields: an error bottom sheet, a delete-inverter dialog, a popup menu and a
 * device-selection sheet. Each overlay is dismissed by sending an event that clears its field. The
 * main body sits inside a loading container and a pull-to-refresh box. It shows production
 * imagery, a statistics card, four generated-energy blocks formatted in a Lithuanian number style,
 * and a widget list.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import lt.solvilor.app.R
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppInfoBottomSheet
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.appdatablock.AppDataBlockGrid
import lt.solvilor.app.design.components.appdatablock.AppDataBlockModel
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.inverter.InvertersSelection.SelectInverterBottomSheet
import lt.solvilor.app.features.inverter.homesolarpowersystem.components.HomeSolarPowerSystemPopupMenu
import lt.solvilor.app.features.inverter.homesolarpowersystem.components.StatisticsCard
import lt.solvilor.app.features.inverter.homesolarpowersystem.components.StatisticsCardModel
import lt.solvilor.app.features.widget.WidgetListSection
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Appeared is sent once when the screen enters composition, so the first load is started from here
 * and not by the caller.
 */
@Composable
fun HomeSolarPowerSystemScreen(
    viewModel: HomeSolarPowerSystemViewModel,
    onNavigateAction: (HomeSolarPowerSystemNavigateAction) -> Unit,
) {
    // The whole screen recomposes on each new state emission, and every overlay and flag below is
    // read from this one snapshot.
    val state by viewModel.state.collectAsState()
    val isLoading = state.isLoading
    // Passed to formatNameTitle to build the navigation subtitle.
    val context = LocalContext.current

    // Errors and the first load take priority over isProducing. For example, if isProducing is
    // true and isLostConnectionError is true, the result is null, so no gradient is drawn.
    val navBackground = if (
        state.isGenericError ||
        state.isLostConnectionError ||
        state.isFirstLoad
    ) {
        null
    } else if (state.isProducing) {
        AppColor.yellowGradient
    } else {
        AppColor.Primary.brightBlue.copy(alpha = 0.16f)
    }

    // collectLatest cancels the handler of an earlier effect if a new one arrives before it
    // finishes. ShowError effects are received but do nothing on this screen.
    LaunchedEffect(Unit) {
        viewModel.effects.collectLatest { effect ->
            when (effect) {
                is HomeSolarPowerSystemEffect.Navigate -> onNavigateAction(effect.route)
                is HomeSolarPowerSystemEffect.ShowError -> Unit
            }
        }
    }

    // Trigger appearance initialization
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit does not run again on recomposition, so Appeared is sent
        // once per time the screen enters composition.
        viewModel.onEvent(HomeSolarPowerSystemEvent.Appeared)
    }

    // Kept across recompositions so the pull gesture's progress survives state updates during a
    // refresh.
    val pullState = rememberPullToRefreshState()

    // Error sheet
    state.errorData?.let { errorData ->
        val title = if (errorData.title == "home_solar_power_system_lost_connection_error_title") {
            // The view model can put a fixed key in title or message instead of display text. When
            // the text equals the key, the localized resource is shown; any other text is shown as
            // it is.
            stringResource(R.string.home_solar_power_system_lost_connection_error_title)
        } else {
            errorData.title
        }
        val message = if (errorData.message == "home_solar_power_system_lost_connection_error_message") {
            stringResource(R.string.home_solar_power_system_lost_connection_error_message)
        } else {
            errorData.message
        }
        // The sheet stays visible for as long as errorData is non-null, so dismissing only works
        // if ErrorModalDismissed clears that field.
        AppInfoBottomSheet(
            title = title,
            message = message,
            onDismiss = { viewModel.onEvent(HomeSolarPowerSystemEvent.ErrorModalDismissed) }
        )
    }

    // Delete confirmation dialog
    if (state.showDeleteInverterDialog) {
        // Confirm sends CloseDeleteInverterAlert before DeleteInverterTapped, so the dialog flag
        // is cleared first. Cancel and tapping outside only close the dialog.
        AppAlertDialog(
            title = stringResource(R.string.home_solar_power_system_remove_inverter_title),
            description = stringResource(R.string.home_solar_power_system_remove_inverter_message),
            dismissButton = AlertAction(
                label = stringResource(R.string.home_solar_power_system_remove_inverter_cancel_title),
                onClick = { viewModel.onEvent(HomeSolarPowerSystemEvent.CloseDeleteInverterAlert) }
            ),
            acceptButton = AlertAction(
                label = stringResource(R.string.home_solar_power_system_remove_inverter_confirm_title),
                onClick = {
                    viewModel.onEvent(HomeSolarPowerSystemEvent.CloseDeleteInverterAlert)
                    viewModel.onEvent(HomeSolarPowerSystemEvent.DeleteInverterTapped)
                }
            ),
            onDismiss = { viewModel.onEvent(HomeSolarPowerSystemEvent.CloseDeleteInverterAlert) }
        )
    }

    // The full-screen loader is hidden while refreshing so that only the pull indicator shows. For
    // example, isLoading = true with isRefreshing = true gives false here.
    LoadingContainer(isLoading = isLoading && !state.isRefreshing, modifier = Modifier.fillMaxSize()) {
        // The spinner follows state.isRefreshing and not the gesture, so it keeps showing until
        // the view model sets that flag back to false after RefreshRequested.
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = { viewModel.onEvent(HomeSolarPowerSystemEvent.RefreshRequested) },
            state = pullState,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // The subtitle falls back to the general undefined-value string when userObject is
            // null.
            AppNewTopNavigation(
                title = stringResource(R.string.home_solar_power_system_title),
                subtitle = state.userObject?.formatNameTitle(context) ?: stringResource(R.string.general_undefined_value),
                actions = {
                    Box(contentAlignment = Alignment.TopStart) {
                        // The menu is placed in the same top-start Box as the overflow button.
                        // Choosing delete closes the menu first and then opens the confirmation
                        // dialog.
                        if (state.showPopupMenu) {
                            HomeSolarPowerSystemPopupMenu(
                                onDeleteClick = {
                                    viewModel.onEvent(HomeSolarPowerSystemEvent.ClosePopupMenu)
                                    viewModel.onEvent(HomeSolarPowerSystemEvent.OpenDeleteInverterAlert)
                                },
                                onDismiss = { viewModel.onEvent(HomeSolarPowerSystemEvent.ClosePopupMenu) }
                            )
                        }
                        // The overflow button, and so the delete path, is offered only when the
                        // view model has a non-null inverter.
                        viewModel.inverter?.let {
                            AppIconButton(
                                icon = AppIcons.dotsVertical,
                                contentDescription = "",
                                type = AppIconButtonType.Simple,
                                size = AppIconButtonSize.Big,
                                onClick = { viewModel.onEvent(HomeSolarPowerSystemEvent.OpenPopupMenu) }
                            )
                        }
                    }
                },
                gradientColor = navBackground,
            ) { _ ->
                if (viewModel.inverter != null) {
                    // Without an inverter the navigation body stays empty. The device-selection
                    // sheet below is then the only way to choose one, and picking a device or
                    // dismissing the sheet sends RefreshRequested.
                    HomeSolarPowerSystemContent(
                        state = state,
                        onEvent = viewModel::onEvent
                    )
                }
            }
        }
    }

    // BottomSheet for device selection
    state.deviceSelectionDevices?.let { devices ->
        SelectInverterBottomSheet(
            uoid = viewModel.uoid.toString(),
            vendorType = EnodeVendorCategory.INVERTERS,
            initialDevices = devices.takeIf { it.isNotEmpty() }, // Null when empty
            onDismiss = {
                viewModel.onEvent(HomeSolarPowerSystemEvent.CloseDeviceSelection)
                viewModel.onEvent(HomeSolarPowerSystemEvent.RefreshRequested)
            },
            onAddVendor = {
                viewModel.onEvent(HomeSolarPowerSystemEvent.CloseDeviceSelection)
                onNavigateAction(HomeSolarPowerSystemNavigateAction.IntegrateVendor)
            },
            onSelect = {
                viewModel.onEvent(HomeSolarPowerSystemEvent.CloseDeviceSelection)
                viewModel.onEvent(HomeSolarPowerSystemEvent.RefreshRequested)
            }
        )
    }
}


/**
 * Lays out the scrolling content from top to bottom: a loading or production image, the statistics
 * card, the four-block energy grid and the widget list. Every action goes out through onEvent.
 */
@Composable
private fun HomeSolarPowerSystemContent(
    state: HomeSolarPowerSystemState,
    onEvent: (HomeSolarPowerSystemEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The hourglass needs both flags. A reload after the first load keeps showing the day or
        // night image, and the statistics card shows its own loading state instead.
        if (state.isLoading && state.isFirstLoad) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painter(AppImage.hourglass),
                    contentDescription = null
                )
                AppText(
                    text = stringResource(R.string.home_solar_power_system_fetching_data_info),
                    font = AppFont.bodyMedium,
                    color = AppColor.Text.primary,
                    textAlign = TextAlign.Center,
                )
            }
            // This extra 40dp gap appears only under the hourglass message, so the card below
            // moves down while the first load is running.
            Spacer(Modifier.height(40.dp))
        } else {
            // Chosen only by isProducing, so error states still show the day or night image.
            val image = if (state.isProducing) AppImage.home_solar_power_system_day else AppImage.home_solar_power_system_night
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painter(image),
                    contentDescription = null,
                    modifier = Modifier
                        .height(110.dp)
                        .width(237.dp)
                )
            }
        }

        // Loading, first-load and both error flags are passed through so the card can render those
        // states itself. Its two taps become StatisticsTapped and ErrorBadgeTapped.
        StatisticsCard(
            model = StatisticsCardModel(
                todayGenerated = state.todayGeneratedKWh,
                isGenerating = state.isProducing,
                powerNow = state.generatingKW,
                lastTimeUpdated = state.lastUpdated,
                values = state.statisticValues,
                isLoading = state.isLoading,
                isFirstLoad = state.isFirstLoad,
                isLostConnectionError = state.isLostConnectionError,
                isGenericError = state.isGenericError,
            ),
            onDetailsClick = { onEvent(HomeSolarPowerSystemEvent.StatisticsTapped) },
            onErrorClick = { onEvent(HomeSolarPowerSystemEvent.ErrorBadgeTapped) }
        )

        Spacer(Modifier.height(16.dp))

        // Generated energy: week / month / year / total
        AppDataBlockGrid(
            items = listOf(
                AppDataBlockModel(
                    title = stringResource(R.string.home_solar_power_system_generated_this_week),
                    subtitle = stringResource(R.string.home_solar_power_system_generated),
                    value = formatKWhShort(state.weekGeneratedKWh),
                    units = "kWh",
                ),
                AppDataBlockModel(
                    title = stringResource(R.string.home_solar_power_system_generated_this_month),
                    subtitle = stringResource(R.string.home_solar_power_system_generated),
                    value = formatKWhShort(state.monthGeneratedKWh),
                    units = "kWh",
                ),
                AppDataBlockModel(
                    title = stringResource(R.string.home_solar_power_system_generated_this_year),
                    subtitle = stringResource(R.string.home_solar_power_system_generated),
                    value = formatKWhShort(state.yearGeneratedKWh),
                    units = "kWh",
                ),
                AppDataBlockModel(
                    title = stringResource(R.string.home_solar_power_system_generated_total),
                    subtitle = stringResource(R.string.home_solar_power_system_generated),
                    value = formatKWhShort(state.allTimeGeneratedKWh),
                    units = "kWh",
                ),
            )
        )

        Spacer(Modifier.height(40.dp))

        // Widgets section for domain "home_power_plant"
        WidgetListSection(
            location = "home_power_plant",
            onRowTap = { link ->
                onEvent(HomeSolarPowerSystemEvent.WidgetTapped(link.actionType, link.url))
            },
        )

        Spacer(Modifier.height(40.dp))
    }
}

/**
 * Null gives the placeholder "-,--". Otherwise it formats with at most two fraction digits and
 * drops trailing zeros. For example, 12.0 gives "12" and 10302.456 gives "10 302,46", with a comma
 * decimal separator and a space between groups.
 */
private fun formatKWhShort(value: Double?): String {
    if (value == null) return "-,--"
    // The locale is fixed to lt-LT, so numbers look the same whatever the device language is.
    val locale = Locale.Builder().setLanguage("lt").setRegion("LT").build()
    val nf = NumberFormat.getNumberInstance(locale)
    // Setting the minimum to 0 means whole values show no ",00". Together with the maximum of 2,
    // at most two decimals ever appear.
    nf.minimumFractionDigits = 0
    nf.maximumFractionDigits = 2
    // Replace non-breaking spaces with regular ones (e.g., 10 302,45)
    return nf.format(value).replace('\u00A0', ' ')
}

/**
 * The preview renders the whole screen through a directly built view model and state, so it goes
 * through the same LaunchedEffect and event path as the real screen.
 */
@Preview
@Composable
private fun SelectInverterBottomSheetPreview() {
    HomeSolarPowerSystemScreen(
        viewModel = HomeSolarPowerSystemViewModel(
            0,
            HomeSolarPowerSystemState(false, false, false)
        ),
        onNavigateAction = {}
    )
}
