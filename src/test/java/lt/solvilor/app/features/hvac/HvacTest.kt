/*
 * Drives the HVAC list, unit control and info screens against the test backend's HVAC area,
 * checking both what the screen shows and what the backend stores. Each test opens the list for
 * object 12 of user 1, and most then open the living room unit. Mode and setpoint changes become
 * backend actions that the app polls, so tests settle for many seconds before reading
 * thermostatState. Tests may also edit area.hvacs or an action's state, before or during a run, to
 * set up units that are off, unreachable or refusing a change.
 */
package lt.solvilor.app.features.hvac

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.tapTextless
import lt.solvilor.app.tapTopRightIcon
import lt.solvilor.app.features.hvac.list.HvacListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.hvacArea

/** The object's HVAC units (pick, link), a unit's control (mode, temperature, cancel, delete), its info. */
class HvacTest : BackendTest() {

    /**
     * Getters, so each read sees the backend's current state.
     */
    private val area get() = backend.state.hvacArea()
    private val jonas get() = backend.state.user(1)!!
    /**
     * A unit's thermostat state; an unknown id throws.
     */
    private fun thermostat(id: String) = area.hvacs[id]!!["thermostatState"]!!.jsonObject
    /**
     * Temperatures as the screen shows them: 22.0 gives "22.0°", with the default locale's decimal
     * separator.
     */
    private fun degrees(v: Double) = String.format("%.1f°", v)

    /** The list as the object's menu opens it, for a signed-in user. */
    private fun openList(): AppRun {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        // Starts the list directly with object 12 and its address, as the object's menu does.
        HvacListActivity.start(run.current, 12, "Gedimino pr. 1, Vilnius")
        run.settle(3000)
        return run
    }

    private fun openUnit(): AppRun = openList().apply { click("Svetainės kondicionierius") }

    @Test
    fun theListShowsTheObjectsUnitsAndAddsAPickedOneThenLinksANewOne() {
        val run = openList()
        assertTrue(run.shown().toString(), run.shown().containsAll(listOf("Svetainės kondicionierius", string(R.string.hvac_list_thermostat_state_heat, degrees(22.0)))))
        // The second linked unit is not on the object yet, so it is not listed.
        assertFalse(run.shown().contains("Šilumos siurblys"))

        run.click(string(R.string.hvac_list_button_title))
        run.click("NIBE")
        run.click(string(R.string.devices_add_selected))
        // Picking NIBE adds hvac-2 to the object beside hvac-1.
        assertEquals(listOf("hvac-1", "hvac-2"), area.added(jonas, 12, "hvacs"))
        assertTrue(run.shown().toString(), run.shown().contains("Šilumos siurblys"))

        // every linked unit is on the object now: adding one goes on to linking a new unit, which is added by itself
        run.click(string(R.string.hvac_list_button_title))
        // With no linked unit left to add, the button goes on to linking a new one.
        assertEquals("AddDeviceViaEnodeIntroActivity", run.started.last())
        run.click(string(R.string.add_hvac_button_title))
        run.settle(3000)
        // The newly linked hvac-3 is added to the object without a pick.
        assertEquals(listOf("hvac-1", "hvac-2", "hvac-3"), area.added(jonas, 12, "hvacs"))
        assertTrue(run.shown().toString(), run.shown().contains("Miegamojo kondicionierius"))
    }

    @Test
    fun aNewModeIsHeldPolledToDoneAndShownThenTheUnitIsDeleted() {
        val run = openUnit()
        assertTrue(run.shown().toString(), run.shown().containsAll(listOf(degrees(22.0), string(R.string.hvac_device_mode_heat_badge_title))))

        run.click(string(R.string.hvac_mode_button_cool_title))
        // Long enough for the action to be created and polled until it is done.
        run.settle(12000)
        assertEquals("COOL", thermostat("hvac-1")["mode"]!!.jsonPrimitive.content)
        // With cooling on, the screen shows 25.0 instead of 22.0 and the cool badge; the pending
        // message is gone.
        assertTrue(run.shown().toString(), run.shown().containsAll(listOf(degrees(25.0), string(R.string.hvac_device_mode_cool_badge_title))))
        assertFalse(run.shown().contains(string(R.string.hvac_permanent_hold_pending_message)))

        // Delete sits behind the top bar's right-most icon.
        run.tapTopRightIcon()
        run.click(string(R.string.button_delete))
        run.click(string(R.string.hvac_delete_hvac_alert_button_confirm_title))
        // The object has no units left, and the app is back on the list with the removed notice.
        assertEquals(emptyList<String>(), area.added(jonas, 12, "hvacs"))
        assertEquals("HvacListActivity", run.current.javaClass.simpleName)
        assertTrue(run.shown().toString(), run.shown().contains(string(R.string.hvac_removed_modal_title)))
    }

