/*
 * Label text and colours for each StatusChip state; CONNECTED is the only state and shows its
 * label in dark mint on mint green.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.graphics.Color
import lt.solvilor.app.design.style.AppColor

enum class StatusChipStatus(
    val label: String,
    val textColor: Color,
    val backgroundColor: Color,
) {
    CONNECTED(
        label = "Prijungta",
        textColor = AppColor.Text.mintDark,
        backgroundColor = AppColor.Surface.mintGreen,
    ),
}
