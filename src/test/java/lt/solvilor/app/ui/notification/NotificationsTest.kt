package lt.solvilor.app.ui.notification

import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.messageArea

/** Job 21: messages and advices; a message opens, is marked read, and its action button reacts. */
class NotificationsTest : BackendTest() {

    @Test
    fun messagesAndAdvicesListAndAMessageOpensAndIsMarkedRead() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://messages"))
        run.settle(3000)
        assertEquals("NotificationsActivity", run.current.javaClass.simpleName)
        println("SCREEN1 " + run.texts())
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Rytoj pigesnė elektra", "Atnaujinome programėlę")))
        run.click("Rytoj pigesnė elektra")
        println("SCREEN2 " + run.texts())
        val jonas = backend.state.user("jonas@example.lt")!!
        assertNotNull(backend.state.messageArea().of(jonas).first { it.id == 101 }.readAt)
        assertEquals("2025-03-04 09:00:00", jonas.settings["LAST_SEEN_MESSAGE_CREATED_AT"])
        run.click("Žiūrėti kainas")
        println("STARTED " + run.started)
        assertEquals(R.id.nav_prices, (run.current as MainActivity).navController.currentDestination?.id)
    }

    @Test
    fun adviceTab() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://messages"))
        run.settle(3000)
        run.click(string(R.string.notifications_tab_advices))
        println("SCREEN3 " + run.texts())
        run.click("Skalbkite naktį")
        println("SCREEN4 " + run.texts())
    }
}
