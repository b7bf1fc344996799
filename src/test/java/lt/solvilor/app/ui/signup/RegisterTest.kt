/*
 * Drives the sign-up screens through the BackendTest harness and then reads the backend's state
 * and the app's saved preferences directly to check the outcome. The first test registers a new
 * address, checks the stored user and the locally saved user data, asks for another confirmation
 * mail, moves on to adding an object, and finally clears the saved user and logs in again with the
 * same credentials. The second test submits an address the backend already knows together with a
 * malformed number. It checks that each message in the server's error body lands on its own input,
 * that no token is saved and that no second account is created.
 */
package lt.solvilor.app.ui.signup

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import lt.solvilor.app.App
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.widget.PhoneEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Register, the confirmation step, then the add-object step. */
class RegisterTest : BackendTest() {

    @Test
    fun aNewEmailRegistersConfirmsAndAddsAnObjectThenLogsIn() {
        val run = openLoginForm()
        run.click(string(R.string.login_register))
        run.type(R.id.etEmail, "ona@example.lt")
        run.type(R.id.etPassword, "Slaptazodis3")
        // the number alone: the picker starts on Lithuania
        (run.current.findViewById<PhoneEditText>(R.id.etPhone).getChildAt(0) as ViewGroup).findViewById<EditText>(R.id.etPhone).setText("61234567")
        run.current.findViewById<CheckBox>(R.id.cbx_policy).isChecked = true
        run.click(string(R.string.action_next))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.register_complete_title)))
        val user = backend.state.user("ona@example.lt")!!
        // The +370 prefix shows that the picker's default country was joined to the bare number,
        // and the checked policy box is stored as 1.
        assertEquals(listOf(1, "+37061234567"), listOf(user.privacyAccepted, user.phone))
        assertEquals("ona@example.lt", App.component.prefs().userData?.email)

        run.click(string(R.string.register_repeat_activation_callout))
        assertTrue(run.texts().contains(string(R.string.register_repeat_activation_title)))
        // Registering sends one mail and the repeat callout sends one more, which gives 2.
        assertEquals(2, user.confirmationsSent)
        run.click(string(R.string.general_ok))

        run.click(string(R.string.action_next))
        assertEquals("AddObjectActivity", run.current.javaClass.simpleName)

        App.component.prefs().cleanupUserData()
        val again = openLoginForm()
        logIn(again, "ona@example.lt", "Slaptazodis3")
        assertEquals("MainActivity", again.current.javaClass.simpleName)
    }

    @Test
    fun theServersValidationBodyPutsEachMessageOnItsField() {
        val run = openLoginForm()
        run.click(string(R.string.login_register))
        run.type(R.id.etEmail, "jonas@example.lt")
        run.type(R.id.etPassword, "Slaptazodis3")
        val phone = run.current.findViewById<PhoneEditText>(R.id.etPhone)
        // Here the text is set on the PhoneEditText itself, with its own country prefix, rather
        // than in its inner field as the first test does.
        phone.setText("+3711234")
        run.current.findViewById<CheckBox>(R.id.cbx_policy).isChecked = true
        run.click(string(R.string.action_next))

        assertEquals("Šis el. pašto adresas jau užregistruotas", run.current.findViewById<EditText>(R.id.etEmail).error)
        assertEquals("Neteisingas telefono numeris", (phone.getChildAt(0) as ViewGroup).findViewById<EditText>(R.id.etPhone).error)
        // The error body names only the email and the phone, so the password input keeps no error.
        assertNull(run.current.findViewById<EditText>(R.id.etPassword).error)
        assertNull(App.component.prefs().userToken)
        // A count of 1 means the address was already seeded and the refused sign-up added no
        // duplicate.
        assertEquals(1, backend.state.users.count { it.email == "jonas@example.lt" })
    }
}
