/*
 * Covers the forgotten-password path from the login form: requestResetLink is an extension on
 * BackendTest that any test can use, and it taps "forgot password", types the address and submits
 * it. The test then checks the success message and that the backend stored a reset token for the
 * known user. Finally it checks that OK brings back the login form, which shows both the
 * forgotten-password and register actions.
 */
package lt.solvilor.app.ui.signup

import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the login form: "forgot password", the e-mail, and on. */
fun BackendTest.requestResetLink(run: AppRun, email: String) {
    run.click(string(R.string.login_forgot_password))
    run.type(R.id.etLoginEmail, email)
    run.click(string(R.string.action_next))
}

/** Request a password-reset link. */
class ResetTest : BackendTest() {

    @Test
    fun aKnownEmailGetsALinkAndReturnsToTheLoginForm() {
        val run = openLoginForm()
        requestResetLink(run, "jonas@example.lt")
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.reset_request_success_title)))
        assertNotNull(backend.state.user("jonas@example.lt")!!.resetToken)

        run.click(string(R.string.general_ok))
        assertTrue(run.texts().containsAll(listOf(string(R.string.login_forgot_password), string(R.string.login_register))))
    }
}
