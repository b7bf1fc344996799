/*
 * Draws a one-line badge whose height and side padding come from size, and whose label and colours
 * come from status. The corner radius is half the height, so COMPACT, 20dp high, has 10dp corners
 * and round ends.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import lt.solvilor.app.design.style.AppFont

/**
 * Small rounded badge naming a device's status in that status's colours.
 */
@Composable
fun StatusChip(
    size: StatusChipSize,
    status: StatusChipStatus,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(size.height)
            .background(status.backgroundColor, RoundedCornerShape(size.height / 2))
            .padding(horizontal = size.horizontalPadding),
        contentAlignment = Alignment.Center
    ) {
        AppText(
            text = status.label,
            style = AppFont.labelTiny,
            color = status.textColor,
            maxLines = 1,
        )
    }
}
