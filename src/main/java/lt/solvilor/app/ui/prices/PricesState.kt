/*
 * Immutable price screen state; the dot stays hidden until updateRedDotState sets it.
 */
package lt.solvilor.app.ui.prices

data class PricesState(
    val showRedDotIndicator: Boolean = false
)
