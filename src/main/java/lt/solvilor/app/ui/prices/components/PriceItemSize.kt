/*
 * Chooses whether a price item is laid out on one line or two.
 */
package lt.solvilor.app.ui.prices.components

enum class PriceItemSize {
    SingleLine,
    TwoLines
}
