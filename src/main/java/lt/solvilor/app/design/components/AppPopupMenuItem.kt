/*
 * Renders one popup-menu row with an icon and a title side by side, both tinted alike and greyed
 * when disabled. Press state is read from an interaction source that is also passed to clickable,
 * so a grey background appears only while the row is held. A preview shows one item at the
 * top-left.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

@Composable
fun AppPopupMenuItem(
    title: String,
    icon: AppIcon,
    contentColor: Color = AppColor.Text.primary,
    isDisabled: Boolean = false,
    allowClickWhenDisabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Remembered so the same source survives recomposition; a fresh instance would drop the
    // pressed state collected just below.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val backgroundColor = if (isPressed) {
        AppColor.Opacity.coolGrey8
    } else {
        Color.Transparent
    }
    // The disabled tint overrides contentColor for both the icon and the text.
    val tint = if (isDisabled) {
        AppColor.Neutrals.coolGrey4
    } else {
        contentColor
    }

    // Clicks are enabled unless the item is disabled and allowClickWhenDisabled is false. For
    // example, isDisabled = true with allow = false gives enabled = false, so onClick never runs.
    // With indication set to null, the pressed background is the only touch feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = !isDisabled || allowClickWhenDisabled,
                onClick = {
                    onClick()
                }
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 24 dp box with 2 dp padding leaves 20 dp for the drawn icon.
        Icon(
            painter = icon.painter(),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .padding(2.dp),
            tint = tint
        )

        // Its 8 dp vertical padding adds to the row's own 8 dp.
        AppText(
            title,
            modifier = Modifier
                .padding(vertical = 8.dp),
            style = AppFont.bodyLarge,
            color = tint,
        )

    }
}

@Composable
@Preview
private fun AppPopupMenuItemPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppPopupMenuItem("Menu 1", AppIcons.settings)
    }
}
