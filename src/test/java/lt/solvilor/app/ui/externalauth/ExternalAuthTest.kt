/*
 * Checks sign-in and account linking through the external portal against the stub backend, where
 * backend.state.portalIdentity picks the identity the portal answers with. openPortal launches
 * signed out, taps login and then a provider. Tests cover a known identity signing in, a new
 * identity finishing sign-up with its contacts, and linking or confirming an identity from a
 * signed-in account. They also cover refusing an identity tied to another user, callbacks without
 * a ticket or with a spent one, and the policy checkbox being required.
 */
package lt.solvilor.app.ui.externalauth

import android.widget.CheckBox
import lt.solvilor.app.App
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Logging in through the self-service portal, finishing a new account; linking an account. */
class ExternalAuthTest : BackendTest() {

    /**
     * launch() without a token starts signed out, so the login button is offered.
     */
    private fun openPortal(provider: Int) = launch().apply {
        click(string(R.string.action_login))
        click(string(provider))
    }

    @Test
    fun aKnownIdentityLogsInThroughThePortal() {
        val run = openPortal(R.string.login_selfservice_title)
        // The known identity passes SignupActivity straight to MainActivity and becomes jonas's
        // session.
        assertEquals(listOf("SplashActivity", "SignupActivity", "MainActivity"), run.started)
        assertEquals("jonas@example.lt", App.component.prefs().userData?.email)
    }

    @Test
    fun aNewIdentityFinishesSignUpAndSavesItsContacts() {
        backend.state.portalIdentity = "new"
        val run = openPortal(R.string.login_identity_title)
        // The new identity's name with email, a code and an address are shown from the portal's
        // data before anything is typed.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Ona Onaitė - ona@example.lt", "S-0003", "Ežero g. 5, Trakai")))

        // The checkbox is set directly because it has no text to click by.
        run.current.findViewById<CheckBox>(R.id.cbx_policy).isChecked = true
        run.click(string(R.string.action_next))
        // A new email replaces the given one, and the backend user is then looked up by this
        // address.
        run.type(R.id.etEmail, "ona.nauja@example.lt")
        run.click(string(R.string.action_save))

        assertEquals("MainActivity", run.started.last())
        val ona = backend.state.user("ona.nauja@example.lt")!!
        // The phone was never typed, so it came from the portal. registered and privacyAccepted
        // show that both steps were saved.
        assertEquals(listOf(true, 1, "+37060000003"), listOf(ona.registered, ona.privacyAccepted, ona.phone))
    }

    @Test
    fun theProfileLinksTheSignedInAccountToAnIdentity() {
        backend.state.portalIdentity = "new"
        val run = launch(token = "token-jonas")
        // start is called directly with LINK, skipping the profile screens. settle() lets the
        // portal's callback finish.
        ExternalAuthActivity.start(run.current, ExternalAuthProvider.IDENTITY, CallbackAction.LINK)
        run.settle()
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.profile_link_complete_desc)))
        // The identity's userId becomes 1, the account that is signed in.
        assertEquals(1, backend.state.identity("new")!!.userId)

        run.click(string(R.string.general_ok))
        assertEquals("MainActivity", run.current.javaClass.simpleName)
    }

    @Test
    fun theProfileConfirmsAnIdentityOfNobodyForTheSignedInUserAndRefusesAnothersOne() {
        // User 2 is confirmed, and its POLICY, TERMSOFUSE and ANALYTICS settings are filled so
        // that the start reaches the main screen.
        backend.state.user(2)!!.apply { confirmed = true; settings += mapOf("POLICY" to "3", "TERMSOFUSE" to "2", "ANALYTICS" to "1") }
        val run = launch(token = "token-petras")
        run.click(string(R.string.tab_bar_more_title))
        run.click(string(R.string.more_tab_my_account_title))
        run.click(string(R.string.profile_autheticate_account_button_title))
        // The portal's default identity is tied to another account, so the server refuses it.
        assertTrue(run.texts().toString(), run.texts().contains("Ši tapatybė jau susieta su kita paskyra"))
        run.click(string(R.string.general_ok))
        // The token is unchanged: the refusal does not switch or sign out the account.
        assertEquals("token-petras", App.component.prefs().userToken)

        backend.state.portalIdentity = "new"
        // With an identity tied to nobody, the same button now ties it to user 2 and shows its
        // address.
        run.click(string(R.string.profile_autheticate_account_button_title))
        assertEquals(2, backend.state.identity("new")!!.userId)
        assertTrue(run.texts().toString(), run.texts().contains("Ežero g. 5, Trakai"))
    }

    @Test
    fun aCallbackWithoutATicketOrWithASpentOneShowsTheError() {
        backend.state.portalIdentity = "nobody"
        val run = launch(token = "token-jonas")
        ExternalAuthActivity.start(run.current, ExternalAuthProvider.IDENTITY, CallbackAction.LINK)
        run.settle()
        // A callback carrying an error and no ticket fails in the app with its own message.
        run.navigate("https://auth-api.example/users/auth?error=cancelled")
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Failed to get ticket from callback") })

        // A ticket the server already spent is refused with the server's text, and OK returns to
        // MainActivity.
        run.navigate("https://auth-api.example/users/auth?ticket=spent")
        assertTrue(run.texts().toString(), run.texts().contains("Prisijungimo bilietas negalioja"))
        run.click(string(R.string.general_ok))
        assertEquals("MainActivity", run.current.javaClass.simpleName)
    }

    @Test
    fun finishingSignUpNeedsThePolicy() {
        backend.state.portalIdentity = "new"
        val run = openPortal(R.string.login_identity_title)
        run.click(string(R.string.action_next))
        // The error is set on the checkbox itself, and no registered user named Ona exists
        // afterwards.
        assertEquals(string(R.string.not_empty_error), run.current.findViewById<CheckBox>(R.id.cbx_policy).error?.toString())
        assertTrue(backend.state.users.none { it.name == "Ona Onaitė" && it.registered })
    }
}
