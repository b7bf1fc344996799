/*
 * Opens veh-1's charging locations and checks them against the account's stored locations. A place
 * found through address search is added under a chosen name, and renaming and deleting change the
 * stored list. Names taken by another location, or reserved for a new one, are refused with an
 * error and nothing is stored.
 */
package lt.solvilor.app.features.smartCharging.locations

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

/** A vehicle's charging locations: adding one found by its address, renaming and deleting. */
class LocationsTest : BackendTest() {

    /**
     * Names in the account's stored order, so a rename can be seen to keep its place.
     */
    private fun names() = enodeAccount().locations.map { it["name"]!!.jsonPrimitive.content }

    private fun openLocations() = openSmartCharging("/vehicle/veh-1").apply {
        click(string(R.string.smart_charging_device_locations_title))
    }

    @Test
    fun aLocationFoundByItsAddressIsAdded() {
        val run = openLocations()
        run.click(string(R.string.smart_charging_add_charging_location_action))
        run.click(string(R.string.smart_charging_add_location_action))
        run.typeInto(string(R.string.smart_charging_location_new_location_address_placeholder), "Savanor")
        // Gives the address search time to list its suggestions before one is clicked.
        run.settle(1000)
        run.click("Savanorių pr. 16")
        run.click(string(R.string.action_next))
        run.typeInto(string(R.string.smart_charging_location_new_location_name_placeholder), "Sodyba")
        run.click(string(R.string.action_save))
        run.click("Sodyba")
        run.click(string(R.string.action_add))

        val added = enodeAccount().locations.last()
        // The stored address is the picked suggestion's full text including the city, not the
        // typed fragment.
        assertEquals(listOf("Sodyba", "Savanorių pr. 16, Vilnius"), listOf("name", "address").map { added[it]!!.jsonPrimitive.content })
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.smart_charging_vehicle_locations_desc), "Sodyba")))
    }

    @Test
    fun withNoPlacesAddingAChargingPlaceOpensTheNewPlaceStep() {
        enodeAccount().locations.clear()
        backend.state.obj(12)!!.status = "pending" // no confirmed object's address either
        val run = openLocations()
        run.click(string(R.string.smart_charging_add_charging_location_action))
        // The same label is clicked a second time, on the screen the first click opened; with no
        // places to offer, the address entry of a new place follows.
        run.click(string(R.string.smart_charging_add_charging_location_action))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_location_new_location_address_placeholder)))
    }

    @Test
    fun aLocationIsRenamedAndDeleted() {
        val run = openLocations()
        // Index 1 picks the edit control of Darbas, the second name; typeInto then finds the name
        // field by its current text.
        run.clickDescribed("edit", 1)
        run.click(string(R.string.smart_charging_action_rename_location))
        run.typeInto("Darbas", "Biuras")
        run.click(string(R.string.action_save))
        assertEquals(listOf("Namai", "Biuras"), names())

        run.clickDescribed("edit", 1)
        run.click(string(R.string.smart_charging_action_delete_location))
        run.click(string(R.string.smart_charging_action_confirm_delete_location))
        assertEquals(listOf("Namai"), names())
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_location_deleted_title)))
        assertFalse(run.texts().contains("Biuras"))
    }

    @Test
    fun aNameAnotherLocationHasIsRefused() {
        val run = openLocations()
        run.clickDescribed("edit", 1)
        run.click(string(R.string.smart_charging_action_rename_location))
        // Refused although only the case differs from Namai, so the name check ignores case; the
        // stored names stay as they were.
        run.typeInto("Darbas", "namai")
        run.click(string(R.string.action_save))
        assertTrue(run.texts().toString(), run.texts().contains("Vieta tokiu pavadinimu jau yra"))
        assertEquals(listOf("Namai", "Darbas"), names())
    }

    @Test
    fun aNewLocationCannotTakeAnObjectsName() {
        val run = openLocations()
        run.click(string(R.string.smart_charging_add_charging_location_action))
        run.click(string(R.string.smart_charging_add_location_action))
        run.typeInto(string(R.string.smart_charging_location_new_location_address_placeholder), "Savanor")
        run.settle(1000)
        run.click("Savanorių pr. 16")
        run.click(string(R.string.action_next))
        run.typeInto(string(R.string.smart_charging_location_new_location_name_placeholder), "Namai")
        // The error shows while typing, before any save is tried.
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_location_new_reserved_name_error)))
    }
}
