/*
 * Checks that the More tab builds its sections from the server's widgets and routes their taps.
 * The FAQ entry opens FaqActivity. The help portal entry, whose target app is not installed, ends
 * in the browser with the portal address as its data.
 */
package lt.solvilor.app.feature.menu.menu

import lt.solvilor.app.BackendTest
import lt.solvilor.app.Browser
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The "More" menu shows the server's widgets and routes their taps. */
class MenuTest : BackendTest() {

    @Test
    fun theMoreTabShowsTheServersWidgetsAndATapRoutes() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click(string(R.string.tab_bar_more_title))
        val screen = run.texts()
        // Section headers come uppercase and items as the server names them.
        listOf("ĮRENGINIAI", "Išmanusis įkrovimas", "PAGALBA", "DUK", "Pagalbos portalas")
            .forEach { assertTrue(screen.toString(), it in screen) }
        run.click("DUK")
        assertEquals("FaqActivity", run.current.javaClass.simpleName)
    }

    @Test
    fun theHelpPortalOpensInTheBrowserWhenTheChargingAppIsMissing() {
        // Installed before launch, so that ACTION_VIEW http(s) links resolve to Browser.
        Browser.install()
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click(string(R.string.tab_bar_more_title))
        // as on a device, starting an activity that is not installed fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        run.click("Pagalbos portalas")
        assertEquals("Browser", run.current.javaClass.simpleName)
        // The browser received the portal address as the intent's data.
        assertEquals("https://help.example/portal/", run.current.intent.dataString)
    }
}
