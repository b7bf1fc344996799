/*
 * Checks the devices tab's breakdown and the household survey against object 12 of the stub
 * backend. The private AppRun helpers wait for text and open the tab. They also reach into the
 * survey's topmost fragment for its title, Next button and counters, so every check reads the step
 * on screen. Tests compare the pie slices with the readings and follow a category to its advice.
 * Others answer the survey and check the stored profile, the limits and required answers, a step
 * restored after recreate, no reminder for a full profile, and the empty state opened by deeplink.
 */
package lt.solvilor.app.ui.disag

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.disag.charts.DisagPieChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The devices tab's breakdown of the current object and the household survey that refines it. */
class DisagTest : BackendTest() {

    /**
     * The profile map is read live from backend state, so each call sees what the app has stored
     * so far.
     */
    private fun profile() = backend.state.obj(12)!!.profile

    /** Lets the app run until the screen shows [text] (the first start of a run is slow). */
    private fun AppRun.await(text: String) = apply { settleUntil(15000) { text in texts() } }

    /**
     * Waits for the tab's label before clicking, so the click lands only once the tab bar is
     * shown.
     */
    private fun AppRun.devicesTab() = apply { await(string(R.string.tab_bar_devices_title)).click(string(R.string.tab_bar_devices_title)) }

    /** The survey's steps are added one over another: the top one is the step on screen. */
    private fun AppRun.step(): View = (current as FragmentActivity).supportFragmentManager.fragments.last().requireView()
    private fun AppRun.title() = step().findViewById<TextView>(R.id.tvTitle).text.toString()
    private fun AppRun.nextEnabled() = step().findViewById<Button>(R.id.btnNext).isEnabled
    /**
     * Settling 1500 ms lets the next step be added before the following title check.
     */
    private fun AppRun.next() { step().findViewById<Button>(R.id.btnNext).performClick(); settle(1500) }
    /** Taps "+" of the step's counter, or of the counter on row [row] of its list. */
    private fun AppRun.up(row: Int? = null) {
        // getChildAt counts the RecyclerView's attached children, so the row must be laid out on
        // screen. Without a row, the step's own counter is used.
        val root = row?.let { step().findViewById<RecyclerView>(R.id.rvDevices).getChildAt(it) } ?: step()
        root.findViewById<View>(R.id.btnUp).performClick()
    }

