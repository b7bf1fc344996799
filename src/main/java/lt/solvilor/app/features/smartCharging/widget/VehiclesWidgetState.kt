/*
 * Immutable widget state holding the vehicle list, which defaults to null rather than to an empty
 * list.
 */
package lt.solvilor.app.features.smartCharging.widget

import lt.solvilor.app.data.enode.VehicleData

data class VehiclesWidgetState(val vehicles: List<VehicleData>? = null)
