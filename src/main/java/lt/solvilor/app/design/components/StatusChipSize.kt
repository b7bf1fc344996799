/*
 * Height and side padding of StatusChip; COMPACT is its only size.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class StatusChipSize(val height: Dp, val horizontalPadding: Dp) {
    COMPACT(height = 20.dp, horizontalPadding = 6.dp),
}
