/*
 * Holds a fixed composable lambda rendering a LinkItemList of three sample links that share the
 * info icon.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.runtime.Composable

import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.service.retrofit.WidgetActionType

internal object ComposableSingletonsLinkItemList {
  /**
   * Only link 2 passes true as the fourth argument; links 1 and 3 pass false.
   */
  val lambda_1137437164: @Composable () -> Unit = {
      LinkItemList(listOf(Link(1, "Title 1",
          AppIcons.info, false, actionType = WidgetActionType.LINK), Link(2, "Title 2",
          AppIcons.info, true, actionType = WidgetActionType.LINK), Link(3, "Title 3",
          AppIcons.info, false, actionType = WidgetActionType.LINK)))
  }
}
