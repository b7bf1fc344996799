/*
 * Checks server-driven modals against the stub backend: a toast added to backend.state.modals, the
 * sheet shown on the home screen, and the Compose toasts of the More tab and of smart charging.
 * Each test navigates to the modal's location and settles long enough for any delay. It then
 * checks the texts on screen, the id logged in the user's shownModals, and what the link, button
 * or close icon does.
 */
package lt.solvilor.app.service

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.tapTextless
import lt.solvilor.app.textlessButtons
import lt.solvilor.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A server toast shows on the screen of its location (a sheet, turned with the screen, closes), is logged as shown, closes, and its link opens its route. */
class ModalServiceTest : BackendTest() {

    @Test
    fun aUsageToastShowsOnTheUsageTabAndItsLinkOpensThePrices() {
        // The location usage means the toast waits for the usage tab. The 2000 ms settle after the
        // tab click covers its delay. Its link carries the action prices, which the last assertion
        // follows.
        backend.state.modals += Json.parseToJsonElement("""{"id": 9, "type": "toast", "location": "usage", "delay": 0.5,
            "toast": {"subject": "Kainos", "message": "Pažiūrėkite rytojaus kainas.", "area": "link", "name": "Žiūrėti", "action": "prices"}}""").jsonObject
        val run = launchPastTheHomeSheet()
        run.click(string(R.string.tab_bar_statistics_title))
        run.settle(2000)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Kainos", "Pažiūrėkite rytojaus kainas.")))
        // Id 9 appearing in shownModals means the app reported the display back to the server.
        assertTrue(9 in backend.state.user(1)!!.shownModals)
        run.click("Žiūrėti")
        run.settle(2000)
        assertEquals(R.id.nav_prices, (run.current as MainActivity).navController.currentDestination?.id)
    }

    @Test
    fun aSheetOpenWhileTheScreenTurnsClosesInsteadOfCrashing() {
        // The sheet is up right after launch. recreate rebuilds the activity while the sheet is
        // open, and the test passes if the sheet is gone and nothing threw.
        val run = launch(token = "token-jonas")
        run.settle(3000)
        assertTrue(run.texts().toString(), "Sveiki sugrįžę" in run.texts())
        run.recreate()
        assertFalse(run.texts().toString(), "Sveiki sugrįžę" in run.texts())
    }

    @Test
    fun theComposeToastsOfTheMoreTabAndOfSmartChargingShowAndAreLogged() {
        val run = launchPastTheHomeSheet()
        run.click(string(R.string.tab_bar_more_title))
        run.settle(3000)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Naujiena", "Meniu rasite visas paslaugas.")))
        // Id 4 is not added by this test, so it comes from the backend's seeded modals.
        assertTrue(4 in backend.state.user(1)!!.shownModals)
        // its close icon (the last text-less button of the tab) closes it
        run.tapTextless(run.textlessButtons().lastIndex)
        assertFalse(run.texts().toString(), "Naujiena" in run.texts())

        run.click("Išmanusis įkrovimas")
        run.settle(3000)
        assertTrue(run.shown().toString(), "Įjunkite išmanųjį įkrovimą ir sutaupykite." in run.shown())
        // its button opens its action, energysmart://ev, and closes it
        run.click("Learn more")
        run.settle(2000)
        assertEquals(R.id.nav_gridio_devices, (run.current as MainActivity).navController.currentDestination?.id)
    }
}
