/*
 * Immutable snapshot the info screen draws from: loading, first-load and error flags, three info
 * cards and the widget sections.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

import lt.solvilor.app.service.retrofit.Widget

/**
 * Defaults describe a screen before anything loads: isFirstLoad true, every card InfoCard.empty,
 * no widgets.
 */
data class HomeSolarPowerSystemInfoState(
    val isLoading: Boolean = false,
    val isFirstLoad: Boolean = true,
    val isError: Boolean = false,
    val homePlantCard: InfoCard = InfoCard.empty,
    val inverterCard: InfoCard = InfoCard.empty,
    val accountingCard: InfoCard = InfoCard.empty,
    val widgetSections: List<Widget> = emptyList(),
)
