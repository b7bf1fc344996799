/*
 * Holds two Dp spacing values used to lay out a chart.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.components

import androidx.compose.ui.unit.Dp

data class ChartOffsets(
    val chartLeftPadding: Dp,
    val kWhLabelPadding: Dp
)
