package lt.solvilor.app.data

import org.junit.Assert.assertEquals
import org.junit.Test

/** The 15-minute slot labels of the prices, usage and home solar statistics charts. */
class QuarterSlotTest {
    @Test
    fun aSlotEndingOnTheHourPadsTheHour() {
        assertEquals("08:45 - 09:00", Price("2026-12-17 08:45:00", "2026-12-17 09:00:00").formatTimePeriod())
        assertEquals("08:45 - 09:00", EnergyUsage("day", "2026-12-17 08:45:00").formatTimePeriod())
        assertEquals("08:45 - 09:00", DeviceStatistics.StatisticsData("2026-12-17T08:45:00Z").formatTimePeriod())
    }
}
