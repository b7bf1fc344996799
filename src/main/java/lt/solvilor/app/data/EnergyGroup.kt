/*
 * Immutable value pairing an id and title with an integer interval running from interval_from to
 * interval_to.
 */
package lt.solvilor.app.data

public data class EnergyGroup(
    val id: Int,
    val interval_from: Int,
    val interval_to: Int,
    val title: String,
)
