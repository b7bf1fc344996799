/*
 * Lists the two price card kinds and maps each one onto its selector direction.
 */
package lt.solvilor.app.ui.notificationsettings.components

enum class PriceSettingCardType {
    HighPrice,
    LowPrice;

    fun toPriceSelectorType(): PriceSelectorType {
        // The when is exhaustive, so a new constant won't compile until it is mapped.
        return when (this) {
            HighPrice -> PriceSelectorType.PriceHigherThan
            LowPrice -> PriceSelectorType.PriceLowerThan
        }
    }
}
