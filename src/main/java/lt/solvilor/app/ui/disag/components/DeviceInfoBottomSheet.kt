/*
 * Shows one breakdown element's device details in a modal bottom sheet, handing the element, its
 * index, FAQ data and action callback to DeviceInfoModalContent, while dismissal is reported
 * through onDismiss.
 */
package lt.solvilor.app.ui.disag.components

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import lt.solvilor.app.data.BreakdownElement
import lt.solvilor.app.data.FaqData
import lt.solvilor.app.design.style.AppColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceInfoBottomSheet(
    breakdownElement: BreakdownElement,
    index: Int,
    onDismiss: () -> Unit = {},
    onActionClick: () -> Unit = {},
    faqData: FaqData?,
) {
    // The composition's context is read here and passed down so the content does not look it up
    // itself.
    val context = LocalContext.current
    // Skipping the partial state makes the sheet move straight between fully expanded and hidden,
    // with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        DeviceInfoModalContent(
            context = context,
            breakdownElement = breakdownElement,
            index = index,
            onActionClick = onActionClick,
            faqData = faqData
        )
    }
}
