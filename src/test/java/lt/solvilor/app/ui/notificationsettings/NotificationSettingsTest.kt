/*
 * Checks the notification settings screen against user 1's settings map. The app writes "1" or "0"
 * there under keys built from the group id, the subgroup id and PUSH; for example INFO and NEWS
 * give INFO_NEWS_PUSH. The @Before step installs an INFO group with three subgroups and a SYSTEM
 * group, so their titles exist for every test. Each test opens the screen through openMyAccount,
 * toggles or edits something, and reads the key back.
 */
package lt.solvilor.app.ui.notificationsettings

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.tapTextless
import lt.solvilor.app.toggleOf
import lt.solvilor.app.ui.profile.openMyAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Notification settings: group toggles, price-change alerts and smart-charging channels. */
class NotificationSettingsTest : BackendTest() {

    /**
     * A getter, so each read fetches user 1 anew and sees values the app wrote after the test
     * started.
     */
    private val settings get() = backend.state.user(1)!!.settings

    @Before
    fun groups() {
        // Runs before any launch, so the screen that is built later reads these groups.
        setting("notifications_groups", """[
            {"id": "INFO", "title": "Informaciniai pranešimai", "subgroups": [
                {"id": "NEWS", "title": "Naujienos", "description": "Naujos paslaugos"},
                {"id": "NORDPOOL_PRICE_CHANGES", "title": "Biržos kainų pokyčiai", "description": "Kai kaina pasikeičia"},
                {"id": "SMART_CHARGING", "title": "Išmanusis įkrovimas", "description": "Įkrovimo eiga"}]},
            {"id": "SYSTEM", "title": "Sisteminiai pranešimai", "subgroups": [{"id": "SYSTEM", "title": "Sisteminiai"}]}]""")
    }

    private fun openSettings(): AppRun = openMyAccount().apply { click("Pranešimų valdymas") }

    @Test
    fun aToggleIsSavedAndReadBackOnTheNextStart() {
        val run = openSettings()
        assertEquals("NotificationSettingsActivity", run.current.javaClass.simpleName)
        run.toggleOf("Naujienos")
        // Turning the news toggle off stores "0" rather than removing the key.
        assertEquals("0", settings["INFO_NEWS_PUSH"])

        // A fresh launch reloads the user's data; a new view model then reads the stored flag, not
        // state left over from the first run.
        launch(token = "token-jonas").settle(3000)
        assertFalse(NotificationSettingsViewModel().getPref("INFO", "NEWS"))
    }

    @Test
    fun systemMessagesCannotBeTurnedOff() {
        settings["SYSTEM_SYSTEM_PUSH"] = "1"
        val run = openSettings()
        run.toggleOf("Sisteminiai")
        // The system toggle is tapped, but the stored flag keeps "1".
        assertEquals("1", settings["SYSTEM_SYSTEM_PUSH"])
    }

    @Test
    fun priceAlertsSaveTheirSwitchThresholdAndTimes() {
        val run = openSettings()
        run.click("Biržos kainų pokyčiai")
        run.toggleOf(string(R.string.nordpool_price_changes_higher_than_description))
        // The empty entry gives the base key, and the others append "_" plus their name. Switching
        // on higher-than sets it and the base key to "1", while lower-than stays "0".
        assertEquals(listOf("1", "0", "1"), listOf("HIGHER_THAN", "LOWER_THAN", "").map { settings["INFO_NORDPOOL_PRICE_CHANGES_PUSH" + if (it.isEmpty()) "" else "_$it"] })

        run.click("Keisti")
        // typeInto finds the field by its current text "20", the threshold shown, and replaces it
        // with 35.
        run.typeInto("20", "35")
        run.click(string(R.string.action_save))
        assertEquals("35", settings["INFO_NORDPOOL_PRICE_CHANGES_PUSH_HIGHER_PRICE"])
        assertTrue(run.texts().contains("35"))

        run.click(string(R.string.nordpool_price_changes_notify_at_morning))
        assertEquals("1", settings["INFO_NORDPOOL_PRICE_CHANGES_PUSH_AT_MORNING"])
        // the last time chosen stays: a warning instead
        run.click(string(R.string.nordpool_price_changes_notify_at_morning))
        assertTrue(run.texts().contains(string(R.string.price_warning_text)))
        assertEquals("1", settings["INFO_NORDPOOL_PRICE_CHANGES_PUSH_AT_MORNING"])
    }

    @Test
    fun smartChargingChannelsKeepTheRootFlagOnWhileOneIsOn() {
        val run = openSettings()
        run.click("Išmanusis įkrovimas")
        assertTrue(run.texts().contains(string(R.string.smart_charging_notification_title)))
        run.toggleOf(string(R.string.smart_charging_push_starts_title))
        // The root SMART_CHARGING_PUSH follows the only channel: on with it, and off again once no
        // channel is on.
        assertEquals("1" to "1", settings["SMART_CHARGING_PUSH_STARTS"] to settings["SMART_CHARGING_PUSH"])
        run.toggleOf(string(R.string.smart_charging_push_starts_title))
        assertEquals("0" to "0", settings["SMART_CHARGING_PUSH_STARTS"] to settings["SMART_CHARGING_PUSH"])
    }

    @Test
    fun theNordpoolWidgetOpensThePriceScreenWhoseBackClosesIt() {
        val profile = backend.state.widgets["profile"]!!
        // Swaps the profile widget's action by text replacement on its JSON, so the settings
        // screen opens as the price-alert variant.
        backend.state.widgets["profile"] = Json.parseToJsonElement(profile.toString().replace("notifications_management", "nordpool_notifications_management")).jsonArray
        val run = openSettings()
        assertTrue(run.texts().contains(string(R.string.nordpool_price_changes_title)))
        // tapTextless(0) taps the first view without text, which here leaves the screen and
        // returns to the profile.
        run.tapTextless(0)
        assertEquals("ProfileNewActivity", run.current.javaClass.simpleName)
    }

    @Test
    fun aModalsNotificationButtonOpensTheSettings() {
        val modal = backend.state.modals[0]
        // Replaces the first modal's "close" action, so its button navigates instead of
        // dismissing.
        backend.state.modals[0] = Json.parseToJsonElement(modal.toString().replace("\"close\"", "\"notifications_management\"")).jsonObject
        val run = launch(token = "token-jonas")
        run.settle(4000)
        run.click("Gerai")
        assertEquals("NotificationSettingsActivity", run.current.javaClass.simpleName)
    }
}
