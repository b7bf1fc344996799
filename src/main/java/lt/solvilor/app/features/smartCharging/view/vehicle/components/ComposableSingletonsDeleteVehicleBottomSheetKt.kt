/*
 * Keeps a single composable lambda that renders the custom drag handle, tinted cool grey 4, for
 * reuse.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

/**
 * The object initialises its lambda once, so every caller reading it shares one instance.
 */
object `ComposableSingletons$DeleteVehicleBottomSheetKt` {
    // Drag handle of the delete vehicle bottom sheet
    internal val `lambda$-708914901`: @Composable () -> Unit = {
        CustomDragHandle(AppColor.Neutrals.coolGrey4)
    }
}
