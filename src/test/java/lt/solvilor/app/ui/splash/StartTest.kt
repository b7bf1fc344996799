/*
 * Launches the app with different backend settings and checks where start-up lands. With no
 * session it lands on the splash with login and demo, and while isMaintenance is true it lands on
 * the maintenance screen. When minVersion is set it shows an update prompt worded by the
 * translations setting, and with a stored token it lands on MainActivity.
 */
package lt.solvilor.app.ui.splash

import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Start-up with settings, update and maintenance; resuming a session; translations. */
class StartTest : BackendTest() {

    @Test
    fun withoutSessionTheSplashOffersLoginAndDemo() {
        val run = launch()
        run.settle(2000)
        assertEquals("SplashActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().containsAll(listOf(string(R.string.action_login), string(R.string.action_demo))))
    }

    @Test
    fun maintenanceOpensItsScreenUntilItEnds() {
        setting("isMaintenance", "true")
        val run = launch()
        run.settle(2000)
        assertEquals("MaintenanceActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().contains(string(R.string.maintenance_text)))

        setting("isMaintenance", "false")
        run.settle(7000)
        // started lists activities in the order they were launched, so this shows the splash came
        // back after maintenance without a second maintenance screen.
        assertEquals(listOf("SplashActivity", "MaintenanceActivity", "SplashActivity"), run.started)
    }

    @Test
    fun anOlderBuildThanMinVersionMustUpdateInTheTranslatedWording() {
        setting("minVersion", "1130028")
        setting("translations", """{"general_update_app": {"lt": "Būtina atnaujinti"}}""")
        val run = launch()
        run.settle(2000)
        assertTrue(run.texts().toString(), run.texts().contains("Būtina atnaujinti"))
        // The update prompt takes the place of the login action instead of appearing beside it.
        assertTrue(!run.texts().contains(string(R.string.action_login)))
    }

    @Test
    fun aStoredTokenResumesTheSessionThroughUsersAuth() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        assertTrue(run.started.toString(), run.started.contains("MainActivity"))
        assertEquals("jonas@example.lt", lt.solvilor.app.App.component.prefs().userData?.email)
    }
}
