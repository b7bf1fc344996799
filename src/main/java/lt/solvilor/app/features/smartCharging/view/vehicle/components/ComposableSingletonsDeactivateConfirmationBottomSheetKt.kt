/*
 * Holds one stateless composable lambda that draws the shared custom drag handle in the cool grey
 * 4 neutral colour.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

/**
 * As an object property, the lambda is built once and the same instance is returned on every read.
 */
object `ComposableSingletons$DeactivateConfirmationBottomSheetKt` {
    // Drag handle of the deactivate confirmation bottom sheet
    internal val `lambda$-1508242573`: @Composable () -> Unit = {
        CustomDragHandle(AppColor.Neutrals.coolGrey4)
    }
}
