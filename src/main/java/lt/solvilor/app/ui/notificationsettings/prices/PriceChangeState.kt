/*
 * Immutable snapshot of the price-change settings screen that the view model replaces by copying.
 */
package lt.solvilor.app.ui.notificationsettings.prices

import lt.solvilor.app.ui.notificationsettings.components.NotificationCheckItem
import lt.solvilor.app.ui.notificationsettings.components.PriceSettingCardType

/**
 * priceChangeModalType is set only while the price modal is open for a card.
 */
data class PriceChangeState(
    val checkBoxItems: List<NotificationCheckItem> = emptyList(),
    val notificationOptionsEnabled: Boolean = false,
    val showCheckBoxErrorDialog: Boolean = false,
    val highPriceToggleChecked: Boolean = false,
    val lowPriceToggleChecked: Boolean = false,
    val showPriceChangeModal: Boolean = false,
    val priceChangeModalType: PriceSettingCardType? = null,
    val lowPrice: Int = 0,
    val highPrice: Int = 0
)
