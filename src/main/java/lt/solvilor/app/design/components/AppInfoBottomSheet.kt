/*
 * Shows a modal bottom sheet that holds only a heading and a body text, stacked in one padded
 * column. The sheet has no visibility flag of its own, so it is on screen for as long as the
 * caller composes it. The sheet state is remembered here, so each new call site starts from a
 * fresh state.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * Sheet with a title and a message and no actions. onDismiss runs on a scrim tap, a swipe down or
 * a back press.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppInfoBottomSheet(
    title: String,
    message: String,
    onDismiss: () -> Unit,
) {
    // Opens straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // containerColor and scrimColor are set from AppColor, so the Material theme's sheet colours
    // are not used.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppText(
                text = title,
                color = AppColor.Text.primary,
                style = AppFont.headingMedium,
            )
            // Keeps the heading and the message 8dp apart.
            Spacer(modifier = Modifier.height(8.dp))
            AppText(
                text = message,
                color = AppColor.Text.secondary,
                style = AppFont.bodyMedium,
            )
            // Adds to the column's 24dp bottom padding, leaving 48dp between the message and the
            // sheet's lower edge.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
