package lt.solvilor.app.design.components

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview on a phone-sized canvas.
 */
@Preview(showBackground = true, device = Devices.PHONE)
annotation class PreviewMobile
