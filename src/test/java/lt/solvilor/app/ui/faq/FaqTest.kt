package lt.solvilor.app.ui.faq

import lt.solvilor.app.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 20: FAQ lists the server's entries and opens one. */
class FaqTest : BackendTest() {

    @Test
    fun theFaqLinkListsTheEntriesAndOpensOne() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://faq"))
        run.settle(3000)
        assertEquals("FaqActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Kaip pridėti objektą?", "Kada atnaujinami duomenys?")))
        run.click("Kada atnaujinami duomenys?")
        assertTrue(run.texts().toString(), "Skaitiklio duomenys atnaujinami kartą per parą." in run.texts())
    }
}
