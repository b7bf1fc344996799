/*
 * Opens a vehicle view, veh-1 except in the relink test, and checks the screen against the
 * backend's vehicle state and the account's solar list. Start and stop are only reflected after
 * settle(6000), while immediate charging sets isCharging at once. Several tests first replace
 * chargingPolicies with a single policy before opening.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.clickDescribed
import lt.solvilor.app.features.smartCharging.enodeAccount
import lt.solvilor.app.features.smartCharging.openSmartCharging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalTime

/** The vehicle view, its charging commands (polled until the vehicle confirms), its deadline and plan, immediate and solar charging, relinking. */
class VehicleViewTest : BackendTest() {

    private fun vehicle() = backend.state.vehicles["veh-1"]!!
    /**
     * Reads veh-1's chargeState.isCharging; throws if any part is missing or is not a boolean.
     */
    private fun charging() = vehicle()["chargeState"]!!.jsonObject["isCharging"]!!.jsonPrimitive.boolean

    @Test
    fun startingAndStoppingChargingWaitForTheVehiclesConfirmation() {
        val run = openSmartCharging("/vehicle/veh-1")
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Mano Tesla", "64 %", "310 km", string(R.string.smart_charging_plugged_in_status_name))))

        run.click("Pradėti įkrovimą")
        // sent, not yet confirmed: the view shows it is waiting
        assertFalse(charging())
        assertTrue(run.texts().contains(string(R.string.vehicle_loading_data_status)))

        // settle(6000) gives the command time to be confirmed; the button then reads Sustabdyti
        // įkrovimą, and Pradėti įkrovimą again after stopping.
        run.settle(6000)
        assertTrue(charging())
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.smart_charging_plugged_in_charging_status_name), "Sustabdyti įkrovimą")))

        run.click("Sustabdyti įkrovimą")
        run.settle(6000)
        assertFalse(charging())
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.smart_charging_plugged_in_stopped_status_name), "Pradėti įkrovimą")))
    }

    @Test
    fun immediateChargingOfASmartChargedVehicleChargesUpToTheChosenLevel() {
        // One empty policy replaces chargingPolicies, with the other fields kept.
        backend.state.vehicles["veh-1"] = JsonObject(vehicle() + ("chargingPolicies" to JsonArray(listOf(JsonObject(mapOf())))))
        val run = openSmartCharging("/vehicle/veh-1")
        run.click("Įkrauti dabar")
        // The level field shows 80 and is set to 85.
        run.typeInto("80", "85")
        run.click(string(R.string.action_save))

        // No settle here: immediate charging is stored as charging at once, with its own final
        // state.
        assertTrue(charging())
        assertEquals("PLUGGED_IN:SMART_CHARGING_IMMEDIATE_START", vehicle()["smartChargingFinalState"]!!.jsonPrimitive.content)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.smart_charging_plugged_in_smart_charging_immediate_start_status_name), string(R.string.general_on))))

        // A second tap on the same label turns it off, leaving the considering status.
        run.click("Įkrauti dabar")
        assertFalse(charging())
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_plugged_in_smart_charging_considering_status_name)))
    }

    @Test
    fun aNewDeadlineIsShownWithThePlanMadeForIt() {
        val policy = JsonObject(mapOf("id" to JsonPrimitive("pol-1"), "locationId" to JsonPrimitive("loc-1")))
        backend.state.vehicles["veh-1"] = JsonObject(vehicle() + ("chargingPolicies" to JsonArray(listOf(policy))))
        // ready by the end of the next hour: a plan of that hour alone, unlike the plan for the 07:00 deadline
        val deadline = LocalTime.now().plusHours(2).hour
        val run = openSmartCharging("/vehicle/veh-1")
        run.click(string(R.string.smart_charging_deadline_title))
        // The hour is picked by its description, such as "16 hours".
        run.clickDescribed("$deadline hours")
        run.click(string(R.string.general_ok))

        assertEquals("%02d:00".format(deadline), vehicle()["esaOptions"]!!.jsonObject["deadline"]!!.jsonPrimitive.content)
        // substring(11, 16) takes HH:mm out of an ISO date-time such as year-month-dayT15:00:00,
        // giving "15:00".
        val plan = vehicle()["chargingPolicyActiveSession"]!!.jsonObject.let { listOf("startAt", "endAt").map { t -> it[t]!!.jsonPrimitive.content.substring(11, 16) } }
        // The screen must show the deadline followed by a space and the hours suffix, and the plan
        // as start – end.
        assertTrue(run.shown().toString(), run.shown().containsAll(listOf("%02d:00 ".format(deadline) + string(R.string.general_hours_shorten), plan.joinToString(" – "))))
    }

    @Test
    fun solarChargingIsSetUpWhereTheObjectHasAnInverterAndACharger() {
        backend.state.vehicles["veh-1"] = JsonObject(vehicle() + ("chargingPolicies" to JsonArray(listOf(JsonObject(mapOf())))))
        val run = openSmartCharging("/vehicle/veh-1")
        run.click(string(R.string.smart_charging_solar_setup_title))
        run.click(string(R.string.smart_charging_action_confirm_activate))
        // Confirming stores one solar entry, at loc-1.
        assertEquals(listOf("loc-1"), enodeAccount().solar.map { it["locationId"]!!.jsonPrimitive.content })
    }

    @Test
    fun aVehicleWhoseLinkLapsedIsLinkedAgain() {
        backend.state.user(1)!!.vehicles += "veh-2"
        // veh-2 is added to the user's vehicles while its record leaves the linked map for the
        // backend's vehicles; remove returns the record, and !! fails if it was not there.
        backend.state.vehicles["veh-2"] = enodeAccount().vehicles.remove("veh-2")!!
        val run = openSmartCharging("/vehicle/veh-2")
        run.click(string(R.string.smart_charging_no_connection_status_name))
        run.click(string(R.string.smart_charging_action_relink))
        run.settle(3000)
        // After relinking and settle(3000), the record is reachable again and the card shows the
        // unplugged status.
        assertTrue(backend.state.vehicles["veh-2"]!!["isReachable"]!!.jsonPrimitive.boolean)
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_unplugged_status_name)))
    }
}
