/*
 * Edits the e-mail and phone from the profile information screen. Each value is opened by clicking
 * its shown text, replaced through typeInto, which finds a field by its label or current text, and
 * then saved. Results are checked on backend user 1, on screen and in the cached userData.
 */
package lt.solvilor.app.ui.profile.userDetails

import lt.solvilor.app.App
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.profile.openMyAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Editing the e-mail and the phone number; the modals' checks and the server's refusal. */
class UserDetailsTest : BackendTest() {

    private fun openDetails(): AppRun = openMyAccount().apply { click("Profilio informacija") }

    @Test
    fun theEmailAndPhoneEditedAreStoredAndShown() {
        val run = openDetails()
        run.click("jonas@example.lt")
        run.typeInto(string(R.string.profile_info_update_email_label_title), "jonas.j@example.lt")
        run.click(string(R.string.action_save))
        run.click("+37060000001")
        // Only the national part is edited: the field shows 60000001, and the saved number gets
        // +370 back, giving +37061234567.
        run.typeInto("60000001", "61234567")
        run.click(string(R.string.action_save))

        val jonas = backend.state.user(1)!!
        assertEquals("jonas.j@example.lt" to "+37061234567", jonas.email to jonas.phone)
        assertTrue(run.texts().containsAll(listOf("jonas.j@example.lt", "+37061234567")))
        assertEquals("jonas.j@example.lt", App.component.prefs().userData?.email)
    }

    @Test
    fun theModalsRefuseAMalformedEmailAndALithuanianNumberOfTheWrongLength() {
        val run = openDetails()
        run.click("jonas@example.lt")
        run.typeInto(string(R.string.profile_info_update_email_label_title), "jonas.example.lt")
        run.click(string(R.string.action_save))
        assertTrue(run.texts().contains(string(R.string.profile_update_email_error_incorrect)))
        // The modal stays open after the refusal, so the same field is corrected in place and then
        // saved.
        run.typeInto("jonas.example.lt", "jonas.j@example.lt")
        run.click(string(R.string.action_save))

        run.click("+37060000001")
        // 6123456 has seven digits, one fewer than the stored 60000001, and is refused.
        run.typeInto("60000001", "6123456")
        run.click(string(R.string.action_save))
        assertTrue(run.texts().contains(string(R.string.profile_update_phone_number_error_incorrect)))
        // Only the corrected e-mail reached the backend; the phone keeps its old value.
        assertEquals("jonas.j@example.lt" to "+37060000001", backend.state.user(1)!!.let { it.email to it.phone })
    }

    @Test
    fun anEmailOfAnotherAccountIsRefusedByTheServerAndItsMessageShownInTheModal() {
        val run = openDetails()
        run.click("jonas@example.lt")
        run.typeInto(string(R.string.profile_info_update_email_label_title), "petras@example.lt")
        run.click(string(R.string.action_save))
        // The address belongs to another account, so the server refuses it, the user's e-mail
        // stays, and the modal shows the server's text.
        assertEquals("jonas@example.lt", backend.state.user(1)!!.email)
        assertTrue(run.texts().toString(), run.texts().contains("Šis el. pašto adresas jau užregistruotas"))
    }
}
