/*
 * Distinguishes the three kinds of price item: Min, Max and Average.
 */
package lt.solvilor.app.ui.prices.components

enum class PriceItemType {
    Min,
    Max,
    Average
}
