package lt.solvilor.app.features.smartCharging.locations.view

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * The same screen on a phone and on a small phone.
 */
@Preview(name = "Phone", showSystemUi = true, device = Devices.PHONE)
@Preview(name = "Small phone", showSystemUi = true, device = "spec:width=360dp,height=640dp")
annotation class PreviewDoubleScreen
