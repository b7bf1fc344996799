/*
 * Immutable usage screen state; the red dot indicator starts hidden by default.
 */
package lt.solvilor.app.ui.usage

data class UsageState(
    val showRedDotIndicator: Boolean = false
)
