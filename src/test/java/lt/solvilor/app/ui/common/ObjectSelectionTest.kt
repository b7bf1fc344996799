package lt.solvilor.app.ui.common

import lt.solvilor.app.App
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Switching the current object through the object chooser. */
class ObjectSelectionTest : BackendTest() {

    @Test
    fun choosingAnotherObjectMakesItCurrentAndShowsItsSummary() {
        backend.state.user("jonas@example.lt")!!.objects += 13
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click("Gedimino pr. 1, Vilnius")
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf(string(R.string.object_choose), "Namai", "Sodyba", string(R.string.object_add))))
        run.click("Sodyba")
        assertEquals(13, App.component.prefs().currentUserObjectId)
        // the header names it, and the summary of its readings tells that its data run late
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Ežero g. 5, Trakai", "Duomenys vėluoja")))
    }
}
