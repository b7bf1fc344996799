/*
 * Opens login and security through openMyAccount and asks for a password change. The backend
 * answers either by storing a reset token on user 1 or, when the e-mail is unknown, with a message
 * the screen shows word for word.
 */
package lt.solvilor.app.ui.profile.security

import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.profile.openMyAccount
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Login and security; changing the password sends a reset link, or shows why it could not. */
class SecurityTest : BackendTest() {

    private fun openSecurity(): AppRun = openMyAccount().apply { click("Prisijungimas ir sauga") }

    @Test
    fun changingThePasswordSendsAResetLinkToTheUsersEmail() {
        val run = openSecurity()
        assertTrue(run.texts().containsAll(listOf(string(R.string.security_settings_screen_title), "SAUGA")))
        run.click("Keisti slaptažodį")
        assertTrue(run.texts().contains(string(R.string.reset_request_success_title)))
        assertNotNull(backend.state.user(1)!!.resetToken)
    }

    @Test
    fun aRefusedRequestShowsTheServersMessage() {
        val run = openSecurity()
        // The address is changed only after the screen has opened, so the address the app sends is
        // no longer found.
        backend.state.user(1)!!.email = "jonas@kitas.lt"
        run.click("Keisti slaptažodį")
        assertTrue(run.texts().toString(), run.texts().contains("Naudotojas su tokiu el. pašto adresu nerastas"))
    }
}