    @Test
    fun theDevicesTabBreaksTheReadingsDownAndACategoryOpensItsAdvice() {
        val run = launch(token = "token-jonas").devicesTab()
        // The values come straight from the chart view, so they are the Wh that the app computed.
        val set = run.current.findViewById<DisagPieChart>(R.id.chart).data.dataSet
        val slices = (0 until set.entryCount).map { set.getEntryForIndex(it) }
        // the readings' Wh, shared by the weights seed-disag.json gives a house with no other answer, largest first
        val total = backend.state.obj(12)!!.readings.sumOf { it.kwh.sum() } * 1000
        assertEquals(listOf("water_heating", "always_on", "consumer_electronics", "cooking", "lighting"), slices.map { it.label })
        // Each slice's share of the total is scaled by 41 and rounded to two decimals. For
        // example, a slice holding 15/41 of the total gives 15.0.
        assertEquals(listOf(15.0, 12.0, 6.0, 4.0, 4.0), slices.map { Math.round(it.value / total * 41 * 100) / 100.0 })
        val screen = run.texts()
        // Each slice is also shown as kWh through general_kWh_float_format.
        slices.forEach { assertTrue(screen.toString(), string(R.string.general_kWh_float_format, it.value / 1000) in screen) }

        run.click("Nuolat veikiantys prietaisai")
        assertTrue("Budėjimo režimu veikiantys prietaisai, maršrutizatorius, signalizacija." in run.texts())
        run.click(string(R.string.usage_how_to_save))
        // The category's how-to-save action leaves the tab for NotificationsActivity with that
        // category's advice.
        assertEquals("NotificationsActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().containsAll(listOf("Išjunkite budėjimo režimą",
            "Nenaudojamus prietaisus išjunkite iš tinklo – budėjimo režimas per metus suvartoja nemažai energijos.")))
    }

    @Test
    fun theSurveyRemindedOfRunsToItsEndAndTheBreakdownFollowsTheAnswers() {
        val run = launch(token = "token-jonas").devicesTab()
        run.click(string(R.string.action_update))
        assertEquals("Kiek žmonių gyvena būste?", run.title())
        // One tap of + on the first step is stored below as persons 2.
        run.up()
        run.next()
        assertEquals("Koks būsto plotas?", run.title())
        // The area step is passed untouched, and its default is stored as 20.
        run.next()
        run.click("Elektromobilis")
        run.click("Šilumos siurblys")
        run.next()
        assertEquals("Kiek prietaisų turite?", run.title())
        // Rows 0 and 1 each go up once and are stored as 1. tv, left alone, stays 0.
        run.up(0)
        run.up(1)
        run.next()

        assertEquals("MainActivity", run.current.javaClass.simpleName)
        // Removing appliances leaves only the keys checked here. The two extras tapped are stored
        // together as one JSON array string.
        assertEquals(mapOf("house_type" to "house", "persons" to "2", "living_area" to "20", "extras" to "[\"electric_car\",\"heat_pump\"]",
            "fridges_and_freezers" to "1", "washing_machines" to "1", "tv" to "0"), profile() - "appliances")
        // Settling lets the breakdown refresh with categories matching the new answers.
        run.settle(2000)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Šildymas", "Elektromobilio įkrovimas", "Šaldytuvai ir šaldikliai", "Skalbimas")))
    }

    @Test
    fun answersAreCheckedBeforeTheyAreStored() {
        // without the house type there is no breakdown, only the invitation to the survey
        profile().remove("house_type")
        val run = launch(token = "token-jonas").devicesTab()
        assertTrue(string(R.string.disag_intro_title) in run.texts())
        run.click(string(R.string.action_start))
        // a required choice
        assertEquals("Koks jūsų būstas?", run.title())
        // Next stays disabled until one choice is made.
        assertFalse(run.nextEnabled())
        run.click("Butas")
        run.next()
        assertEquals("flat", profile()["house_type"])
        // The step after the house type is passed as it is.
        run.next()
        // an area beyond its limits is stored as the limit
        run.type(R.id.edAreaValue, "500")
        run.next()
        assertEquals("300", profile()["living_area"])
        // an optional multiple choice left empty
        run.next()
        // The key is present with a null value, so the question counts as answered with nothing
        // chosen rather than unanswered.
        assertTrue(profile().containsKey("extras") && profile()["extras"] == null)
        // a required count of appliances
        assertFalse(run.nextEnabled())
        // A single count on row 2 is enough to enable Next.
        run.up(2)
        assertTrue(run.nextEnabled())
    }

    @Test
    fun aStepRestoredAfterARotationShowsItsOwnQuestion() {
        profile().remove("house_type")
        val run = launch(token = "token-jonas").devicesTab()
        run.click(string(R.string.action_start))
        // Rebuilding the activity while the first step is open must bring the same question back.
        run.recreate()
        assertEquals("Koks jūsų būstas?", run.title())
    }

    @Test
    fun aSurveyAnsweredInFullBringsNoReminder() {
        // Together with the seeded house_type, these fill the answers, so no update_info reminder
        // should appear even after settling.
        profile().putAll(mapOf("persons" to "3", "living_area" to "60", "extras" to null, "appliances" to "{}", "tv" to "1"))
        val run = launch(token = "token-jonas").devicesTab()
        assertTrue("Elektronika" in run.texts())
        run.settle(1500)
        assertFalse(run.texts().toString(), string(R.string.update_info_title) in run.texts())
    }

    @Test
    fun theDeepLinkOpensTheTabWhichTellsWhenThereAreNoReadings() {
        // Object 12 has no readings, so the tab shows the no-data title instead of a chart.
        backend.state.obj(12)!!.readings.clear()
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://disag")).await(string(R.string.disag_no_data_title))
        assertEquals(R.id.nav_disag, (run.current as MainActivity).navController.currentDestination?.id)
        assertTrue(run.texts().toString(), string(R.string.disag_no_data_title) in run.texts())
    }
}
