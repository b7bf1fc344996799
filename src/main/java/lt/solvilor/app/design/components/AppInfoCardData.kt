package lt.solvilor.app.design.components

import lt.solvilor.app.core.UiText

/**
 * Content of AppInfoCardSection: a section title over label and value rows.
 */
data class AppInfoCardData(
    val title: UiText,
    val rows: List<AppInfoCardDataRow>,
)
