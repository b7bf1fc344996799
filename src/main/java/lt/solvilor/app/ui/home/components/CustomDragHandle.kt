/*
 * Draws a drag handle: a full-width, 26dp-tall box with a 32x4dp bar in the given color at its
 * bottom center.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Custom drag handle: a small rounded bar aligned to the bottom center
 */
@Composable
fun CustomDragHandle(
    color: Color = Color.Gray
) {
    // Only 4dp of the 26dp height is the bar, so 22dp of empty space sits above it.
    Box(
        modifier = Modifier
            .height(26.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // A 50 percent corner radius on a 4dp-tall bar makes the ends fully round.
        Box(
            modifier = Modifier
                .width(32.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(50))
                .background(color)
        )
    }
}
