/*
 * Opens the add-device list for object 12 and checks where each kind of equipment leads. The HVAC
 * and charger rows pass the device type and the object's uoid as intent extras. The inverter row
 * depends on the object's raw JSON, which the second test changes by swapping the Obj in the
 * backend's objects list.
 */
package lt.solvilor.app.ui.profile.addEquipment

import androidx.activity.ComponentActivity
import kotlinx.serialization.json.JsonObject
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.profile.openMyAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.Obj
import stub.backend.hvacArea

/** Adding equipment to an object opens the setup of the kind picked. */
class AddEquipmentTest : BackendTest() {

    private fun openAddDevice(): AppRun = openMyAccount().apply {
        click("Namai")
        click(string(R.string.profile_add_device_title))
    }

    /**
     * Finishes the current activity and settles, moving the run one screen back.
     */
    private fun AppRun.back() {
        current.finish()
        settle()
    }

    @Test
    fun theHvacAndChargerRowsOpenTheirLinkingForThisObject() {
        val run = openAddDevice()
        assertTrue(run.texts().toString(), run.texts().contains("Namai"))
        run.click(string(R.string.add_hvac_title))
        // the HVAC list goes on to linking a vendor at once
        assertEquals(listOf("HvacListActivity", "AddDeviceViaEnodeIntroActivity"), run.started.takeLast(2))
        // The uoid comes back boxed from getSerializableExtra and compares equal to 12 inside the
        // pair.
        assertEquals("HVAC" to 12, run.current.intent.let { it.getStringExtra("extra_device_type") to it.getSerializableExtra("extra_uoid") })
        run.back()
        // Two backs are needed because the HVAC row stacked two activities.
        run.back()
        run.click(string(R.string.add_device_charger_title))
        assertEquals("AddDeviceViaEnodeIntroActivity", run.current.javaClass.simpleName)
        assertEquals("CHARGER" to 12, run.current.intent.let { it.getStringExtra("extra_device_type") to it.getSerializableExtra("extra_uoid") })
    }

    @Test
    fun anInverterNeedsAProducingObjectAndReplacesItsInverterAfterAsking() {
        val o = backend.state.obj(12)!!
        val index = backend.state.objects.indexOf(o)
        // Copies every field but drops remoteObjects from raw, at the same index, so the object
        // has no power plant.
        backend.state.objects[index] = Obj(o.uoid, o.personCode, o.status, JsonObject(o.raw - "remoteObjects"), o.profile, o.readings, o.dataStatus)
        val run = openAddDevice()
        run.click(string(R.string.add_inverter_title))
        assertTrue(run.texts().contains(string(R.string.add_device_cant_add_inverter_message)))
        run.click(string(R.string.general_ok))

        // Puts the original object back before returning, so the reload sees its remote objects
        // again.
        backend.state.objects[index] = o
        // back on the object, which reloads the user's data: its power plant has an inverter
        (run.current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settle()
        run.click(string(R.string.profile_add_device_title))
        run.click(string(R.string.add_inverter_title))
        run.click(string(R.string.home_solar_power_system_remove_inverter_confirm_title))
        // After confirming the replacement, the backend's inverter list for object 12 is empty.
        assertEquals(emptyList<String>(), backend.state.hvacArea().added(backend.state.user(1)!!, 12, "inverters"))
        assertEquals("HomeSolarPowerSystemActivity", run.current.javaClass.simpleName)
    }
}
