/*
 * Activates smart charging of veh-1 from its view and checks both the screen and the charging
 * policies stored in the backend's vehicle state. When the account has locations, one policy is
 * stored for each; when it has none, nothing is stored and the screen offers to add one.
 */
package lt.solvilor.app.features.smartCharging

import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Enabling smart charging of a vehicle, which needs a charging location, and its charging plan. */
class EnableSmartChargingTest : BackendTest() {

    /**
     * Maps veh-1's chargingPolicies to their locationIds in array order. The !! calls throw when
     * any part is missing, so an empty list means the array exists with no entries.
     */
    private fun policyLocations() = backend.state.vehicles["veh-1"]!!["chargingPolicies"]!!.jsonArray.map { it.jsonObject["locationId"]!!.jsonPrimitive.content }

    @Test
    fun activatingAVehicleStoresAPolicyForEachChargingLocation() {
        val run = openSmartCharging("/vehicle/veh-1")
        run.click(string(R.string.smart_charging_action_activate))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_activated_title)))
        assertEquals(listOf("loc-1", "loc-2"), policyLocations())

        // at the policy's location, plugged in and below the target: a plan is made from the prices
        run.click(string(R.string.action_got_it))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_plan)))
        assertFalse(run.texts().contains(string(R.string.smart_charging_plugged_in_smart_charging_considering_status_name)))
    }

    @Test
    fun withoutALocationTheActivationOffersToAddOne() {
        enodeAccount().locations.clear()
        val run = openSmartCharging("/vehicle/veh-1")
        run.click(string(R.string.smart_charging_action_activate))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_enable_failed_no_locations_desc)))
        assertEquals(emptyList<String>(), policyLocations())

        run.click(string(R.string.smart_charging_action_add_location))
        // Namai is still listed although the account's locations were emptied, so that entry does
        // not come from enodeAccount().locations.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.smart_charging_add_locations_desc), "Namai")))
    }
}
