/*
 * Holds a fixed composable lambda that renders MyAccountCard with no arguments.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMyAccountCard {
  val lambda_1133782884: @Composable () -> Unit = {
      MyAccountCard()
  }
}
