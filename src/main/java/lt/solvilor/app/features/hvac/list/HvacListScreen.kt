/*
 * Shows a site's HVAC devices as a Compose screen driven by HvacListViewModel: its state flow is
 * collected for rendering, and its effect flow is forwarded to HvacListEffectCollector, which
 * turns effects into navigation or error callbacks. Every user action goes back to the view model
 * through onEvent, and the next state decides what is drawn. That state picks either a first-load
 * placeholder or the mapped device rows, and it also decides when the deletion-success sheet and
 * the device-selection sheet appear on top. A small popup menu and previews for the screen, menu
 * and an alternative removal sheet complete the file.
 */
package lt.solvilor.app.features.hvac.list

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.data.EnodeHvacTypeEnum
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.data.HvacData
import lt.solvilor.app.design.components.AppActionBottomSheet
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonIcon
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppPopupMenuItem
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.appdatablock.AppDataBlock2
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.hvac.hvacsSelection.SelectHvacBottomSheet
import lt.solvilor.app.ui.common.loading.LoadingContainer

/**
 * Entry screen for the HVAC list; the caller supplies the view model and receives navigation and
 * error messages through the two callbacks, which default to no-ops.
 */
@Composable
fun HvacListScreen(
    modifier: Modifier = Modifier,
    viewModel: HvacListViewModel,
    onNavigateAction: (HvacListNavigateAction) -> Unit = {},
    onShowError: (String) -> Unit = {},
) {
    // Recomposes on every emission of the view model's state, so all branches below read one
    // consistent snapshot.
    val uiState by viewModel.state.collectAsState()
    // Menu visibility is purely local UI state; remember keeps it across recompositions but not
    // across configuration changes.
    var isMenuVisible by remember { mutableStateOf(false) }

    // Runs once each time the screen enters composition; a pending vendor integration replaces the
    // initial Load, so in that case no Load event is sent from here.
    LaunchedEffect(Unit) {
        if (viewModel.integrateVendorOnStart) {
            // launch returns at once, so the flag is cleared without waiting for the navigation
            // call; a later re-entry into composition then takes the Load branch instead of
            // starting integration again.
            launch { viewModel.navigateToIntegrateVendor() }
            viewModel.integrateVendorOnStart = false
        } else {
            viewModel.onEvent(HvacListEvent.Load)
        }
    }

    // Kept in its own effect because collect suspends for as long as the screen is composed, which
    // would block anything placed after it; leaving composition cancels the collection.
    LaunchedEffect(Unit) {
        viewModel.effects.collect(HvacListEffectCollector(onNavigateAction, onShowError))
    }

    // Every exit path first sends DeletionSuccessModalDismissed so the sheet is hidden before the
    // follow-up event; the primary button then starts adding a device, while the back button and
    // dismissal both reload the list.
    if (uiState.isDeletionSuccessModalVisible) {
        AppActionBottomSheet(
            title = stringResource(R.string.hvac_removed_modal_title),
            image = AppImage.imgSuccessGreen.painter(),
            message = stringResource(R.string.hvac_removed_modal_message),
            primaryButtonTitle = stringResource(R.string.hvac_list_button_title),
            secondaryButtonTitle = stringResource(R.string.hvac_removed_modal_back_button_title),
            onPrimaryClick = {
                viewModel.onEvent(HvacListEvent.DeletionSuccessModalDismissed)
                viewModel.onEvent(HvacListEvent.AddHvacTapped)
            },
            onSecondaryClick = {
                viewModel.onEvent(HvacListEvent.DeletionSuccessModalDismissed)
                viewModel.onEvent(HvacListEvent.Load)
            },
            onDismissRequest = {
                viewModel.onEvent(HvacListEvent.DeletionSuccessModalDismissed)
                viewModel.onEvent(HvacListEvent.Load)
            }
        )
    }

    // The full-screen loader is suppressed during pull-to-refresh, so only one indicator shows:
    // isLoading true with isRefreshing true gives false here, leaving PullToRefreshBox to draw its
    // own spinner.
    LoadingContainer(isLoading = uiState.isLoading && !uiState.isRefreshing, modifier = Modifier.fillMaxSize()) {
        val pullToRefreshState = rememberPullToRefreshState()
        PullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            state = pullToRefreshState,
            onRefresh = { viewModel.onEvent(HvacListEvent.RefreshRequested) },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
        ) {
            AppNewTopNavigation(
                title = stringResource(R.string.hvac_list_title),
                subtitle = viewModel.addressOrName,
                actions = {
                    Box(Modifier, Alignment.TopStart) {
                        // The popup sits in the same Box as the trigger button so it is placed
                        // relative to it; both the outside-tap dismissal and the menu item reset
                        // the local flag.
                        if (isMenuVisible) {
                            HvacListMenu(
                                onDismissRequest = { isMenuVisible = false },
                                onAddRequest = { viewModel.onEvent(HvacListEvent.AddHvacTapped) },
                            )
                        }
                        // Opening only flips local state; nothing reaches the view model until a
                        // menu item is chosen.
                        AppIconButton(
                            type = AppIconButtonType.Simple,
                            size = AppIconButtonSize.Big,
                            icon = AppIcons.dotsVertical,
                            contentDescription = "",
                            onClick = { isMenuVisible = true },
                        )
                    }
                }
            ) { scrollState -> when {
                // While isFirstLoad is set, an hourglass with a fetching-data message replaces the
                // whole list and the add button.
                uiState.isFirstLoad -> Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 68.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(78.dp))
                    Image(
                        painterResource(R.drawable.img_hourglass),
                        contentDescription = null
                    )
                    AppText(
                        text = stringResource(R.string.home_solar_power_system_fetching_data),
                        style = AppFont.bodyMedium,
                        color = AppColor.Text.primary,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(40.dp))
                }
                else -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Image(
                            painter = painterResource(R.drawable.icon_hvac_system),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(115.dp)
                        )
                        
                        // Rows are rebuilt from state on each recomposition; an empty list leaves
                        // only the header image and the add button.
                        val hvacUIs = uiState.hvacs
                        Spacer(modifier = Modifier.height(24.dp))
                        // The resolver lambda formats with arguments only when some are given, so
                        // resources without placeholders go through the plain lookup.
                        hvacUIs.forEach { hvacData ->
                            val hvacUI = HvacRowUIMapper.map(hvacData) { id, args ->
                                if (args.isEmpty()) {
                                    stringResource(id)
                                } else {
                                    stringResource(id, *args)
                                }
                            }
                            // The subtitle is resolved here from a resource id, while the other
                            // texts arrive already resolved by the mapper.
                            AppDataBlock2(
                                modifier = Modifier.fillMaxWidth(),
                                title = hvacUI.title,
                                subtitle = stringResource(hvacUI.subtitleResId),
                                value = hvacUI.valueText,
                                units = hvacUI.unitsText,
                                stateText = hvacUI.stateText,
                                icon = hvacUI.icon,
                                stateIcon = hvacUI.stateIcon,
                                iconBackgroundColor = hvacUI.iconBackgroundColor,
                                isError = hvacUI.isErrorState,
                                onClick = { viewModel.onEvent(HvacListEvent.HvacTapped(id = hvacUI.id, title = hvacUI.title)) },
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                        }

                        Spacer(modifier = Modifier.height(32.dp))
                        // Sends the same AddHvacTapped event as the overflow menu item, so both
                        // entry points share one flow.
                        AppButton(
                            text = stringResource(R.string.hvac_list_button_title),
                            type = AppButtonType.Secondary,
                            size = AppButtonSize.Large,
                            icon = AppButtonIcon.Start(AppIcons.plus),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { viewModel.onEvent(HvacListEvent.AddHvacTapped) },
                        )
                    }
                }
            }}
        }
    }

    // The selection sheet is shown whenever devicesToSelect is non-null; an empty list is passed
    // as null initialDevices.
    uiState.devicesToSelect?.let { devicesToSelect ->
        SelectHvacBottomSheet(
            uoid = viewModel.uoid.toString(),
            vendorType = EnodeVendorCategory.HVACS,
            initialDevices = devicesToSelect.takeIf { it.isNotEmpty() },
            onAddDevices = { selectedDevices ->
                viewModel.onEvent(HvacListEvent.CloseDeviceSelection)
                viewModel.onEvent(HvacListEvent.Load)
            },
            onAddVendor = {
                viewModel.onEvent(HvacListEvent.CloseDeviceSelection)
                onNavigateAction(HvacListNavigateAction.IntegrateVendor)
            },
            onDismiss = {
                viewModel.onEvent(HvacListEvent.CloseDeviceSelection)
                viewModel.onEvent(HvacListEvent.Load)
            },
        )
    }
}

