/*
 * Pairs a vehicle action kind with the identifier of that action.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import lt.solvilor.app.data.enode.VehicleActionKind

data class LastOverrideData(
    val kind: VehicleActionKind,
    val actionId: String,
)
