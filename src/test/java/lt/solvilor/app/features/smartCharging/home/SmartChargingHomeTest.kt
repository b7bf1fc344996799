/*
 * Opens smart charging at its home and checks the listed devices. It also checks how linked but
 * not yet added vehicles get added: picked from a list, added by themselves when only one exists,
 * or offered for picking when there are two.
 */
package lt.solvilor.app.features.smartCharging.home

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.features.smartCharging.enodeAccount
import lt.solvilor.app.features.smartCharging.openSmartCharging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The smart charging home lists the vehicles and chargers and adds linked devices. */
class SmartChargingHomeTest : BackendTest() {

    @Test
    fun theHomeListsTheDevicesAndAddsAPickedLinkedVehicle() {
        val run = openSmartCharging()
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Mano Tesla", "Model 3", "310 km", "Easee", "Namai")))
        // the smart charging modal counts as shown
        assertTrue(2 in backend.state.user(1)!!.shownModals)

        run.click(string(R.string.smart_charging_action_add))
        run.click(string(R.string.smart_charging_add_vehicle))
        run.click("Volkswagen")
        run.click(string(R.string.devices_add_selected))

        // Picking a linked vehicle appends it, so veh-2 follows veh-1 in the user's vehicles.
        assertEquals(listOf("veh-1", "veh-2"), backend.state.user(1)!!.vehicles)
        // the added vehicle goes on to the choice of its charging locations
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Šeimos ID.4", "Darbas", string(R.string.action_next))))
    }

    @Test
    fun aVehicleActivatedOnItsCardShowsSmartCharging() {
        val run = openSmartCharging()
        run.click(string(R.string.smart_charging_action_activate))
        // the stand-in plans at once: the card's status follows the vehicle's range
        assertTrue(run.shown().toString(), ("310 km" to string(R.string.smart_charging_plugged_in_smart_charging_status_name)) in run.shown().zipWithNext())
        assertFalse(run.shown().contains(string(R.string.smart_charging_action_activate)))
    }

    @Test
    fun withNothingAddedTheOnlyLinkedVehicleIsAddedWhenTheHomeOpens() {
        backend.state.user(1)!!.vehicles.clear()
        // Clearing the user's vehicles and the account's added chargers leaves nothing added,
        // while the account's linked vehicles, here veh-2 alone, stay.
        enodeAccount().addedChargers.clear()
        val run = openSmartCharging()
        assertEquals(listOf("veh-2"), backend.state.user(1)!!.vehicles)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Šeimos ID.4", "350 km")))
    }

    @Test
    fun withNothingAddedAndTwoLinkedVehiclesBothAreOfferedToPick() {
        backend.state.user(1)!!.vehicles.clear()
        enodeAccount().addedChargers.clear()
        val linked = enodeAccount().vehicles
        // Adding a pair to the map replaces its id, giving veh-3 as a copy of veh-2. With two
        // linked vehicles, none is added by itself.
        linked["veh-3"] = JsonObject(linked["veh-2"]!! + ("id" to JsonPrimitive("veh-3")))
        val run = openSmartCharging()
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.devices_select_vehicle_title)))
        assertEquals(emptyList<String>(), backend.state.user(1)!!.vehicles)
    }
}
