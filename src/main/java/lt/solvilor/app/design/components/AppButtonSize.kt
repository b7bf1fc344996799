package lt.solvilor.app.design.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Heights and insets of AppButton. The corners are always half the height, so every size is a
 * full pill.
 */
enum class AppButtonSize(
    val height: Dp,
    val verticalPadding: Dp,
    val iconPadding: Dp,
    val iconSize: Dp,
    val iconSpacing: Dp,
    val textPadding: Dp,
) {
    Small(height = 32.dp, verticalPadding = 6.dp, iconPadding = 12.dp, iconSize = 16.dp, iconSpacing = 4.dp, textPadding = 16.dp),
    Medium(height = 40.dp, verticalPadding = 8.dp, iconPadding = 16.dp, iconSize = 20.dp, iconSpacing = 8.dp, textPadding = 20.dp),
    Large(height = 48.dp, verticalPadding = 12.dp, iconPadding = 20.dp, iconSize = 24.dp, iconSpacing = 8.dp, textPadding = 24.dp),
}
