/*
 * Compares the price charts with the backend's usage area, whose prices map holds a list of hourly
 * values per LocalDate. chart finds the PricesChartFragment of a period type among the prices
 * tab's child fragments. shown turns its priceGroup points into doubles for assertArrayEquals with
 * a tolerance of 0.001. Dates are relative to LocalDate.now(), so the backend needs prices for
 * today and the days before.
 */
package lt.solvilor.app.ui.prices

import android.view.View
import java.time.LocalDate
import lt.solvilor.app.App
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.usageArea

/** The prices tab's chart of [type]. */
fun AppRun.chart(type: PricePeriodTypeEnum) =
    (current as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.first().childFragmentManager.fragments
        .map { it as PricesChartFragment }.first { it.periodType == type }

/** Today's prices, the history of a period and the dynamic-plan question. */
class PricesTest : BackendTest() {

    /**
     * getValue throws NoSuchElementException when that day has no prices, instead of returning
     * null.
     */
    private fun prices(daysFromToday: Long) = backend.state.usageArea().prices.getValue(LocalDate.now().plusDays(daysFromToday))

    private fun AppRun.shown(type: PricePeriodTypeEnum) = chart(type).priceGroup.map { it.y.toDouble() }.toDoubleArray()

    @Test
    fun todaysPricesThenYesterdayAndTheWeekInTheHistory() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click(string(R.string.tab_bar_price_disclaimer_title))
        assertArrayEquals(prices(0).toDoubleArray(), run.shown(PricePeriodTypeEnum.REALTIME), 0.001)
        // Each price must also appear as a label with two decimals, e.g. 0.1234 as 0.12.
        assertTrue(run.texts().containsAll(prices(0).map { "%.2f".format(it) }))

        // Answering no to the dynamic-plan question dismisses it before history is opened.
        run.click(string(R.string.prices_dynamic_prices_negative))
        run.click(string(R.string.prices_history))
        assertArrayEquals(prices(-1).toDoubleArray(), run.shown(PricePeriodTypeEnum.HISTORY), 0.001)
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith(LocalDate.now().minusDays(1).toString()) })

        run.click(string(R.string.usage_week_tab))
        val yesterday = LocalDate.now().minusDays(1)
        // with(MONDAY) moves yesterday back to the Monday of its week, so the seven days run
        // Monday to Sunday of that week.
        val week = (0L..6L).map { yesterday.with(java.time.DayOfWeek.MONDAY).plusDays(it) }
        // Days without prices drop out through mapNotNull; every other day is expected as the mean
        // of its hourly prices.
        val means = week.mapNotNull { d -> backend.state.usageArea().prices[d]?.average() }
        assertArrayEquals(means.toDoubleArray(), run.shown(PricePeriodTypeEnum.HISTORY), 0.001)
    }

    @Test
    fun theDynamicPlanAnswerIsSavedOnTheObjectsProfile() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click(string(R.string.tab_bar_price_disclaimer_title))
        run.click(string(R.string.prices_dynamic_prices_positive))
        // The yes answer is stored as "1" on object 12's profile, and the question leaves the
        // screen.
        assertEquals("1", backend.state.obj(12)!!.profile["has_dynamic_market_plan"])
        assertTrue(!run.texts().contains(string(R.string.prices_dynamic_prices_ask)))
    }

    @Test
    fun aHistoryLinkOpensItsPeriodAndTheArrowsStepADay() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://prices/history/week"))
        run.settle(3000)
        assertEquals(PricePeriodEnum.WEEK, run.chart(PricePeriodTypeEnum.HISTORY).currentPeriod)
        run.click(string(R.string.prices_dynamic_prices_negative))
        run.click(string(R.string.usage_day_tab))
        assertArrayEquals(prices(-1).toDoubleArray(), run.shown(PricePeriodTypeEnum.HISTORY), 0.001)
        run.current.findViewById<View>(R.id.btnPrev).performClick()
        // btnPrev moves the day chart from yesterday to two days ago once the click has settled.
        run.settle()
        assertArrayEquals(prices(-2).toDoubleArray(), run.shown(PricePeriodTypeEnum.HISTORY), 0.001)
    }

    @Test
    fun fifteenMinutePricesRepeatTheHoursPrice() {
        App.component.prefs().priceTimeDisplay = "quarter"
        val run = launch(token = "token-jonas")
        run.settle(3000)
        run.click(string(R.string.tab_bar_price_disclaimer_title))
        // With quarter display set before launch, each hourly price repeats four times; for
        // example, [1.0, 2.0] becomes four 1.0 points and then four 2.0 points.
        assertArrayEquals(prices(0).flatMap { p -> List(4) { p } }.toDoubleArray(), run.shown(PricePeriodTypeEnum.REALTIME), 0.001)
    }
}
