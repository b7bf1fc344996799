/*
 * UI state for the disclaimer screen; starts as not refreshing.
 */
package lt.solvilor.app.features.smartCharging.disclaimer

data class DisclaimerState(
    val isRefreshing: Boolean = false,
)
