/*
 * Data for one menu row: title, icons, target URL, whether it opens externally, and its action
 * type.
 */
package lt.solvilor.app.feature.menu.menu.components

import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.service.retrofit.WidgetActionType

data class Link(
    val id: Int,
    val title: String,
    val icon: AppIcon,
    val isExternal: Boolean,
    val icon64: String = "",
    val url: String = "",
    val actionType: WidgetActionType
)
