/*
 * Names the two directions in which a price threshold can apply.
 */
package lt.solvilor.app.ui.notificationsettings.components

enum class PriceSelectorType {
    PriceHigherThan,
    PriceLowerThan,
}
