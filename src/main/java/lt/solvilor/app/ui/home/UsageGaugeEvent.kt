/*
 * Click events from the usage gauge, one object for each usage figure the user can tap.
 */
package lt.solvilor.app.ui.home

sealed interface UsageGaugeEvent {
    object MaxUsageClick: UsageGaugeEvent
    object AverageUsageClick: UsageGaugeEvent
    object MinUsageClick: UsageGaugeEvent
    object TotalUsageClick: UsageGaugeEvent
}