/**
 * Popup menu with a single add entry; when onAddRequest is null, the entry only closes the menu.
 */
@Composable
fun HvacListMenu(
    onDismissRequest: (() -> Unit),
    onAddRequest: (() -> Unit)? = null,
) = Popup(
    onDismissRequest = onDismissRequest,
) {
    // Fixed 300dp card with a 12dp rounded shadow and background drawn in that order, so the
    // shadow follows the same corner shape.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .shadow(10.dp, RoundedCornerShape(12.dp))
            .background(AppColor.Neutrals.white, RoundedCornerShape(12.dp))
            .width(300.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Dismisses before invoking the add callback so the popup is gone before any
            // navigation or sheet the add action triggers.
            AppPopupMenuItem(
                title = stringResource(R.string.hvac_list_button_title),
                icon = AppIcons.plus,
                onClick = {
                    onDismissRequest.invoke()
                    onAddRequest?.invoke()
                },
            )
        }
    }
}


/**
 * Bottom-sheet variant of the removal message with primary and secondary buttons;
 * skipPartiallyExpanded makes it open fully expanded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HvacRemovedBottomSheet(
    onAddHvac: () -> Unit,
    onBack: () -> Unit
) {
    // Swiping or tapping outside calls onBack, the same handler as the secondary button.
    ModalBottomSheet(
        onDismissRequest = onBack,
        sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title
            AppText(
                text = stringResource(R.string.hvac_removed_modal_title),
                style = AppFont.headingMedium,
                color = AppColor.Text.primary
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Message
            AppText(
                text = stringResource(R.string.hvac_removed_modal_message),
                textAlign = TextAlign.Center,
                style = AppFont.bodyMedium,
                color = AppColor.Text.secondary
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Primary button
            AppButton(
                text = stringResource(R.string.hvac_list_button_title),
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
                onClick = onAddHvac,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(12.dp))
            AppButton(
                text = stringResource(R.string.hvac_removed_modal_back_button_title),
                type = AppButtonType.Secondary,
                size = AppButtonSize.Large,
                onClick = onBack,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Preview with the view model's default state and no-op callbacks.
 */
@Composable
@Preview(showBackground = true)
private fun HvacListScreenPreview1() {
    HvacListScreen(
        viewModel = HvacListViewModel(
            uoid = 0,
            addressOrName = "AddressOrName"
        )
    )
}

@Composable
@Preview(showBackground = true)
private fun HvacListScreenPreview2() {
    // Preview with three rows: two typed devices and one default HvacData, with the first two
    // state parameters passed positionally as false.
    HvacListScreen(
        viewModel = HvacListViewModel(
            uoid = 0,
            addressOrName = "AddressOrName",
            initialState = HvacListState(
                false,
                false,
                hvacs = listOf(
                    HvacData(hvacType = EnodeHvacTypeEnum.AirAir.value),
                    HvacData(hvacType = EnodeHvacTypeEnum.AirWater.value),
                    HvacData(),
                ),
            )
        )
    )
}

@Composable
@Preview
private fun HvacListMenuPreview() {
    // No add callback is given, so the item only closes the popup.
    HvacListMenu({ })
}

@Composable
@Preview(showBackground = true)
private fun HvacRemovedBottomSheetPreview() {
    // Both buttons and dismissal are no-ops in this preview.
    HvacRemovedBottomSheet({ }, { })
}
