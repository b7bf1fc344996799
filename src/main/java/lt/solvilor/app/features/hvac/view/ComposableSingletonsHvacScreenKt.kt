/*
 * Supplies a drag handle drawn by CustomDragHandle in the coolGrey4 neutral colour.
 */
package lt.solvilor.app.features.hvac.view

import androidx.compose.runtime.Composable

import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

@Composable
internal fun HvacDragHandle() {
    CustomDragHandle(color = AppColor.Neutrals.coolGrey4)
}
