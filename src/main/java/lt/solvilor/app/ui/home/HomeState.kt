/*
 * Home screen state: carousel widgets, empty by default, and usage gauge state.
 */
package lt.solvilor.app.ui.home

import lt.solvilor.app.service.retrofit.Widget

data class HomeState(
    val messagesCarousel: List<Widget> = emptyList(),
    val usageGaugeState: UsageGaugeState = UsageGaugeState(),
)
