/*
 * Maps one widget entry, whose fields may all be null, into the Device, Link and InfoCard UI
 * models; each mapper swaps missing strings for empty ones and a missing action type for UNKNOWN
 * through getActionTypeOrUnknown.
 */
package lt.solvilor.app.service.retrofit

import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.feature.menu.menu.components.Device
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.ui.home.components.InfoCard

data class WidgetItem(
    val title: String? = null,
    val message: String? = null,
    val messageFormat: String? = null,
    val service_type: String? = null,
    val action_type: WidgetActionType? = null,
    val action_link: String? = null,
    val icon_src: String? = null,
    val end_icon: String? = null,
    val planned: Boolean = false,
    val planned_until: String? = null
) {
    /**
     * Every mapper below calls this, so none of them passes a null action type on.
     */
    fun getActionTypeOrUnknown() = action_type ?: WidgetActionType.UNKNOWN

    /**
     * The arrow shows only for LINK; a null action_type becomes UNKNOWN, so it gets no arrow.
     */
    fun toDevice(): Device = Device(
        name = title ?: "",
        isPlanned = this.planned,
        image64 = this.icon_src ?: "",
        actionLink = action_link ?: "",
        showArrow = getActionTypeOrUnknown() == WidgetActionType.LINK,
        actionType = getActionTypeOrUnknown()
    )

    /**
     * Every link gets id 1 and the info icon; isExternal holds only for LINK.
     */
    fun toLink(): Link = Link(
        id = 1,
        title = title ?: "",
        icon = AppIcons.info,
        isExternal = getActionTypeOrUnknown() == WidgetActionType.LINK,
        icon64 = icon_src ?: "",
        url = action_link ?: "",
        actionType = getActionTypeOrUnknown()
    )

    /**
     * Unlike toSingleInfoCard, subtitle stays null when message is null.
     */
    fun toInfoCard(): InfoCard = InfoCard(
        title = title ?: "",
        subtitle = message,
        icon64 = icon_src ?: "",
        actionType = getActionTypeOrUnknown(),
        actionLink = action_link ?: ""
    )

    /**
     * Title comes from the given group rather than this item, subtitle falls back to empty, and no
     * action link is passed.
     */
    fun toSingleInfoCard(group: Widget): InfoCard = InfoCard(
        title = group.title ?: "",
        subtitle = this.message ?: "",
        icon64 = this.icon_src ?: "",
        actionType = getActionTypeOrUnknown()
    )
}
