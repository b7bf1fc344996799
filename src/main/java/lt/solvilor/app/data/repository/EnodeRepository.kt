/*
 * Holds vehicles, chargers and their view data in memory in four maps, each keyed by device id,
 * for the life of the singleton. Device entries are keyed by their own id, while view entries are
 * keyed by the id of their attached deviceData, so the two line up by id. The set methods replace
 * a whole device map. Each remove overload that takes a data object passes its id to the overload
 * that takes an id.
 */
package lt.solvilor.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton

import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.enode.ChargerViewData
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleViewData

@Singleton
class EnodeRepository @Inject constructor() {

    private val vehicles: MutableMap<String, VehicleData> = mutableMapOf()
    private val vehicleViewData: MutableMap<String, VehicleViewData> = mutableMapOf()

    private val chargers: MutableMap<String, ChargerData> = mutableMapOf()
    private val chargerViewData: MutableMap<String, ChargerViewData> = mutableMapOf()

    // VEHICLE SECTION
    fun getVehicle(deviceId: String): VehicleData? = vehicles[deviceId]

    /**
     * Sorts by position on each call, because the map itself keeps insertion order.
     */
    fun getVehicles(): List<VehicleData> = vehicles.values.sortedBy { it.position }

    fun addVehicle(data: VehicleData) {
        vehicles[data.id] = data
    }

    fun removeVehicle(data: VehicleData) {
        removeVehicle(data.id)
    }

    fun removeVehicle(id: String) {
        vehicles.remove(id)
    }

    /**
     * Clears first, so ids not in items are dropped. A repeated id keeps the later item in the
     * earlier item's slot, and the returned list follows that insertion order.
     */
    fun setVehicles(items: List<VehicleData>): List<VehicleData> {
        vehicles.clear()
        items.forEach { addVehicle(it) }
        return vehicles.values.toList()
    }

    fun getVehicleViewData(deviceId: String): VehicleViewData? = vehicleViewData[deviceId]

    /**
     * View data with no deviceData or no id is silently not stored.
     */
    fun addVehicleViewData(data: VehicleViewData) {
        data.deviceData?.id?.let {
            vehicleViewData[it] = data
        }
    }

    fun removeVehicleViewData(data: VehicleViewData) {
        data.deviceData?.id?.let {
            removeVehicleViewData(it)
        }
    }

    fun removeVehicleViewData(id: String) {
        vehicleViewData.remove(id)
    }


    // CHARGER SECTION
    fun getCharger(deviceId: String): ChargerData? = chargers[deviceId]

    fun addCharger(data: ChargerData) {
        chargers[data.id] = data
    }

    fun removeCharger(data: ChargerData) {
        removeCharger(data.id)
    }

    fun removeCharger(id: String) {
        chargers.remove(id)
    }

    fun setChargers(items: List<ChargerData>): List<ChargerData> {
        chargers.clear()
        items.forEach { addCharger(it) }
        // Unlike setVehicles, this result is sorted by position.
        return chargers.values.toList().sortedBy { it.position }
    }

    fun getChargerViewData(deviceId: String): ChargerViewData? = chargerViewData[deviceId]

    fun addChargerViewData(data: ChargerViewData) {
        data.deviceData?.id?.let {
            chargerViewData[it] = data
        }
    }

    fun removeChargerViewData(data: ChargerViewData) {
        data.deviceData?.id?.let {
            removeChargerViewData(it)
        }
    }

    fun removeChargerViewData(id: String) {
        chargerViewData.remove(id)
    }

}
