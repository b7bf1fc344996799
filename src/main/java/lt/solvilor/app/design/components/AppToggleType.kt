package lt.solvilor.app.design.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Track and thumb sizes of AppToggle. The thumb grows from thumbBase to thumbPressed while held.
 */
enum class AppToggleType(
    val trackWidth: Dp,
    val trackHeight: Dp,
    val thumbBase: Dp,
    val thumbPressed: Dp,
) {
    Type1(trackWidth = 40.dp, trackHeight = 24.dp, thumbBase = 16.dp, thumbPressed = 20.dp),
    Type2(trackWidth = 46.dp, trackHeight = 28.dp, thumbBase = 20.dp, thumbPressed = 24.dp),
    Big(trackWidth = 52.dp, trackHeight = 32.dp, thumbBase = 24.dp, thumbPressed = 28.dp),
}
