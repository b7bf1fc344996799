package lt.solvilor.app.feature.menu.menu

import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 19: the "More" menu shows the server's widgets and routes their taps. */
class MenuTest : BackendTest() {

    @Test
    fun theMoreTabShowsTheServersWidgetsAndATapRoutes() {
        val run = launch(token = "token-jonas")
        run.click(string(R.string.tab_bar_more_title))
        val screen = run.texts()
        listOf("ĮRENGINIAI", "Išmanusis įkrovimas", "PAGALBA", "DUK", "Pagalbos portalas")
            .forEach { assertTrue(screen.toString(), it in screen) }
        run.click("DUK")
        assertEquals("FaqActivity", run.current.javaClass.simpleName)
    }
}
