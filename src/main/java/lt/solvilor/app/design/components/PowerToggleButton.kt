/*
 * Draws a 36 dp circular power button that the caller controls entirely. The caller passes `isOn`,
 * and the button swaps its fill and icon colours to match. In the off state it also adds a soft
 * blue-tinted shadow. A tap reports the state the button was drawn with, and the button changes
 * only when the caller passes a new `isOn`.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

/**
 * For example, tapping while on calls onToggle(true), and the button stays blue until isOn = false
 * comes back.
 */
@Composable
fun PowerToggleButton(
    isOn: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The two colours swap roles, so the icon always contrasts with its fill.
    val backgroundColor = if (isOn) AppColor.Primary.deepBlue else AppColor.Neutrals.white
    val iconTint = if (isOn) AppColor.Neutrals.white else AppColor.Primary.deepBlue

    val glowColor = AppColor.Primary.deepBlue.copy(alpha = 0.12f)
    // Only the off state casts a shadow, lifting the white circle from the background.
    val shadowElevation = if (isOn) 0.dp else 2.dp

    // Shadow comes before clip so it is drawn outside the circle, and clip precedes background and
    // clickable so the fill and ripple stay round.
    Box(
        modifier = modifier
            .size(36.dp)
            .shadow(
                elevation = shadowElevation,
                shape = CircleShape,
                spotColor = glowColor,
                ambientColor = glowColor
            )
            .clip(CircleShape)
            .background(backgroundColor)
            // Passes the current state; the caller decides the new one.
            .clickable { onToggle(isOn) },
        contentAlignment = Alignment.Center
    ) {
        // A 20 dp icon centred in 36 dp leaves 8 dp on every side.
        Icon(
            painter = painter(AppIcons.Misc.powerOnOff),
            contentDescription = null,
            tint = iconTint,
            modifier = Modifier.size(20.dp)
        )
    }
}

@Preview
@Composable
private fun PowerToggleButtonPreview() {
    // Shows both states side by side for comparison.
    PreviewColumn {
        PowerToggleButton(isOn = true, onToggle = {})
        PowerToggleButton(isOn = false, onToggle = {})
    }
}
