/*
 * Keeps one shared composable lambda that shows an alert dialog with placeholder texts and two
 * buttons whose handlers do nothing.
 */
package lt.solvilor.app.design.components

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ComposableSingletonsAppAlertDialog {
  @JvmField
  val lambda1057564548: @Composable () -> Unit = {
          AppAlertDialog(
              title = "Title",
              description = "Description",
              acceptButton = AlertAction("Confirm"){},
              dismissButton = AlertAction("Dismiss"){},
          )
  }
}
