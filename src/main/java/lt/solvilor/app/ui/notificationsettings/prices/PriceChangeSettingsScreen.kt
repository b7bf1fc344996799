/*
 * Shows the price-change notification settings as a scrollable screen whose content comes from the
 * `PriceChangeSettingsViewModel` state flow. Every user action (toggle, edit, checkbox, dismiss,
 * save) is sent to a view-model method, and the screen redraws from the state that results. Two
 * overlays are drawn outside the scrolling column: a price-edit modal and a warning dialog. Each
 * is controlled by flags in the state. The scroll offset is streamed back to the caller through
 * `onScroll`.
 */
package lt.solvilor.app.ui.notificationsettings.prices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppTopNavigation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.ui.notificationsettings.components.NotificationTimeSettingCard
import lt.solvilor.app.ui.notificationsettings.components.PriceChangeModal
import lt.solvilor.app.ui.notificationsettings.components.PriceSettingCard
import lt.solvilor.app.ui.notificationsettings.components.PriceSettingCardType
import lt.solvilor.app.ui.notificationsettings.components.PriceWarningDialog

@Composable
fun PriceChangeSettingsScreen(
    viewModel: PriceChangeSettingsViewModel = viewModel(),
    onBackClick: () -> Unit = {},
    onScroll: (Int) -> Unit = {},
) {
    // `collectAsState` triggers recomposition on each new state emission, and `.value` takes the
    // snapshot used for this whole pass.
    val state = viewModel.state.collectAsState().value
    val scroll = rememberScrollState()

    // Reports the current scroll offset to the caller
    LaunchedEffect(scroll) {
        // `snapshotFlow` emits only when the scroll offset changes. Keying the effect on `scroll`
        // keeps a single collector running across recompositions, rather than starting a new one
        // each time.
        snapshotFlow { scroll.value }.collect { onScroll(it) }
    }

    // Both conditions must hold, and the null check here is what the non-null assertion on the
    // card type below depends on.
    if (state.showPriceChangeModal && state.priceChangeModalType != null) {
        // A `HighPrice` card type shows `highPrice`, and any other type shows `lowPrice`. For
        // example, with `highPrice` 20 and `lowPrice` 5, editing the low card opens the modal with
        // 5.
        val currentPrice =
            if (state.priceChangeModalType == PriceSettingCardType.HighPrice) state.highPrice
            else state.lowPrice

        PriceChangeModal(
            cardType = state.priceChangeModalType !!,
            price = currentPrice,
            onDismiss = viewModel::onDismissModalClick,
            onSaveClick = viewModel::onSaveClick
        )
    }

    // This dialog dismisses through `onDismissClick`, which is separate from the modal's
    // `onDismissModalClick`.
    if (state.showCheckBoxErrorDialog) {
        PriceWarningDialog(onDismiss = viewModel::onDismissClick)
    }


    // The same scroll state reported above drives this column, so `onScroll` receives this
    // column's offset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.bgGrey)
            .verticalScroll(scroll)
    ) {
        AppTopNavigation(
            title = stringResource(R.string.nordpool_price_changes_title),
            onBackClick = { onBackClick() }
        )

        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp),
        ) {
            Text(
                text = stringResource(R.string.nordpool_price_changes_description),
                style = AppFont.bodyLarge,
                color = AppColor.Text.primary
            )

            Spacer(modifier = Modifier.height(32.dp))

            Text(
                text = stringResource(R.string.nordpool_price_changes_notify_when_header),
                style = AppFont.headingSmall,
                color = AppColor.Text.primary
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The card type passed to both callbacks tells the view model which threshold a toggle
            // or edit applies to. The price is passed as its `toString()` text.
            PriceSettingCard(
                price = state.highPrice.toString(),
                type = PriceSettingCardType.HighPrice,
                isChecked = state.highPriceToggleChecked,
                onToggleChange = { viewModel.onToggleClick(PriceSettingCardType.HighPrice, it) },
                onEditClick = {viewModel.onEditClick(PriceSettingCardType.HighPrice)},
            )

            Spacer(modifier = Modifier.height(16.dp))

            PriceSettingCard(
                price = state.lowPrice.toString(),
                type = PriceSettingCardType.LowPrice,
                isChecked = state.lowPriceToggleChecked,
                onToggleChange = { viewModel.onToggleClick(PriceSettingCardType.LowPrice, it) },
                onEditClick = { viewModel.onEditClick(PriceSettingCardType.LowPrice) },
            )

            Spacer(modifier = Modifier.height(32.dp))

            Text(
                text = stringResource(R.string.nordpool_price_changes_notify_at_header),
                style = AppFont.headingSmall,
                color = AppColor.Text.primary
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The whole card is disabled when `notificationOptionsEnabled` is false, and a click
            // forwards only the clicked item's id.
            NotificationTimeSettingCard(
                items = state.checkBoxItems,
                isDisabled = !state.notificationOptionsEnabled,
                onClick = { viewModel.checkBoxClick(it.id) },
            )

            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

@Composable
@Preview
private fun PriceChangeSettingsScreenPreview() = PreviewColumn {
    // Uses the default `viewModel()` and no-op callbacks, so the preview renders whatever initial
    // state that view model provides.
    PriceChangeSettingsScreen()
}
