package lt.solvilor.app.ui.home.components

import androidx.compose.runtime.Composable

import lt.solvilor.app.design.style.AppColor

/**
 * Drag handle of VehicleErrorModal: the shared CustomDragHandle bar in coolGrey4.
 */
@Composable
internal fun VehicleErrorModalDragHandle() {
    CustomDragHandle(AppColor.Neutrals.coolGrey4)
}
