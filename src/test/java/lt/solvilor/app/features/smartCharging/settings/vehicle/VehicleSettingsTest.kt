/*
 * Checks a vehicle's settings, statistics and info screens. The first three tests drive the UI on
 * veh-1 and read the backend's vehicle state. The last test builds the info and statistics view
 * models directly and collects the events they send to the root.
 */
package lt.solvilor.app.features.smartCharging.settings.vehicle

import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.features.smartCharging.info.vehicle.VehicleInfoViewModel
import lt.solvilor.app.features.smartCharging.statistics.vehicle.VehicleStatisticsViewModel
import lt.solvilor.app.service.retrofit.WidgetActionType
import lt.solvilor.app.features.smartCharging.openSmartCharging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A vehicle's smart charging settings, its charging statistics and its information. */
class VehicleSettingsTest : BackendTest() {

    @Test
    fun theMinimumChargeTargetIsSavedToTheVehiclesPolicy() {
        val veh = backend.state.vehicles["veh-1"]!!
        // One empty policy is put in place of veh-1's chargingPolicies; the map plus pair keeps
        // every other field.
        backend.state.vehicles["veh-1"] = JsonObject(veh + ("chargingPolicies" to JsonArray(listOf(JsonObject(mapOf())))))
        val run = openSmartCharging("/vehicle/veh-1")
        run.click(string(R.string.smart_charging_action_change_settings))
        run.click(string(R.string.smart_charging_minimum_charge_target_title))
        run.click(string(R.string.action_change))
        // The field is found by its current value 80 and set to 70.
        run.typeInto("80", "70")
        run.click(string(R.string.action_save))

        val options = backend.state.vehicles["veh-1"]!!["esaOptions"]!!.jsonObject
        // Both values must read as numbers, with batteryReserve expected at 20.0 beside the new
        // 70.0 target.
        assertEquals(listOf(70.0, 20.0), listOf("minimumChargeTarget", "batteryReserve").map { options[it]!!.jsonPrimitive.double })
        assertTrue(run.texts().toString(), run.texts().contains("70 %"))
    }

    @Test
    fun theStatisticsShowTodaysChargedEnergyUnderToday() {
        val run = openSmartCharging("/vehicle/veh-1")
        run.click(string(R.string.smart_charging_stats_title))
        // Today's row is labelled with LocalDate.now().toString(), the ISO year-month-day form,
        // and shows 17.5 through general_float_format.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.general_float_format, 17.5f), LocalDate.now().toString())))
    }

    @Test
    fun theInformationWidgetOpensTheVehiclesDetails() {
        val run = openSmartCharging("/vehicle/veh-1")
        run.click("Apie automobilį")
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Tesla Model 3", "5YJ3E7EB0NF000001", "2022")))
    }

    @Test
    fun aSettingsLinkOnTheVehiclesInfoOrStatisticsOpensItsSettings() {
        val opened = mutableListOf<SmartChargingEvent>()
        val link = Link(1, "", AppIcons.settings, false, actionType = WidgetActionType.DEVICE_SETTINGS)
        // Passing a settings link of type DEVICE_SETTINGS and null to handleWidgetAction must emit
        // a navigation to veh-1's settings through onRootEvent.
        VehicleInfoViewModel(null, "veh-1", onRootEvent = { opened += it }).handleWidgetAction(link, null)
        VehicleStatisticsViewModel(null, "veh-1", EnodeRepository(), onRootEvent = { opened += it }).handleWidgetAction(link, null)
        val settings = SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleSettings("veh-1"))
        // One event from each view model, info first; the separately built events must compare
        // equal by value for the lists to match.
        assertEquals(listOf(settings, settings), opened)
    }
}
