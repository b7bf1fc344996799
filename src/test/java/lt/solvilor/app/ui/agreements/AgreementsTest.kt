/*
 * Checks consent texts. A user whose stored TERMSOFUSE is older is sent from SplashActivity to
 * AgreementsActivity. Accepting stores the newer version on the server, and a later start reads
 * that version from the user data and goes straight to MainActivity. A text without a body, given
 * through the texts setting, is asked on the main screen instead, and declining it stores 0.
 */
package lt.solvilor.app.ui.agreements

import lt.solvilor.app.App
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Agreements asked at the start (AgreementsActivity) and on the main screen (texts without a body). */
class AgreementsTest : BackendTest() {

    @Test
    fun anAgreementOfANewerVersionIsAskedAndOnceAcceptedNotAgain() {
        val jonas = backend.state.user("jonas@example.lt")!!
        // Version 1 is below what the backend serves, and the acceptance below records 2.
        jonas.settings["TERMSOFUSE"] = "1"
        val run = launch(token = "token-jonas")
        run.settle(3000)
        assertEquals(listOf("SplashActivity", "AgreementsActivity"), run.started)
        assertTrue(run.texts().contains("Naudojimosi taisyklės"))

        // Closing counts as accepting here: afterwards the server holds version 2.
        run.click(string(R.string.action_close))
        assertEquals("MainActivity", run.current.javaClass.simpleName)
        assertEquals("2", jonas.settings["TERMSOFUSE"])

        // a later start, past the reminder's interval, gets the accepted version from users/auth and goes on
        App.component.prefs().apply { mPrefs.edit().remove("TERMSOFUSE-005").apply(); userData = null }
        val again = launch(token = "token-jonas")
        again.settle(3000)
        assertEquals(listOf("SplashActivity", "MainActivity"), again.started)
        assertEquals(2, App.component.prefs().userData?.getIntSetting("TERMSOFUSE"))
    }

    @Test
    fun aTextWithoutABodyIsAskedOnTheMainScreenAndDeclinedAsZero() {
        // The entry has a title and subtitle but no body, which is why it is asked on the main
        // screen.
        setting("texts", """{"MARKETING": {"version": 2, "title": "Pasiūlymai", "subtitle": "Ar norite gauti pasiūlymų?",
            "remind_after": 24, "can_disagree": true}}""")
        val run = launch(token = "token-jonas")
        run.settle(3000)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Pasiūlymai", "Ar norite gauti pasiūlymų?")))
        run.click(string(R.string.action_disagree))
        // Declining is stored on the server as the string 0, not by removing the setting.
        assertEquals("0", backend.state.user("jonas@example.lt")!!.settings["MARKETING"])
    }
}
