/*
 * Holds a stored composable lambda that draws CustomDragHandle tinted with the coolGrey4 neutral
 * color.
 */
package lt.solvilor.app.ui.profile.modals

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

internal val `lambda$345722779`: @Composable () -> Unit = {
    CustomDragHandle(AppColor.Neutrals.coolGrey4)
}
