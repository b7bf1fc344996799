/*
 * Walks the add-object form, opened from the chooser that appears on tapping the current object's
 * address. Submitting empty fields shows two errors, and an unknown object number gets the
 * server's refusal text. A valid number adds object 13 to jonas on the backend. After OK the app
 * is back on MainActivity, and the chooser lists the new object exactly once.
 */
package lt.solvilor.app.ui.addObject

import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Adding an object by its id and the personal code, from the object chooser. */
class AddObjectTest : BackendTest() {

    @Test
    fun theFormAndTheServerRefuseBadInputAndAGoodObjectJoinsTheChooser() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click("Gedimino pr. 1, Vilnius")
        run.click(string(R.string.object_add))
        assertEquals("AddObjectActivity", run.current.javaClass.simpleName)

        run.click(string(R.string.addobject_add_action))
        // Both fields are empty, so the same error shows once for each field.
        assertEquals(2, run.texts().count { it == string(R.string.addobject_error_empty_text_field) })

        run.typeInto(string(R.string.addobject_object_number), "10000009")
        run.typeInto(string(R.string.addobject_person_id), "456")
        run.click(string(R.string.addobject_add_action))
        assertTrue(run.texts().toString(), run.texts().contains("Objektas nerastas"))

        // Only the object number changes. The personal code typed for the refused attempt is
        // reused.
        run.typeInto(string(R.string.addobject_object_number), "10000002")
        run.click(string(R.string.addobject_add_action))
        assertTrue(run.texts().toString(), run.texts().contains(string(R.string.addobject_success_title)))
        assertTrue(13 in backend.state.user("jonas@example.lt")!!.objects)

        run.click(string(R.string.general_ok))
        assertEquals("MainActivity", run.current.javaClass.simpleName)
        run.click("Gedimino pr. 1, Vilnius")
        // Counting exactly one entry shows the new object was not listed twice.
        assertEquals(1, run.texts().count { it == "Sodyba" })
    }
}
