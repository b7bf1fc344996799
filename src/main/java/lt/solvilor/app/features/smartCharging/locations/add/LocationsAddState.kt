/*
 * Immutable screen state for adding locations; getLocationsSelectList merges enode, objects and
 * user-created locations into one list, or returns null until both source lists are set.
 */
package lt.solvilor.app.features.smartCharging.locations.add

import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleData

data class LocationsAddState(
    val isRefreshing: Boolean = false,
    val vehicles: List<VehicleData>? = null,
    val objectsLocations: List<LocationData>? = null,
    val enodeLocations: List<LocationData>? = null,
    val newLocations: List<LocationData> = emptyList(),
    val showNewLocationCreation: Boolean = false,
) {

    fun getLocationsSelectList(): List<LocationData>? {
        return mutableListOf<LocationData>().apply {
            // If either source list is null, the whole function returns null.
            addAll(enodeLocations ?: return@getLocationsSelectList null)
            // Enode entries win on objectId clashes: enode ids 1,2 plus objects ids 2,3 give
            // 1,2,3.
            addAll(objectsLocations?.filter { objectLocItem ->
                this.none { it.objectId == objectLocItem.objectId } // Remove Enode locations from Objects locations list
            } ?: return@getLocationsSelectList null)

            // Mark all newly added locations as custom
            addAll(
                newLocations.map {
                    it.copy(isNew = true)
                }
            )
        }
    }
}
