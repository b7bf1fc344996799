/*
 * Checks the FAQ screen fed by the stub backend's message area. FaqViewModel keeps the last
 * response in a static last_response, so each test clears it to avoid seeing a list from an
 * earlier test. The first test opens the FAQ by deeplink and opens an entry. The second adds an
 * entry on the backend after the first load, reopens the FAQ from the More tab, and expects the
 * list without it. It then follows action_more to the help portal.
 */
package lt.solvilor.app.ui.faq

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import lt.solvilor.app.BackendTest
import lt.solvilor.app.Browser
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.messageArea

/** The FAQ lists the server's entries and opens one; the list is kept; "more" opens the help portal. */
class FaqTest : BackendTest() {

    @Test
    fun theFaqLinkListsTheEntriesAndOpensOne() {
        FaqViewModel.last_response = null
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://faq"))
        run.settle(3000)
        assertEquals("FaqActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Kaip pridėti objektą?", "Kada atnaujinami duomenys?")))
        run.click("Kada atnaujinami duomenys?")
        assertTrue(run.texts().toString(), "Skaitiklio duomenys atnaujinami kartą per parą." in run.texts())
    }

    @Test
    fun theListIsLoadedOnceAndMoreOpensTheHelpPortal() {
        FaqViewModel.last_response = null
        // Browser.install makes the help portal link land on a Browser activity whose intent can
        // be read.
        Browser.install()
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://faq"))
        run.settle(3000)
        // The new entry is added only after the list was loaded once.
        backend.state.messageArea().faq += Json.parseToJsonElement(
            """{"id": 3, "title": "Naujas klausimas", "answer": "Atsakymas"}""").jsonObject
        // Finishing the FAQ returns to the main screen, where the FAQ is reopened through the More
        // tab.
        run.current.finish()
        run.settle(500)
        run.click(string(R.string.tab_bar_more_title))
        run.click("DUK")
        assertTrue(run.texts().toString(), "Kaip pridėti objektą?" in run.texts())
        // The new entry is absent because the list loaded first is reused, not fetched again.
        assertFalse("Naujas klausimas" in run.texts())

        run.click(string(R.string.action_more))
        assertEquals("Browser", run.current.javaClass.simpleName)
        assertEquals("https://help.example/portal/", run.current.intent.dataString)
    }
}
