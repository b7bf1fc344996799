package lt.solvilor.app.ui.gridio

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.Browser
import lt.solvilor.app.R
import lt.solvilor.app.ui.gridio.adapters.DevicesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.gridioArea

/** The EV/solar devices linked through the charging partner (energysmart://ev). */
class GridioTest : BackendTest() {

    private fun openDevices(): AppRun {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://ev"))
        run.settle(3000)
        return run
    }

    /** The card of the [i]-th listed vehicle. */
    private fun AppRun.card(i: Int) = (current.findViewById<RecyclerView>(R.id.rvDevices)
        .findViewHolderForAdapterPosition(i) as DevicesAdapter.ObjectItemViewHolder).binding

    /**
     * reversed() puts the topmost window first. firstNotNullOf throws when no window has the id.
     */
    private fun AppRun.field(id: Int): EditText = windows().reversed().firstNotNullOf { it.findViewById<EditText>(id) }

    @Test
    fun theEvLinkListsTheVehiclesAndACurrentLocationIsSavedForOne() {
        val run = openDevices()
        val screen = run.texts()
        listOf("Mano Tesla", "Šeimos Leaf", "07:00", "64%", string(R.string.gridio_state_stopped), string(R.string.gridio_state_charging))
            .forEach { assertTrue(screen.toString(), screen.contains(it)) }

        run.card(0).btnLocation.performClick()
        run.settle(2000)
        assertTrue(run.texts().contains("Gedimino pr. 1, Vilnius"))
        run.click(string(R.string.smart_charging_add_location))
        // The address is filled from the vehicle's current position, not typed.
        assertEquals("Konstitucijos pr. 3, Vilnius", run.field(R.id.etAddress).text.toString())
        run.field(R.id.etLabel).setText("Darbas")
        run.click(string(R.string.general_ok))

        val gridio = backend.state.gridioArea()
        val saved = gridio.locations(backend.state.user(1)!!).last()
        assertEquals("Darbas", saved["label"]!!.jsonPrimitive.content)
        // ev-1 keeps its earlier location loc-1 and gains the new one after it.
        assertEquals(listOf("loc-1", saved["loc_id"]!!.jsonPrimitive.content), gridio.deviceLocations["ev-1"])
        assertTrue(run.texts().contains("Konstitucijos pr. 3, Vilnius"))
    }

    @Test
    fun turningSmartChargingOffIsStoredAndTurningItOnNeedsAChargeByTime() {
        val run = openDevices()
        run.card(0).toggleOptOut.performClick()
        run.settle(1000)
        val gridio = backend.state.gridioArea()
        // Switching the first vehicle off is stored on the server as opt_out true for ev-1.
        assertEquals(JsonPrimitive(true), gridio.config(backend.state.user(1)!!, "ev-1")["opt_out"])

        run.card(1).toggleOptOut.performClick()
        run.settle(1000)
        // ev-2 lacks a charge-by time, so switching it on is refused. A message names the missing
        // setting, the toggle returns unchecked, and the server still holds opt_out true.
        assertTrue(run.texts().contains(string(R.string.gridio_required_settings, string(R.string.gridio_charge_by))))
        assertEquals(false, run.card(1).toggleOptOut.isChecked)
        assertEquals(JsonPrimitive(true), gridio.config(backend.state.user(1)!!, "ev-2")["opt_out"])
    }

    @Test
    fun anUnknownCurrentLocationIsShownAsTheServersError() {
        // Without a stored position for ev-1, adding its current location gets the server's error
        // text.
        backend.state.gridioArea().positions.remove("ev-1")
        val run = openDevices()
        run.card(0).btnLocation.performClick()
        run.settle(2000)
        run.click(string(R.string.smart_charging_add_location))
        assertTrue(run.texts().toString(), run.texts().contains("Įrenginio buvimo vieta nežinoma"))
    }

    @Test
    fun addingAVehicleOpensThePartnersPage() {
        Browser.install()
        val run = openDevices()
        run.click(string(R.string.action_add))
        assertEquals("Browser", run.current.javaClass.simpleName)
        // The partner's page is opened in the browser with the signed-in user's id as a query.
        assertEquals("https://connect.gridio.example/ev?user=1", run.current.intent.dataString)
    }
}
