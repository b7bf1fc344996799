package lt.solvilor.app.ui.profile

import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Test

class ProfileTest : BackendTest() {

    private fun open(): lt.solvilor.app.AppRun {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click(string(R.string.tab_bar_more_title))
        run.click(string(R.string.more_tab_my_account_title))
        run.settle(2000)
        return run
    }

    @Test
    fun email() {
        val run = open()
        run.click("Profilio informacija")
        run.click("jonas@example.lt")
        println("EMAIL1 " + run.texts())
        run.typeInto(string(R.string.profile_info_update_email_label_title), "jonas2@example.lt")
        run.click(string(R.string.action_save))
        run.settle(2000)
        println("EMAIL2 " + run.texts() + " " + backend.state.user(1)!!.email)
        run.click("+37060000001")
        println("PHONE1 " + run.texts())
    }

    @Test
    fun security() {
        val run = open()
        run.click("Prisijungimas ir sauga")
        run.settle(2000)
        println("SEC1 " + run.texts())
        run.click("Keisti slaptažodį")
        run.settle(2000)
        println("SEC2 " + run.texts() + backend.state.user(1)!!.resetToken)
    }

    @Test
    fun obj() {
        val run = open()
        run.click("Namai")
        run.settle(2000)
        println("OBJ1 " + run.texts())
        run.click(string(R.string.profile_add_device_title))
        run.settle(2000)
        println("OBJ2 " + run.texts())
    }

    @Test
    fun logout() {
        val run = open()
        run.click(string(R.string.profile_logout))
        println("LO1 " + run.texts())
        run.click(string(R.string.profile_logout_alert_logout))
        run.settle(2000)
        println("LO2 " + run.started + " " + run.texts() + lt.solvilor.app.App.component.prefs().userToken)
    }

    @Test
    fun notif() {
        val run = open()
        run.click("Pranešimų valdymas")
        run.settle(2000)
        println("NS1 " + run.started + " " + run.texts())
    }
}
