package lt.solvilor.app.features.smartCharging.view.vehicle.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

/**
 * Created once, so the same handle lambda instance is passed on every recomposition.
 */
object `ComposableSingletons$SolarChargingSetupBottomSheetKt` {
    // Drag handle of the solar charging setup bottom sheet
    internal val `lambda$-1388339401`: @Composable () -> Unit =
        {
            CustomDragHandle(AppColor.Neutrals.coolGrey4)
        }
}
