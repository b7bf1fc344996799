/*
 * Value holder for the title and subtitle text styles.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.text.TextStyle

data class TwoLineListItemTypography(
    val titleStyle: TextStyle,
    val subtitleStyle: TextStyle
)
