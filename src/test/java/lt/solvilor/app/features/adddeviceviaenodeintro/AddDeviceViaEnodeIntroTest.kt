/*
 * Drives smart charging's add flow through Enode's link page and then checks the backend's Enode
 * account. A vehicle of another make gets linked and is offered together with vehicles linked
 * before. A single new charger is added without a choice, and its location is set to the object
 * the user picks.
 */
package lt.solvilor.app.features.adddeviceviaenodeintro

import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.features.smartCharging.enodeAccount
import lt.solvilor.app.features.smartCharging.openSmartCharging
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Linking a device through Enode's link page (LinkKit) from smart charging. */
class AddDeviceViaEnodeIntroTest : BackendTest() {

    @Test
    fun aVehicleOfAnotherMakeIsLinkedThroughLinkKitAndOfferedForAdding() {
        val run = openSmartCharging()
        run.click(string(R.string.smart_charging_action_add))
        run.click(string(R.string.smart_charging_add_vehicle))
        run.click(string(R.string.devices_add_other_brands))
        run.click(string(R.string.add_vehicle_button_title))
        run.settle(3000)
        // LinkKit as the last started activity, with SmartChargingActivity current, means the link
        // page opened and then returned to smart charging.
        assertEquals("LinkKit", run.started.last())
        assertEquals("SmartChargingActivity", run.current.javaClass.simpleName)
        // veh-3 is the vehicle that linking adds to the account.
        assertTrue(enodeAccount().vehicles.containsKey("veh-3"))
        // the new BMW and the Volkswagen linked before are both offered
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.devices_select_vehicle_title), "BMW", "Volkswagen")))
    }

    @Test
    fun aSingleNewChargerIsAddedAtOnceAndPlacedAtTheChosenObject() {
        val run = openSmartCharging()
        run.click(string(R.string.smart_charging_action_add))
        run.click(string(R.string.smart_charging_add_charger))
        run.click(string(R.string.add_charger_button_title))
        // Waits for the linking and adding requests to finish.
        run.settle(3000)

        // added, the charger is to be placed at one of the person's objects
        assertTrue("chg-2" in enodeAccount().addedChargers)
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_charger_location_desc)))
        // Picks the object shown as "Namai".
        run.click("Namai")
        run.click(string(R.string.action_next))
        val location = enodeAccount().chargers["chg-2"]!!["location"]!!.jsonObject
        // The chosen object's id is stored exactly in the charger's location, so no tolerance is
        // allowed.
        assertEquals(10000001.0, location["objectId"]!!.jsonPrimitive.double, 0.0)
        // Back on the list, both chargers show by make.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Easee", "Zaptec")))
    }
}
