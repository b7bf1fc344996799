package lt.solvilor.app.ui.styles

import lt.solvilor.app.BackendTest
import lt.solvilor.app.tapTextless
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home top bar's first button opens the design catalog, whose buttons open its pages. */
class StylesTest : BackendTest() {

    @Test
    fun theTopBarOpensTheCatalogAndItsFontPage() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.tapTextless(0)
        assertEquals("StylesActivity", run.current.javaClass.simpleName)
        run.click("Font")
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("TitleXLarge") })
    }
}
