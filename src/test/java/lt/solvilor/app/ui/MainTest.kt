/*
 * Checks the main screen's navigation and its start-up side effects. The destination extension
 * reads the NavController of whatever activity is current. Tests walk every bottom tab and follow
 * a deeplink extra through SplashActivity to the usage tab. A third test confirms that start-up
 * asks for POST_NOTIFICATIONS, marks the FCM topics subscribed and, with enableAppRating on, tries
 * the rating prompt after about 30 seconds.
 */
package lt.solvilor.app.ui

import android.Manifest
import lt.solvilor.app.App
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The main screen: its tabs, energysmart:// links, and the notification permission, topics and rating. */
class MainTest : BackendTest() {

    /**
     * Casts current to MainActivity, so it throws if another activity is on top.
     */
    private val AppRun.destination get() = (current as MainActivity).navController.currentDestination?.id

    @Test
    fun eachBottomTabOpensItsDestination() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        assertEquals(R.id.nav_home, run.destination)
        // The list starts away from home and ends on it. Every tab is therefore clicked, including
        // going back to the starting tab, and each click is checked against its destination.
        listOf(
            R.string.tab_bar_statistics_title to R.id.nav_usage,
            R.string.tab_bar_devices_title to R.id.nav_disag,
            R.string.tab_bar_price_disclaimer_title to R.id.nav_prices,
            R.string.tab_bar_more_title to R.id.nav_menu,
            R.string.tab_bar_home_title to R.id.nav_home,
        ).forEach { (tab, destination) ->
            run.click(string(tab))
            // The tab's label is the assertion message, so a failure names the tab.
            assertEquals(string(tab), destination, run.destination)
        }
    }

    @Test
    fun aPushsUsageLinkReachesTheMainScreenThroughTheSplashAndOpensTheUsageTab() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://usage"))
        run.settle(3000)
        assertEquals(listOf("SplashActivity", "MainActivity"), run.started)
        assertEquals(R.id.nav_usage, run.destination)
        // MainActivity's static deeplink is null afterwards, so the link was cleared once the
        // usage tab opened.
        assertEquals(null, MainActivity.deeplink)
    }

    @Test
    fun notificationsAreAskedForTopicsSubscribedAndTheRatingPromptTriedWithoutPlay() {
        setting("enableAppRating", "true")
        val run = launch(token = "token-jonas")
        run.settle(3000)
        val prefs = App.component.prefs()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(run.current).lastRequestedPermission?.requestedPermissions?.toList())
        assertTrue(prefs.mPrefs.getBoolean("fcm_topics_subscribed", false))
        // Before the delay, shouldCheck for rating_shown is still true. It turns false only after
        // the prompt has been tried.
        assertTrue(prefs.shouldCheck("rating_shown"))

        // the prompt comes 30 s later; without a Play service the review flow fails quietly
        run.settle(31000)
        assertFalse(prefs.shouldCheck("rating_shown"))
        assertEquals("MainActivity", run.current.javaClass.simpleName)
    }
}
