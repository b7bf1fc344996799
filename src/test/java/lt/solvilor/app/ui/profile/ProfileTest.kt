/*
 * Covers the profile home reached through openMyAccount, which other test files import to get
 * there. The tests check logging out, account deletion, the avatar picker, widget actions and
 * deeplinks. Results are read from the backend's tokens, users and objects and from the prefs the
 * app saved.
 */
package lt.solvilor.app.ui.profile

import lt.solvilor.app.App
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.Browser
import lt.solvilor.app.R
import lt.solvilor.app.tapTextless
import lt.solvilor.app.tapTopRightIcon
import lt.solvilor.app.ui.prices.chart
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Signed in, the "More" tab's account card: the profile home. */
fun BackendTest.openMyAccount(): AppRun {
    // Needs a token the backend knows; settle(3000) lets the home screen load before the tab bar
    // is used.
    val run = launch(token = "token-jonas")
    run.settle(3000)
    run.click(string(R.string.tab_bar_more_title))
    run.click(string(R.string.more_tab_my_account_title))
    return run
}

/** The profile home (objects, vehicles, widgets, avatar, log out, delete account). */
class ProfileTest : BackendTest() {

    /**
     * The extra settle lets the profile load the user's objects before texts are read.
     */
    private fun openProfile(): AppRun = openMyAccount().apply { settle(2000) }

    @Test
    fun theMenuCardOpensTheProfileWithTheUsersObjectsVehicleAndWidgets() {
        val run = openProfile()
        assertEquals("ProfileNewActivity", run.current.javaClass.simpleName)
        val screen = run.texts()
        // The expected texts come from user 1's fixture: greeting, object name and address,
        // vehicle and profile widgets.
        listOf("Jonai", "Namai", "Gedimino pr. 1, Vilnius", "Mano Tesla", "Profilio informacija",
            "Prisijungimas ir sauga", "Pranešimų valdymas").forEach { assertTrue(screen.toString(), screen.contains(it)) }
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToTheSplash() {
        val run = openProfile()
        run.click(string(R.string.profile_logout))
        run.click(string(R.string.profile_logout_alert_logout))
        run.settle(2000)
        assertEquals("SplashActivity", run.current.javaClass.simpleName)
        // Logging out clears the token both in prefs and in the backend's token map.
        assertNull(App.component.prefs().userToken)
        assertFalse(backend.state.tokens.containsKey("token-jonas"))
        assertTrue(run.texts().contains(string(R.string.action_login)))
    }

    @Test
    fun deletingTheAccountRemovesItAndReturnsToTheSplash() {
        val run = openProfile()
        run.click(string(R.string.profile_delete))
        run.click(string(R.string.profile_delete_alert_action_delete))
        run.settle(2000)
        // The backend flags the user as deleted, so user(1) still finds it.
        assertTrue(backend.state.user(1)!!.deleted)
        assertEquals("SplashActivity", run.current.javaClass.simpleName)
        assertNull(App.component.prefs().userToken)
    }

    @Test
    fun theAvatarPickedIsSaved() {
        val run = openProfile()
        run.tapTopRightIcon()
        assertTrue(run.texts().contains(string(R.string.profile_choose_avatar_title)))
        // tapTextless(1) taps the second view without text in the picker; that position is
        // expected to save icon_avatar_female_1.
        run.tapTextless(1)
        run.click(string(R.string.action_save))
        assertEquals("icon_avatar_female_1", backend.state.user(1)!!.settings["USER_AVATAR_ICON_NAME"])
        // The choice reaches both the backend settings and the cached userData in prefs.
        assertEquals("icon_avatar_female_1", App.component.prefs().userData?.getSetting("USER_AVATAR_ICON_NAME"))
        assertFalse(run.texts().contains(string(R.string.profile_choose_avatar_title)))
    }

    @Test
    fun widgetActionsOpenTheirScreensFromHomeTheProfileAndItsSecurity() {
        Browser.install()
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click("Rytojaus kainos")
        assertEquals(PricePeriodEnum.TOMORROW, run.chart(PricePeriodTypeEnum.REALTIME).currentPeriod)
        run.click(string(R.string.tab_bar_more_title))
        run.click(string(R.string.more_tab_my_account_title))
        run.click("Įkrovimo pranešimai")
        assertEquals("NotificationSettingsActivity", run.current.javaClass.simpleName)
        // finish and settle return to the previous screen without the back dispatcher.
        run.current.finish()
        run.settle()
        // the profile's NavHost has no prices route: its link opens the prices tab on that day
        run.click("Šiandienos kainos")
        assertEquals(PricePeriodEnum.TODAY, run.chart(PricePeriodTypeEnum.REALTIME).currentPeriod)
        run.current.finish()
        run.settle()
        run.click("Prisijungimas ir sauga")
        run.click("Saugos patarimai")
        assertEquals("https://help.example/portal/", run.current.intent.dataString)
    }

    @Test
    fun aPushsProfileLinkOpensTheProfile() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://profile"))
        run.settle(3000)
        // The deeplink passes through the splash and MainActivity before the profile opens on top.
        assertEquals(listOf("SplashActivity", "MainActivity", "ProfileNewActivity"), run.started)
    }

    @Test
    fun anObjectStillBeingCheckedOnlyTellsSo() {
        // Adds object 14 to user 1's list; clicking it shows only the pending message and stays on
        // the profile.
        backend.state.user(1)!!.objects += 14
        val run = openProfile()
        run.click("Butas")
        assertTrue(run.texts().contains(string(R.string.profile_object_pending_message)))
        run.click(string(R.string.general_ok))
        assertFalse(run.texts().contains(string(R.string.profile_object_pending_message)))
        assertEquals("ProfileNewActivity", run.current.javaClass.simpleName)
    }
}
