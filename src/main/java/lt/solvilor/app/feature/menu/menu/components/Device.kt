package lt.solvilor.app.feature.menu.menu.components

import lt.solvilor.app.service.retrofit.WidgetActionType

/**
 * Only name is required, and actionType may be null but defaults to UNKNOWN.
 */
data class Device(
    val name: String,
    val isPlanned: Boolean = false,
    val image64: String = "",
    val actionLink: String = "",
    val showArrow: Boolean = false,
    val actionType: WidgetActionType? = WidgetActionType.UNKNOWN
) {
    companion object {
        // Sample planned device with an arrow, used by the card preview.
        val PREVIEW = Device("Namų inverteris", isPlanned = true, image64 = TestImage.image, showArrow = true)
    }
}
