package lt.solvilor.app.features.smartCharging.view.vehicle.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

/**
 * Created once, so every recomposition reuses the same handle lambda instance.
 */
object `ComposableSingletons$StopChargingConfirmationBottomSheetKt` {
    // Drag handle of the stop charging confirmation bottom sheet
    internal val `lambda$-1755269315`: @Composable () -> Unit = {
        CustomDragHandle(AppColor.Neutrals.coolGrey4)
    }
}
