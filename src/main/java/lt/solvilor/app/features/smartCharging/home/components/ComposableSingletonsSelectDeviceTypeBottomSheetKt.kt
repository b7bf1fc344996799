package lt.solvilor.app.features.smartCharging.home.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

// Drag handle shown at the top of the device type bottom sheet.
val lambda650836520: @Composable () -> Unit =
    {
        CustomDragHandle(color = AppColor.Neutrals.coolGrey4)
    }
