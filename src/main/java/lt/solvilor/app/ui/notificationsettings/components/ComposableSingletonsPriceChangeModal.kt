/*
 * Keeps two composable lambdas as object vals. The first draws CustomDragHandle in a neutral cool
 * grey, and the second renders PriceChangeModal.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

internal object `ComposableSingletons$PriceChangeModalKt` {
    // Drag handle drawn in the modal's neutral grey
    internal val `lambda$590324618`: @Composable () -> Unit = {
        CustomDragHandle(AppColor.Neutrals.coolGrey4)
    }

    /**
     * Modal for the HighPrice card type, with 0 as its second argument.
     */
    internal val `lambda$_1215301794`: @Composable () -> Unit = {
        lt.solvilor.app.ui.notificationsettings.components.PriceChangeModal(
            PriceSettingCardType.HighPrice,
            0,
        )
    }
}
