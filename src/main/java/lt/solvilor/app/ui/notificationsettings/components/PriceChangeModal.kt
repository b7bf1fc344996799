/*
 * Shows a bottom sheet that opens straight to full height and holds a PriceSelector for editing
 * one price threshold. The card type picks the selector's direction, and the given price seeds its
 * starting value. One FocusRequester is shared by the selector and a one-shot effect, which moves
 * focus into the input 300 ms after the sheet enters composition. The selector's onClick goes
 * straight to onSaveClick. Nothing here hides the sheet on save, so the caller decides when to
 * drop it.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.util.PreviewColumn

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceChangeModal(
    cardType: PriceSettingCardType,
    price: Int,
    onDismiss: () -> Unit = {},
    onSaveClick: (priceThreshold: Int) -> Unit = {},
) {
    // Remembered so the selector and the effect below keep the same requester across
    // recompositions.
    val requester = remember { FocusRequester() }
    // Skipping the partial state means there is no half-height stop, whether opening or dragging
    // down.
    val modalBottomSheetState: SheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = modalBottomSheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        // No drag handle is shown
        dragHandle = {},
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            PriceSelector(
                type = cardType.toPriceSelectorType(),
                initialValue = price,
                onClick = onSaveClick,
                focusRequester = requester
            )
        }

        // Focus the price input shortly after the sheet opens
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once each time the sheet enters composition, not on every
            // recomposition.
            delay(300)
            requester.requestFocus()
        }
    }
}

@Composable
private fun PriceChangeModalPreview() {
    PreviewColumn {

    }
}
