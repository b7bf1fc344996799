/*
 * Keeps two shared composable lambdas. The first renders nothing. The second takes padding values
 * and lays out a gallery of checkboxes. For each AppCheckboxType it draws a row with the type's
 * name, then checkboxes for every AppCheckboxState, first unchecked and then checked, followed by
 * a divider.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppFont

@Suppress("ktlint")
internal object ComposableSingletonsAppCheckbox {
  /**
   * Draws nothing, so it fits a composable slot that must be supplied but should stay empty.
   */
  @JvmField
  val lambdaMinus23925476: @Composable () -> Unit = {
  }

  /**
   * The incoming padding is applied before the fixed 16 dp, so the two add up rather than one
   * replacing the other.
   */
  @JvmField
  val lambdaMinus103985049: @Composable (PaddingValues) -> Unit = {
      Column(
          modifier = Modifier
              .fillMaxSize()
              .padding(it)
              .padding(16.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp),
          horizontalAlignment = Alignment.Start
      ) {
          // Rows follow the enum's declaration order.
          AppCheckboxType.entries.forEach {
              Row(
                  verticalAlignment = Alignment.CenterVertically,
                  horizontalArrangement = Arrangement.spacedBy(8.dp)
              ) {
                  AppText(
                      text = it.name,
                      appFont = AppFont.units
                  )
                  // The weighted spacer takes all free width, which pushes the checkboxes to the
                  // right end of the row.
                  Spacer(modifier = Modifier.weight(1f))
                  // Each row shows twice as many checkboxes as there are states. With three
                  // states, that is six: three unchecked, then three checked.
                  listOf(false, true).forEach { checked ->
                      AppCheckboxState.entries.forEach { state ->
                          AppCheckbox(
                              it,
                              state,
                              checked
                          )
                          // This spacer has zero width but counts as a row item, so spacedBy adds
                          // 8 dp on each side and checkboxes end up 16 dp apart.
                          Spacer(modifier = Modifier.height(16.dp))
                      }
                  }
              }
              // A divider follows every row, including the last one.
              AppDivider()
          }
      }
  }
}
