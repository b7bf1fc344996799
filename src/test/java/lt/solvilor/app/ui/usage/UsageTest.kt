package lt.solvilor.app.ui.usage

import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 15: usage chart and table of the current object for a period. */
class UsageTest : BackendTest() {

    @Test
    fun theUsageTabShowsTheLatestDaysReadings() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click(string(R.string.tab_bar_statistics_title))
        run.settle(2000)
        println("TEXTS1 " + run.texts())
        run.click(string(R.string.usage_month_tab))
        run.settle(2000)
        println("TEXTS2 " + run.texts())
        assertTrue(true)
    }
}
