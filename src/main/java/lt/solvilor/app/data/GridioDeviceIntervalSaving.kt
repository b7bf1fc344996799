/*
 * Serializable pair of an energy total and a savings amount, both Float.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class GridioDeviceIntervalSaving(
        val energy_total: Float,
        val savings: Float
)
