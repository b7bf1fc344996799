package lt.solvilor.app.features.smartCharging.settings.vehicle.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

/**
 * Shared composable lambdas of the limit input bottom sheet: the drag handle
 * and a sample sheet with a battery level limit.
 */
internal object ComposableSingletonsLimitInputBottomSheetKt {
  /**
   * Drag handle in coolGrey4. As an object property, every composition reuses this one lambda
   * instance.
   */
  val `lambda$-376653012`: @Composable () -> Unit = {
      CustomDragHandle(AppColor.Neutrals.coolGrey4)
  }

  /**
   * Sample sheet starting at 24, stepping by 1 up to 100. Both callbacks are empty, so edits and
   * dismissal change nothing.
   */
  val `lambda$-16729557`: @Composable () -> Unit = {
    LimitInputBottomSheet(
      title = "Būkite pasiruošę neplanuotoms išvykoms",
      subTitle = "Nustatykite minimalų baterijos lygį, iki kurio ji visuomet bus įkraunama įprastu režimu, nelaukiant palankiausios elektros kainos.",
      value = 24.0,
      step = 1.0,
      maxValue = 100.0,
      onSave = {},
      onDismiss = { }
    )
  }
}
