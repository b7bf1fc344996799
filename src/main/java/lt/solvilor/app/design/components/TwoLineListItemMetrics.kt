/*
 * Value holder for the seven dp measurements of a two-line list item: corner radius, paddings and
 * spacings.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.unit.Dp

data class TwoLineListItemMetrics(
    val cornerRadius: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val iconTextSpacing: Dp,
    val titleSubtitleSpacing: Dp,
    val textTrailingIconSpacing: Dp,
    val subtitleBottomSpacing: Dp
)
