package lt.solvilor.app.ui.profile.security

import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 28: login and security; changing the password sends a reset link, or shows why it could not. */
class SecurityTest : BackendTest() {

    private fun openSecurity(): AppRun {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click(string(R.string.tab_bar_more_title))
        run.click(string(R.string.more_tab_my_account_title))
        run.click("Prisijungimas ir sauga")
        return run
    }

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
        backend.state.user(1)!!.email = "jonas@kitas.lt"
        run.click("Keisti slaptažodį")
        assertTrue(run.texts().toString(), run.texts().contains("Naudotojas su tokiu el. pašto adresu nerastas"))
    }
}
