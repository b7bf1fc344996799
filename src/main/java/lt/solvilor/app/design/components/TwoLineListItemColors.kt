/*
 * Value holder for the five colors of a two-line list item.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.graphics.Color

data class TwoLineListItemColors(
    val container: Color,
    val pressed: Color,
    val titleColor: Color,
    val subtitleColor: Color,
    val trailingIconTint: Color
)