    @Test
    fun aUnitThatIsOffIsTurnedOnInTheFirstModeItCanRun() {
        // JsonObject cannot be changed, so a copy is built with mode OFF inside a new
        // thermostatState.
        area.hvacs["hvac-1"] = JsonObject(area.hvacs["hvac-1"]!! + ("thermostatState" to JsonObject(thermostat("hvac-1") + ("mode" to JsonPrimitive("OFF")))))
        val run = openUnit()
        assertTrue(run.shown().toString(), run.shown().contains(string(R.string.hvac_device_mode_off_badge_title)))
        run.tapTextless(0) // the power button
        run.settle(12000)
        // Turning on chooses AUTO, and the backend stores it.
        assertEquals("AUTO", thermostat("hvac-1")["mode"]!!.jsonPrimitive.content)
        assertTrue(run.shown().toString(), run.shown().contains(string(R.string.hvac_device_mode_auto_badge_title)))
    }

    @Test
    fun theInfoScreenShowsTheUnitsRows() {
        val run = openUnit()
        run.click("Įrenginio informacija")
        assertEquals("HvacInfoActivity", run.current.javaClass.simpleName)
        // The info screen shows the type row title uppercased.
        val type = string(R.string.hvac_info_type_title, string(R.string.hvac_type_air_air)).uppercase()
        assertTrue(run.shown().toString(), run.shown().containsAll(listOf(type, "Daikin", "Perfera FTXM25R", "Svetainės kondicionierius")))
    }

    // --- rules ---

    @Test
    fun aTypedTemperatureAboveTheRangeIsHeldAtItsMaximum() {
        val run = openUnit()
        // Tapping the shown temperature opens its editor.
        run.click(degrees(22.0))
        run.typeInto(string(R.string.hvac_temperature), "35")
        run.click(string(R.string.action_save))
        run.settle(12000)
        // 35 is held at 30.0, and in HEAT mode it lands in heatSetpoint.
        assertEquals(30.0, thermostat("hvac-1")["heatSetpoint"]!!.jsonPrimitive.double, 0.0)
        assertTrue(run.shown().toString(), run.shown().contains(degrees(30.0)))
    }

    @Test
    fun aPendingChangeCancelledLeavesTheUnitAsItWas() {
        val run = openUnit()
        run.click(string(R.string.hvac_mode_button_cool_title))
        // Waits until the change is pending, so the cancel action is on screen.
        run.settle(6000)
        run.click(string(R.string.hvac_permanent_hold_cancel_action))
        run.settle(8000)
        // Exactly one action was made, and it ends CANCELLED while the mode stays HEAT.
        assertEquals(listOf("CANCELLED"), area.actions.values.map { it.state })
        assertEquals("HEAT", thermostat("hvac-1")["mode"]!!.jsonPrimitive.content)
        assertTrue(run.shown().toString(), run.shown().contains(string(R.string.hvac_device_mode_heat_badge_title)))
    }

    @Test
    fun aChangeTheUnitRefusesShowsTheFailureAtOnce() {
        val run = openUnit()
        run.click(string(R.string.hvac_mode_button_cool_title))
        run.settle(6000)
        // The backend refuses the only action while the app is still polling; single() throws if
        // there is not exactly one.
        area.actions.values.single().state = "FAILED"
        run.settle(8000)
        assertTrue(run.shown().toString(), run.shown().contains(string(R.string.hvac_set_mode_failed_message)))
        assertFalse(run.shown().contains(string(R.string.hvac_permanent_hold_pending_message)))
    }

    @Test
    fun anUnreachableUnitShowsNoConnectionAndTakesNoChange() {
        // A copy of the unit marked unreachable.
        area.hvacs["hvac-1"] = JsonObject(area.hvacs["hvac-1"]!! + ("isReachable" to JsonPrimitive(false)))
        val run = openList()
        assertTrue(run.shown().toString(), run.shown().contains(string(R.string.hvac_lost_connection_error_title)))
        run.click("Svetainės kondicionierius")
        assertTrue(run.shown().toString(), run.shown().contains(string(R.string.hvac_device_mode_lost_connection_badge_title)))
        run.click(string(R.string.hvac_mode_button_cool_title))
        run.settle(7000)
        // After seven seconds, no action has been created for the tapped mode.
        assertTrue(area.actions.isEmpty())
    }

    @Test
    fun anObjectWithoutUnitsAddsTheOnlyLinkedOneByItself() {
        area.added(jonas, 12, "hvacs").clear()
        // Leaves the object empty and only hvac-1 linked, so opening the list adds that unit by
        // itself.
        area.linked(jonas, "hvacs").remove("hvac-2")
        val run = openList()
        assertEquals(listOf("hvac-1"), area.added(jonas, 12, "hvacs"))
        assertTrue(run.shown().toString(), run.shown().contains("Svetainės kondicionierius"))
    }
}
