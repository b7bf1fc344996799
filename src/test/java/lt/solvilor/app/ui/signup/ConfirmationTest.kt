/*
 * Covers the confirmation link opened as launch data with a hash, and a signed-in user who has not
 * confirmed. The second test puts consent values into that user's settings before launch. It then
 * counts the confirmation e-mails the backend sends.
 */
package lt.solvilor.app.ui.signup

import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The registration-confirmation link and the reminder to confirm. */
class ConfirmationTest : BackendTest() {

    @Test
    fun theHashLinkShowsTheConfirmationDialogThenTheLoginButtons() {
        val run = launch(data = "energysmart://app?hash=hash-petras")
        run.settle(2000)
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.register_confirmation_success_title)))
        run.click(string(R.string.general_ok))
        assertTrue(run.texts().containsAll(listOf(string(R.string.action_login), string(R.string.action_demo))))
    }

    @Test
    fun anUnconfirmedUserIsOfferedTheConfirmationEmailAgain() {
        val petras = backend.state.user("petras@example.lt")!!
        // The settings are added before launch, so they are already there when the app loads the
        // user.
        petras.settings += mapOf("POLICY" to "3", "TERMSOFUSE" to "2", "ANALYTICS" to "1")
        val sent = petras.confirmationsSent
        val run = launch(token = "token-petras")
        run.settle(3000)
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.general_not_confirmed)))
        run.click(string(R.string.register_repeat_activation_callout))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.register_repeat_activation_title)))
        // One tap on the callout raises the backend's count by exactly one.
        assertEquals(sent + 1, petras.confirmationsSent)
    }
}
