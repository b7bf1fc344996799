/*
 * Checks the home dashboard against object 12 and the home widgets of the stub backend. The first
 * test derives the expected gauge numbers from the seeded readings, so it follows the seed's
 * values. The others change the user's objects or the home widgets, before or during a run, and
 * check the screen that results, including a route from an info card.
 */
package lt.solvilor.app.ui.home

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home dashboard; a summary the server refuses (BaseUserObjectDataFragment's 404) and the info cards' routes. */
class HomeTest : BackendTest() {

    @Test
    fun theGaugeShowsTheCurrentObjectsSummaryBesideTheInfoCardsAndTheVehicle() {
        // Only days with all 24 hourly values count. Each day's sum is one total, and the last,
        // average, min and max of those totals must each appear, formatted with
        // general_kWh_float_format.
        val days = backend.state.obj(12)!!.readings.filter { it.kwh.size == 24 }
        val totals = days.map { it.kwh.sum() }
        val run = launch(token = "token-jonas")
        run.settle(3000)
        val screen = run.texts().joinToString("|")
        listOf(totals.last(), totals.average(), totals.min(), totals.max()).forEach {
            assertTrue(screen, screen.contains(string(R.string.general_kWh_float_format, it)))
        }
        // Beside the numbers, the home screen shows the address, the last full day's date, an info
        // card and the vehicle.
        listOf("Gedimino pr. 1, Vilnius", string(R.string.dashboard_last_usage, days.last().date.toString()),
            "Rytojaus kainos", "Mano Tesla").forEach { assertTrue(screen, screen.contains(it)) }
    }

    @Test
    fun anObjectTheServerNoLongerListsShowsTheNoObjectMessage() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        // The objects are cleared after the first load. Leaving and reopening the home tab loads
        // the summary again, and the server no longer lists the object.
        backend.state.user("jonas@example.lt")!!.objects.clear()
        run.click(string(R.string.tab_bar_more_title))
        run.click(string(R.string.tab_bar_home_title))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.general_no_object_desc)))
    }

    @Test
    fun aDevicesInfoCardOpensTheDevicesTab() {
        // The carousel item's action_type disag is what routes its tap to the devices tab.
        backend.state.widgets["home"] = Json.parseToJsonElement("""[{"id": 1, "title": "Patarimai", "type": "carousel",
            "options": {"items": [{"title": "Kas suvartoja daugiausia?", "message": "Pažiūrėkite savo prietaisus.", "action_type": "disag"}]}}]""").jsonArray
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click("Kas suvartoja daugiausia?")
        assertEquals(R.id.nav_disag, (run.current as MainActivity).navController.currentDestination?.id)
    }

    @Test
    fun aCarouselWithNoItemsShowsItsTitleAlone() {
        // An empty items list must still show the carousel's title.
        backend.state.widgets["home"] = Json.parseToJsonElement("""[{"id": 1, "title": "Patarimai", "type": "carousel",
            "options": {"items": []}}]""").jsonArray
        val run = launch(token = "token-jonas")
        run.settle(3000)
        assertTrue(run.texts().toString(), run.texts().contains("Patarimai"))
    }
}
