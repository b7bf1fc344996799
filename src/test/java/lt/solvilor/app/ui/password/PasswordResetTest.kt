/*
 * Requests a reset link from the login form, reads the token the backend saved on the user, and
 * opens the energysmart URI the e-mail carries. The test then sets a new password and logs in with
 * it again from the splash, expecting MainActivity.
 */
package lt.solvilor.app.ui.password

import android.content.Intent
import android.net.Uri
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.signup.logIn
import lt.solvilor.app.ui.signup.openLoginForm
import lt.solvilor.app.ui.signup.requestResetLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Set a new password from the e-mail's link. */
class PasswordResetTest : BackendTest() {

    @Test
    fun theLinksTokenSetsANewPasswordThatLogsIn() {
        val run = openLoginForm()
        requestResetLink(run, "jonas@example.lt")
        // the e-mail's link, with the token the stand-in stored
        val token = backend.state.user("jonas@example.lt")!!.resetToken
        // The token travels in the password_reset_token query parameter of an ACTION_VIEW intent.
        run.current.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("energysmart://app?password_reset_token=$token")))
        run.settle(2000)
        assertEquals("PasswordResetActivity", run.current.javaClass.simpleName)
        run.type(R.id.etPassword, "NaujasSlapt4")
        run.click(string(R.string.action_save))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.reset_success_title)))

        // The first login click leaves the success screen. After settling, the second is the
        // splash's login button, and the e-mail card then opens the form.
        run.click(string(R.string.action_login))
        run.settle(2000)
        run.click(string(R.string.action_login))
        run.click(string(R.string.login_internal_title))
        logIn(run, "jonas@example.lt", "NaujasSlapt4")
        assertEquals("MainActivity", run.current.javaClass.simpleName)
    }
}
