/*
 * Gives other tests helpers that reach the e-mail login form from a splash without a token and
 * then fill it in and submit it. The tests check a good login, a wrong password and field
 * validation.
 */
package lt.solvilor.app.ui.signup

import android.widget.EditText
import lt.solvilor.app.App
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the splash without a session: its login button, then the e-mail provider's card. */
fun BackendTest.openLoginForm(): AppRun {
    val run = launch()
    run.settle(2000)
    run.click(string(R.string.action_login))
    run.click(string(R.string.login_internal_title))
    return run
}

/**
 * Fills both fields by id and taps login; it does not call settle itself.
 */
fun BackendTest.logIn(run: AppRun, email: String, password: String) {
    run.type(R.id.etLoginEmail, email)
    run.type(R.id.etPassword, password)
    run.click(string(R.string.action_login))
}

/** Log in with e-mail and password. */
class LoginTest : BackendTest() {

    @Test
    fun anEmailAndPasswordLogInToMain() {
        val run = openLoginForm()
        logIn(run, "jonas@example.lt", "Slaptazodis1")
        assertEquals(listOf("SplashActivity", "SignupActivity", "MainActivity"), run.started)
        assertEquals("jonas@example.lt", App.component.prefs().userData?.email)
        // The token saved in prefs must be one the backend issued.
        assertTrue(backend.state.tokens[App.component.prefs().userToken] != null)
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStoresNothing() {
        val run = openLoginForm()
        logIn(run, "jonas@example.lt", "Neteisingas1")
        assertTrue(run.texts().toString(), run.texts().contains("Neteisingas el. pašto adresas arba slaptažodis"))
        assertEquals("SignupActivity", run.current.javaClass.simpleName)
        // After the refusal the screen stays on signup and no token is saved.
        assertNull(App.component.prefs().userToken)
    }

    @Test
    fun theFormChecksItsFieldsAndTheServersValidationLandsOnItsField() {
        val run = openLoginForm()
        logIn(run, "", "")
        val email = run.current.findViewById<EditText>(R.id.etLoginEmail)
        val password = run.current.findViewById<EditText>(R.id.etPassword)
        // Empty fields are caught by the form: both get the not-empty error.
        assertEquals(string(R.string.not_empty_error), email.error)
        assertEquals(string(R.string.not_empty_error), password.error)

        // blanks pass the form; the server trims them and answers with a 422 body for the field
        logIn(run, "jonas@example.lt", "   ")
        assertNull(email.error)
        // The e-mail now passes, so its error clears, and the password field shows the server's
        // own text.
        assertEquals("Laukas privalomas", password.error)
        // Neither attempt started an activity after the signup screen.
        assertEquals(listOf("SplashActivity", "SignupActivity"), run.started)
    }
}
