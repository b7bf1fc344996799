/*
 * Holds a fixed composable lambda rendering a DevicesList of two sample devices.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lt.solvilor.app.R

internal object ComposableSingletonsDevicesList {
  /**
   * The second device sets only its name, read through stringResource, so all its other fields
   * keep their defaults.
   */
  val lambda_1313942648: @Composable () -> Unit = {
      DevicesList(devices = listOf(
          Device("Šildymo valdymas", isPlanned = true, image64 = TestImage.image),
          Device(stringResource(R.string.lorem_ipsum_short))))
  }
}
