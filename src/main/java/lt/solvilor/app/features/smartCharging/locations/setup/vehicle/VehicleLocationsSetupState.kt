/*
 * Screen state for vehicle location setup, where a null list means that data is not loaded yet.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.vehicle

import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleData

data class VehicleLocationsSetupState(

    val isRefreshing: Boolean = false,

    val vehicles: List<VehicleData>? = null,

    val enodeLocations: List<LocationData>? = null,

    val objectsLocations: List<LocationData>? = null,

    val newLocations: List<LocationData> = emptyList(),

    val showNewLocationCreation: Boolean = false,
) {

    /**
     * Returns null unless both enodeLocations and objectsLocations are non-null. Otherwise it
     * returns the enode locations first, then object locations whose objectId matches no enode
     * location, then newLocations. For example, enode [A(obj1)], objects [B(obj1), C(obj2)] and
     * new [D] give [A, C, D].
     */
    fun getLocationsSelectList(): List<LocationData>? {

        val list = mutableListOf<LocationData>()
        enodeLocations?.let { list.addAll(it) } ?: return null

        objectsLocations?.let { objectsLocations ->
            objectsLocations
                .filter { enodeLocations.firstOrNull { location -> location.objectId == it.objectId } == null }
                .let { list.addAll(it) }

            // Copies are flagged isNew, and the stored newLocations list is left unchanged.
            val newLocationsModified = newLocations.map { it.copy(isNew = true) }
            list.addAll(newLocationsModified)
        } ?: return null

        return list
    }
}
