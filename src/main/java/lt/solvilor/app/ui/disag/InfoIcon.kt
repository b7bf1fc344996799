/*
 * Draws a small info icon in the secondary text colour, centred in a full-width row with 8 dp of
 * space above and below it.
 */
package lt.solvilor.app.ui.disag

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

/**
 * Info icon shown centred between the breakdown chart and the device list.
 */
@Composable
fun InfoIcon() {
    // The Box takes the full width so that Alignment.Center puts the icon in the middle of the row
    // instead of at its start.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painter(AppIcons.info),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = AppColor.Text.secondary
        )
    }
}
