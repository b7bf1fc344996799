/*
 * Lays out device cards side by side in one row, sizing each slot from the width that
 * BoxWithConstraints measures. Clicking a card passes its Device to onClick, which does nothing by
 * default.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun DevicesList(
    devices: List<Device>,
    onClick: (Device) -> Unit = {}
) {
    BoxWithConstraints {
        // Each card takes a third of the available width
        val itemWidth = maxWidth / 3
        Row(
            verticalAlignment = Alignment.Top
        ) {
            devices.forEach { device ->
                Row(
                    modifier = Modifier.width(itemWidth)
                ) {
                    // Weight 1 lets the card fill what the slot leaves after the 8 dp spacer: with
                    // 360 dp available, each slot is 120 dp and the card 112 dp.
                    DeviceCard(
                        device = device,
                        onClick = { onClick(device) },
                        modifier = Modifier.weight(1f)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    }
}

@Preview
@Composable
private fun DevicesListPreview() {
    PreviewColumn {
        // With an empty list no cards are drawn.
        DevicesList(devices = emptyList())
    }
}
