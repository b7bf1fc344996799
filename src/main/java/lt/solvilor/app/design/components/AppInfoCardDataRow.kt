package lt.solvilor.app.design.components

import lt.solvilor.app.core.UiText

/**
 * A null value is shown as the general undefined-value text.
 */
data class AppInfoCardDataRow(
    val title: UiText,
    val value: String?,
)
