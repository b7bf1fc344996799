/*
 * Opens the usage tab of MainActivity and compares what UsageFragment plots and lists with the
 * readings seeded in the backend. The usage extension takes the fragment from the nav host's child
 * fragments, so it only works while MainActivity is current and the usage fragment is the first
 * child. openUsage waits for start-up and then taps the statistics tab. The tests cover the day,
 * previous-day and month views and the 15-minute split, and check that a disclaimer sheet survives
 * recreation and that the survey is offered when the similar-home object has no readings. Further
 * tests cover the warnings shown for a pending object and for each kind of server refusal.
 */
package lt.solvilor.app.ui.usage

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import lt.solvilor.app.App
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The usage tab's chart, cards and table of the current object for a period; the object warnings. */
class UsageTest : BackendTest() {

    private val AppRun.usage
        get() = (current as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first() as UsageFragment

    private fun AppRun.openUsage() = apply {
        settle(3000)
        click(string(R.string.tab_bar_statistics_title))
    }

    /**
     * Uses the default locale, so under an English locale 1.5 gives "1.50", and the decimal
     * separator changes with the locale.
     */
    private fun kwh(v: Double) = "%.2f".format(v)

    @Test
    fun theLatestDayComesFromTheReadingsAndAnotherDayOrPeriodReloads() {
        val days = backend.state.obj(12)!!.readings
        val run = launch(token = "token-jonas").openUsage()
        // the day of the latest readings: its total on the card, its hours in the chart and the table
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(days.last().date.toString(), kwh(days.last().kwh.sum()))))
        // Bar heights are floats, so each is rounded to cents before the comparison; for example,
        // a float that is slightly off 0.12 becomes 12 / 100.0 = 0.12 and matches the reading.
        assertEquals(days.last().kwh, run.usage.consumedBarGroup.map { Math.round(it.y * 100) / 100.0 })
        assertTrue(run.texts().containsAll(days.last().kwh.take(4).map { kwh(it) }))

        run.current.findViewById<View>(R.id.btnPrev).performClick()
        run.settle()
        // Stepping back one day must reload the chart with the second-last day of readings.
        assertEquals(days[days.size - 2].kwh, run.usage.consumedBarGroup.map { Math.round(it.y * 100) / 100.0 })

        // a month: one row a day
        run.click(string(R.string.usage_month_tab))
        // A month is expected to show one bar per reading day, so this holds only while all seeded
        // days fall in the month shown.
        assertArrayEquals(days.map { it.kwh.sum() }.toDoubleArray(), run.usage.consumedBarGroup.map { it.y.toDouble() }.toDoubleArray(), 0.001)
        // The table must show the month's total and each day's total.
        assertTrue(run.texts().containsAll(listOf(kwh(days.sumOf { it.kwh.sum() })) + days.map { kwh(it.kwh.sum()) }))
    }

    @Test
    fun aPriceInfoSheetOpenWhileTheScreenTurnsShowsItsTextAgain() {
        val run = launchPastTheHomeSheet()
        run.click(string(R.string.tab_bar_statistics_title))
        run.current.findViewById<View>(R.id.btnAvgPriceDisclaimer).performClick()
        run.settle()
        assertTrue(run.texts().toString(), string(R.string.usage_price_disclaimer_desc) in run.texts())
        run.recreate()
        // After the activity is recreated, the sheet's text must still be found.
        assertTrue(run.texts().toString(), string(R.string.usage_price_disclaimer_desc) in run.texts())
    }

    /** Taps the icon button (no text of its own) that the ComposeView [id] shows. */
    private fun AppRun.tapIcon(id: Int) {
        // The ComposeView's first child is cast to ViewRootForTest, so this needs a Compose root
        // there.
        val root = current.findViewById<ViewGroup>(id).getChildAt(0) as ViewRootForTest
        // The icon has no text to click by, so the first semantics node with an OnClick action is
        // invoked directly; first throws if there is no such node, and !! throws if the action has
        // no lambda.
        semantics(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun fifteenMinutesFromTheFilterSplitEachHourInFourThatAddUpToIt() {
        val hours = backend.state.obj(12)!!.readings.last().kwh
        val run = launch(token = "token-jonas").openUsage()
        run.tapIcon(R.id.btnShowFilterCompose)
        run.click(string(R.string.usage_day_interval_15m))
        // Each hour is split into four equal quarters; for example, an hour of 1.2 kWh is expected
        // as four bars of 0.3.
        assertArrayEquals(hours.flatMap { h -> List(4) { h / 4 } }.toDoubleArray(), run.usage.consumedBarGroup.map { it.y.toDouble() }.toDoubleArray(), 0.001)
        // The sum check confirms that the quarters add up to the day's total.
        assertEquals(hours.sum(), run.usage.consumedBarGroup.sumOf { it.y.toDouble() }, 0.001)
    }

    @Test
    fun similarHomesWithoutDataOfferTheDevicesSurvey() {
        // With object 13's readings emptied, the tab must offer the start action, and that action
        // opens DisagActivity.
        backend.state.obj(13)!!.readings.clear()
        val run = launch(token = "token-jonas").openUsage()
        run.click(string(R.string.action_start))
        assertEquals("DisagActivity", run.started.last())
    }

    @Test
    fun thePendingObjectShowsThePendingWarning() {
        // Object 14 is added to the user and made current in the prefs before launch, so the tab
        // opens on it.
        backend.state.user("jonas@example.lt")!!.objects += 14
        App.component.prefs().currentUserObjectId = 14
        val run = launch(token = "token-jonas").openUsage()
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.general_object_pending), string(R.string.general_object_pending_desc))))
    }

    // the server's refusals of a confirmed object: 403 pending, 401 rejected, 404 not the user's
    private fun refused(change: () -> Unit): List<String> {
        val run = launch(token = "token-jonas").openUsage()
        // The change is made after the tab is open, so the server's refusal is met when the week
        // tab reloads.
        change()
        run.click(string(R.string.usage_week_tab))
        return run.texts()
    }

    @Test
    fun aForbiddenObjectIsPending() {
        assertTrue(refused { backend.state.obj(12)!!.status = "pending" }.contains(string(R.string.general_object_pending)))
    }

    @Test
    fun anUnauthorizedObjectIsRejected() {
        assertTrue(refused { backend.state.obj(12)!!.status = "rejected" }.contains(string(R.string.general_object_rejected)))
    }

    @Test
    fun anObjectNotFoundIsNoObject() {
        // Emptying the user's objects makes object 12 no longer the user's.
        assertTrue(refused { backend.state.user("jonas@example.lt")!!.objects.clear() }.contains(string(R.string.general_no_object)))
    }
}
