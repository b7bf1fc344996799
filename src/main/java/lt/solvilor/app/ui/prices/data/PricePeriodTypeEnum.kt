/*
 * Splits price periods into live prices and past prices.
 */
package lt.solvilor.app.ui.prices.data

enum class PricePeriodTypeEnum(val index: Int) {
    REALTIME(0),
    HISTORY(1)
}
