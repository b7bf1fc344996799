/*
 * Keeps one shared composable lambda that draws the drag handle in the cool grey 4 neutral colour.
 */
package lt.solvilor.app.design.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

@Suppress("ktlint")
internal object ComposableSingletonsAppActionBottomSheet {
  @JvmField
  val lambda730292666: @Composable () -> Unit = {
          CustomDragHandle(color = AppColor.Neutrals.coolGrey4)
  }
}
