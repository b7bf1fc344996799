/*
 * Renders one row of a notification settings list: a title and subtitle column that fills the
 * spare width, then a trailing icon or a toggle. The navigatable flag chooses the trailing element
 * and whether the row reacts to taps, and isEnabled can turn off either interaction. Press
 * feedback comes from one interaction source that the clickable modifier feeds and the background
 * colour reads. A preview shows one row of each kind.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppToggle
import lt.solvilor.app.design.components.AppToggleType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Tapping the row and flipping the toggle are exclusive: onClick fires only for navigatable rows,
 * and onToggleChange only reaches the toggle of non-navigatable rows.
 */
@Composable
fun NotificationSettingItem(
    title: String,
    subtitle: String,
    icon: AppIcon = AppIcons.bellOff,
    navigatable: Boolean,
    initiallyChecked: Boolean = false,
    isEnabled: Boolean = true,
    onClick: () -> Unit = {},
    onToggleChange: (Boolean) -> Unit = {},
) {
    // Remembered so the same source survives recomposition; a new one each time would lose the
    // pressed state mid-gesture.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // With indication set to null below, this tint is the only visual press feedback, drawn inside
    // the 12.dp rounded background.
    val backgroundColor = if (pressed) AppColor.Opacity.coolGrey12 else AppColor.transparent

    // Padding comes after background and clickable, so the tint and the touch target cover the
    // padded area as well.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(backgroundColor, RoundedCornerShape(12.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = isEnabled && navigatable,
                    onClick = onClick
                )
                .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Main content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The fixed 24.dp height matches the trailing icon's size, which keeps the title line
            // level with the icon under Alignment.Top.
            Text(
                text = title,
                color = AppColor.Text.primary,
                style = AppFont.labelLarge,
                modifier = Modifier.height(24.dp),
            )
            Text(
                text = subtitle,
                color = AppColor.Text.secondary,
                style = AppFont.bodyMedium,
            )
        }

        // Trailing icon or toggle
        Spacer(modifier = Modifier.width(16.dp))
        // The icon is decorative here: taps are handled by the row's clickable, not by the icon.
        if(navigatable) {
            Icon(
                painter = painter(icon),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = AppColor.Text.primary,
            )
        } else {
            // A disabled row passes isDisabled to the toggle; the row itself is never clickable in
            // this branch.
            AppToggle(
                type = AppToggleType.Big,
                initiallyChecked = initiallyChecked,
                onToggleChange = onToggleChange,
                isDisabled = !isEnabled,
            )
        }
    }
}

@Composable
@Preview
private fun NotificationSettingItemPreview() {
    PreviewColumn {
        NotificationSettingItem(
            title = "Sąskaitos ir priminimai",
            subtitle = "Priminimai apie vėluojančias sąskaitas",
            icon = AppIcons.arrowRight,
            navigatable = false,
            initiallyChecked = true,
        )

        // Leaves icon unset, so this row shows the default bellOff icon.
        NotificationSettingItem(
            title = "Sąskaitos ir priminimai",
            subtitle = "Priminimai apie vėluojančias sąskaitas",
            navigatable = true,
            initiallyChecked = false,
        )
    }
}
