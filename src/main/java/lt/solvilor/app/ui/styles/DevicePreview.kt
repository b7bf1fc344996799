/*
 * Declares a composable preview on a Pixel 4 with system bars.
 */
package lt.solvilor.app.ui.styles

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

@Preview(showSystemUi = true, device = Devices.PIXEL_4)
annotation class DevicePreview
