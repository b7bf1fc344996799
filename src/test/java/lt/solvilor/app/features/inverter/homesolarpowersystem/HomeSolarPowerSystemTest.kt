/*
 * Checks the inverter screen of object 12 against the test backend's inverter state. A test may
 * first clear the user's added or linked inverter lists. open() then launches with a token and
 * starts the screen, and the test clicks through it and compares the shown texts or the backend
 * lists. Expected figures come from produced(), summed from the backend's production entries.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import android.view.View
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Locale
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.tapTopRightIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.hvacArea

/** The object's solar inverter (summary, pick, delete), its production statistics and info. */
class HomeSolarPowerSystemTest : BackendTest() {

    /**
     * A getter, so each read fetches backend.state.hvacArea() again; tests change its lists before
     * open() and read them back after the clicks.
     */
    private val area get() = backend.state.hvacArea()
    private val jonas get() = backend.state.user(1)!!
    private val today = LocalDate.now()
    /**
     * Sums every value of each daily entry dated from..to, both ends included. With to left at
     * from, only that day counts, and an inverter without entries gives 0.
     */
    private fun produced(inverter: String, from: LocalDate, to: LocalDate = from) =
        area.production[inverter].orEmpty().filterKeys { !it.isBefore(from) && !it.isAfter(to) }.values.sumOf { it.sum() }

    /** The inverter screen as the object's menu opens it, for a signed-in user. */
    private fun open(): AppRun {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        // 12 is the object whose added inverters the tests read through area.added; settling
        // before and after lets loading finish before any click or assertion.
        HomeSolarPowerSystemActivity.start(run.current, 12)
        run.settle(3000)
        return run
    }

    @Test
    fun theInverterShowsTodaysProductionAndIsDeleted() {
        val run = open()
        // Lithuanian formatting uses a decimal comma, so 3.456 is expected as "3,46".
        val lt = Locale.Builder().setLanguage("lt").setRegion("LT").build()
        assertTrue(run.shown().toString(), run.shown().containsAll(listOf(string(R.string.home_solar_power_system_title),
            String.format(lt, "%.2f", produced("inv-1", today)), string(R.string.home_solar_power_system_generating_power, 2.4))))

        // After the remove option and its confirmation, object 12 has no added inverter and the
        // app is back on MainActivity.
        run.tapTopRightIcon()
        run.click(string(R.string.home_solar_power_system_remove_inverter_option_title))
        run.click(string(R.string.home_solar_power_system_remove_inverter_confirm_title))
        assertEquals(emptyList<String>(), area.added(jonas, 12, "inverters"))
        assertEquals("MainActivity", run.current.javaClass.simpleName)
    }

    @Test
    fun anObjectWithoutInverterOffersTheLinkedOnesAndShowsThePickedOne() {
        // Only the added inverters are cleared, so the linked ones are still offered; picking the
        // listed one stores inv-2.
        area.added(jonas, 12, "inverters").clear()
        val run = open()
        run.click("Huawei")
        assertEquals(listOf("inv-2"), area.added(jonas, 12, "inverters"))
        val lt = Locale.Builder().setLanguage("lt").setRegion("LT").build()
        assertTrue(run.shown().toString(), run.shown().contains(String.format(lt, "%.2f", produced("inv-2", today))))
    }

    @Test
    fun aNewlyLinkedInverterIsAddedOnReturnAndShown() {
        // With the linked inverters cleared as well, the add button's flow ends with inv-3 stored
        // as added.
        area.added(jonas, 12, "inverters").clear()
        area.linked(jonas, "inverters").clear()
        val run = open()
        run.click(string(R.string.add_inverter_button_title))
        assertEquals(listOf("inv-3"), area.added(jonas, 12, "inverters"))
        val lt = Locale.Builder().setLanguage("lt").setRegion("LT").build()
        assertTrue(run.shown().toString(), run.shown().contains(String.format(lt, "%.2f", produced("inv-3", today))))
    }

    @Test
    fun theStatisticsShowTheProductionOfTheDayAndOfTheWeek() {
        val run = open()
        run.click(string(R.string.home_solar_power_system_button_statistics_title))
        assertEquals("HomePowerPlantSystemUsageActivity", run.current.javaClass.simpleName)
        // The statistics screen is matched in the default locale, unlike the inverter screen.
        assertTrue(run.shown().toString(), run.shown().containsAll(listOf("Namai", String.format("%.2f", produced("inv-1", today)))))

        run.click("Savaitė")
        // Monday to Sunday of today's week, both included: on a Wednesday that is two days back to
        // four days ahead.
        val week = produced("inv-1", today.with(DayOfWeek.MONDAY), today.with(DayOfWeek.SUNDAY))
        assertTrue(run.shown().toString(), run.shown().contains(String.format("%.2f", week)))
    }

    @Test
    fun theInfoShowsThePowerPlantsAndTheInvertersRows() {
        val run = open()
        run.click("Elektrinės informacija")
        assertTrue(run.shown().toString(), run.shown().containsAll(listOf(string(R.string.home_solar_power_system_info_title),
            "Solis", "S6-GR1P5K", "Namų elektrinė", "5,00 kW", "4,50 kW",
            string(R.string.remote_object_accounting_scheme_one_zone) + "\n(" + string(R.string.accounting_type_one_zone) + ")")))
    }

    // --- rules ---

    @Test
    fun anObjectWithNoLinkedInverterGoesOnToLinkingOne() {
        area.added(jonas, 12, "inverters").clear()
        area.linked(jonas, "inverters").clear()
        val run = open()
        assertEquals("AddDeviceViaEnodeIntroActivity", run.started.last())
    }

    @Test
    fun theStatisticsStepBackADayButNotPastToday() {
        val run = open()
        run.click(string(R.string.home_solar_power_system_button_statistics_title))
        // Starting on today, btnNext is disabled; btnPrev is clicked by id rather than through
        // run.click, so settle() is called before checking yesterday's sum.
        assertFalse(run.current.findViewById<View>(R.id.btnNext).isEnabled)
        run.current.findViewById<View>(R.id.btnPrev).performClick()
        run.settle()
        assertTrue(run.shown().toString(), run.shown().contains(String.format("%.2f", produced("inv-1", today.minusDays(1)))))
        assertTrue(run.current.findViewById<View>(R.id.btnNext).isEnabled)
    }
}
