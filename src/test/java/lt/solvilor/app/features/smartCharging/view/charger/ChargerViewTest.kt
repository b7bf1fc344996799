/*
 * Opens chg-1's charger view and checks its figures, its earnings info and its information widget.
 * It also checks the power limit edit against the account's charger state. The limit is read back
 * from chargeState.chargeRateLimit before and after the charger confirms.
 */
package lt.solvilor.app.features.smartCharging.view.charger

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.clickDescribed
import lt.solvilor.app.features.smartCharging.enodeAccount
import lt.solvilor.app.features.smartCharging.openSmartCharging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The charger view with its DAEI earnings and information, and its power limit, saved once the charger confirms. */
class ChargerViewTest : BackendTest() {

    /**
     * Throws if chg-1, its chargeState or the limit is missing.
     */
    private fun limit() = enodeAccount().chargers["chg-1"]!!["chargeState"]!!.jsonObject["chargeRateLimit"]!!.jsonPrimitive.double

    @Test
    fun thePowerLimitIsSavedOnceTheChargerConfirms() {
        val run = openSmartCharging("/charger/chg-1")
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Easee", "Namai", string(R.string.general_float_format, 9.64), "11.0 kW")))

        run.click("Maksimali galia")
        run.typeInto("11.0", "7.5")
        run.click(string(R.string.action_save))
        // Right after saving, the stored limit is still 11.0; only after settle(6000) does 7.5
        // appear, and a delta of 0.0 demands exact values.
        assertEquals(11.0, limit(), 0.0)

        run.settle(6000)
        assertEquals(7.5, limit(), 0.0)
        assertTrue(run.texts().toString(), run.texts().contains("7.5 kW"))
    }

    @Test
    fun theEarningsInfoAndTheInformationWidgetOpenFromTheView() {
        val run = openSmartCharging("/charger/chg-1")
        run.clickDescribed("info")
        assertTrue(run.texts().toString(), run.texts().contains("Įkroviklio uždarbis"))
        // Supratau closes the earnings info before the information widget is opened.
        run.click("Supratau")
        run.click("Apie įkroviklį")
        assertTrue(run.texts().toString(), run.texts().contains("EH000001"))
    }

    @Test
    fun whileTheChargerChargesItsLimitIsNotOpenedForEditing() {
        val charger = enodeAccount().chargers["chg-1"]!!
        // Rebuilds chg-1 with isCharging true inside chargeState, keeping every other field, so a
        // tap on the limit shows the warning instead of the editor.
        enodeAccount().chargers["chg-1"] = JsonObject(charger + ("chargeState" to JsonObject(charger["chargeState"]!!.jsonObject + ("isCharging" to JsonPrimitive(true)))))
        val run = openSmartCharging("/charger/chg-1")
        run.click("Maksimali galia")
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.smart_charging_charger_settings_warning_desc)))
    }
}
