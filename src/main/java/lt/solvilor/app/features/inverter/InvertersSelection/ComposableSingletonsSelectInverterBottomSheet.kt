package lt.solvilor.app.features.inverter.InvertersSelection

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

// Drag handle for the inverter selection bottom sheet
internal val selectInverterDragHandle: @Composable () -> Unit = {
    CustomDragHandle(AppColor.Neutrals.coolGrey4)
}
