package lt.solvilor.app.design.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * dp is the size of the icon itself; AppIconButton sizes the round button around it.
 */
enum class AppIconButtonSize(val dp: Dp) {
    Smaller(14.dp),
    Small(20.dp),
    Medium(24.dp),
    Big(24.dp),
}
