/*
 * Holds a fixed composable lambda rendering a DeviceCard for a sample planned device showing its
 * arrow.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsDeviceCard {
  val lambda_349901568: @Composable () -> Unit = {
      DeviceCard(device =
          Device("Namu inverteris", isPlanned = true, image64 = TestImage.image, showArrow =
          true))
  }
}
