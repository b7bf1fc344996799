/*
 * Opens object 12 from the profile and checks renaming, deletion, its device rows and the survey
 * banner. Results are read from backend.state.obj(12) and from user 1's objects list.
 */
package lt.solvilor.app.ui.profile.userObject

import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.tapTopRightIcon
import lt.solvilor.app.ui.profile.openMyAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** One object of the profile: rename, delete, the survey entry, its devices. */
class UserObjectTest : BackendTest() {

    private fun openObject(): AppRun = openMyAccount().apply { click("Namai") }

    @Test
    fun renamingTheObjectShowsTheNewName() {
        val run = openObject()
        // The top-right icon opens the object's menu, which holds both rename and remove.
        run.tapTopRightIcon()
        run.click(string(R.string.profile_change_object_name_title))
        run.typeInto(string(R.string.profile_object_name_title), "Vasarnamis")
        run.click(string(R.string.action_save))
        // The new name is stored as user_object_name in the object's profile map.
        assertEquals("Vasarnamis", backend.state.obj(12)!!.profile["user_object_name"])
        assertTrue(run.texts().toString(), run.texts().contains("Vasarnamis"))
    }

    @Test
    fun deletingTheObjectRemovesItFromTheProfile() {
        val run = openObject()
        run.tapTopRightIcon()
        run.click(string(R.string.profile_remove_object_title))
        run.click(string(R.string.general_yes))
        run.settle(2000)
        assertFalse(12 in backend.state.user(1)!!.objects)
        val screen = run.texts()
        // The profile home is expected to show the houses header in upper case and no longer the
        // deleted object's address.
        assertTrue(screen.toString(), screen.contains(string(R.string.profile_my_houses).uppercase()))
        assertFalse(screen.toString(), screen.contains("Gedimino pr. 1, Vilnius"))
    }

    @Test
    fun theObjectShowsItsDevicesAndItsPowerPlantOpensTheInverter() {
        val run = openObject()
        // The fixture gives the object a power plant, an HVAC add row and a charger.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.home_solar_power_system_title), string(R.string.add_hvac_title), "Easee Home")))
        run.click(string(R.string.home_solar_power_system_title))
        assertEquals("HomeSolarPowerSystemActivity", run.current.javaClass.simpleName)
    }

    @Test
    fun theSurveyBannerStartsTheQuestionnaire() {
        val run = openObject()
        run.click(string(R.string.disag_start_title))
        run.settle(2000)
        assertEquals("DisagActivity", run.current.javaClass.simpleName)
    }
}
