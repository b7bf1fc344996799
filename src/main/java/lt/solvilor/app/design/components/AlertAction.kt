/*
 * Holds a text label together with a no-argument onClick callback.
 */
package lt.solvilor.app.design.components

data class AlertAction(
    val label: String,
    val onClick: () -> Unit,
)
