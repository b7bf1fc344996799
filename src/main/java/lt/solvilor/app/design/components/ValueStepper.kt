/*
 * Draws a pill-shaped stepper with a minus and a plus button split by a thin bar, passing each
 * button's presses to the caller's callbacks. Each button launches a coroutine on press that fires
 * its callback at once and then repeats while held, with the gap shrinking toward a floor.
 * Release, or the button becoming disabled, cancels that coroutine. The running job sits in
 * Compose state, so press, release and the disable effect all act on the same job.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons

/**
 * Holds no value itself; the caller owns the count and decides via the two flags when each end is
 * reached.
 */
@Composable
fun ValueStepper(
    isMinusEnabled: Boolean = true,
    isPlusEnabled: Boolean = true,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A corner radius of half this height (28dp) turns the clipped row into a full pill.
    val containerHeight = 56.dp

    // Container - Inset Background with Rounded Corners
    Row(
        modifier = modifier
            .height(containerHeight)
            .clip(RoundedCornerShape(containerHeight / 2))
            .background(AppColor.Border.light) // Background Inset
            .padding(horizontal = 8.dp), // Horizontal padding inset
        horizontalArrangement = Arrangement.spacedBy(8.dp), // 8dp Gap between buttons
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Minus Button
        ValueStepperCircleButton(
            icon = AppIcons.minus,
            onClick = onMinus,
            isDisabled = !isMinusEnabled,
        )

        // Separator
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(30.dp)
                .background(AppColor.Border.normal)
        )

        // Plus Button
        ValueStepperCircleButton(
            icon = AppIcons.plus,
            onClick = onPlus,
            isDisabled = !isPlusEnabled,
        )
    }
}

/**
 * Wraps AppIconButton with press-and-hold auto-repeat.
 */
@Composable
fun ValueStepperCircleButton(
    icon: AppIcon,
    isDisabled: Boolean,
    onClick: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Held in state so the release handler and the disable effect can cancel whatever job the
    // latest press started.
    var pressJob by remember { mutableStateOf<Job?>(null) }
    // Stop repeating as soon as the button becomes disabled
    LaunchedEffect(isDisabled) {
        if (isDisabled) {
            // Without this, a held button would keep firing after the caller disabled it.
            pressJob?.cancel()
        }
    }

    // Fires once on press, then repeats with a shrinking delay while held
    val onPress = remember(scope, onClick, isDisabled) {
        {
            // Cancelling first keeps at most one repeat loop alive per button.
            pressJob?.cancel()
            pressJob = scope.launch {
                onClick()
                if (isDisabled) return@launch
                var delayMs = 300L
                delay(delayMs)
                while (true) {
                    onClick()
                    // Shrinks the gap by 15% with integer division and never below 50ms: 300, then
                    // 255, 216, 183 and so on.
                    delayMs = maxOf(50L, delayMs * 85 / 100)
                    if (isDisabled) break
                    delay(delayMs)
                }
            }
            // Gives the lambda a Unit result so it fits a () -> Unit parameter.
            Unit
        }
    }

    // Needs no remember keys because it reads the current pressJob from state when called.
    val onCancel = remember { { pressJob?.cancel(); Unit } }

    AppIconButton(
        icon = icon,
        contentDescription = "",
        type = AppIconButtonType.Elevated,
        size = AppIconButtonSize.Medium,
        onPress = onPress,
        onRelease = onCancel,
        isDisabled = isDisabled,
    )
}

/**
 * Dark background so the inset container and its borders show in the preview.
 */
@Preview(backgroundColor = 0xFF101010, showBackground = true)
@Composable
private fun ValueStepperPreview() {
    ValueStepper(
        isMinusEnabled = true,
        isPlusEnabled = true,
        onMinus = {},
        onPlus = {},
    )
}
