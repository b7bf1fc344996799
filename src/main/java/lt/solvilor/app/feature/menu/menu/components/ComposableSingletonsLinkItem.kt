/*
 * Holds a fixed composable lambda rendering a single LinkItem built from a sample settings link of
 * type LINK.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.runtime.Composable

import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.service.retrofit.WidgetActionType

internal object ComposableSingletonsLinkItem {
  val lambda625241644: @Composable () -> Unit = {
      LinkItem(Link(1, "Pranesimu valdymas",
          AppIcons.settings, true, actionType = WidgetActionType.LINK))
  }
}
