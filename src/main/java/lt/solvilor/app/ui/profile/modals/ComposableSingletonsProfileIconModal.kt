/*
 * Keeps two stored composable lambdas: one draws CustomDragHandle in coolGrey4, the other renders
 * ModalContent without arguments.
 */
package lt.solvilor.app.ui.profile.modals

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

internal val `lambda$1765740762`: @Composable () -> Unit = {
    CustomDragHandle(AppColor.Neutrals.coolGrey4)
}

internal val `lambda$-1857863947`: @Composable () -> Unit = {
    ModalContent()
}
