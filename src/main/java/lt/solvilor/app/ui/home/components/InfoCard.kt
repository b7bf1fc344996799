package lt.solvilor.app.ui.home.components

import lt.solvilor.app.service.retrofit.WidgetActionType

/**
 * Model for an information card displayed in the carousel
 */
data class InfoCard(
    val title: String,
    val subtitle: String?,
    val icon64: String? = null,  // Base64 encoded icon
    val actionType: WidgetActionType = WidgetActionType.UNKNOWN,
    val actionLink: String = ""
)
