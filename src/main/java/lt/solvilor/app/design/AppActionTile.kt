/*
 * Lays out one clickable row at a fixed height: the leading slot, a 12dp gap, a single-line label,
 * then the trailing slot. The label has weight 1f, so it pushes the trailing slot to the row's
 * end. Both slots default to empty lambdas, which add nothing.
 */
package lt.solvilor.app.design

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * One row of AppPopupMenu: leading icon, label and trailing icon. The label takes the width left
 * between the icons.
 */
@Composable
fun AppActionTile(
    modifier: Modifier = Modifier,
    height: Dp = 48.dp,
    leadingIcon: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    text: AppText,
    labelColor: Color = AppColor.Text.primary,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 16dp side insets are part of the tap area.
    Row(
        modifier = modifier
            .height(height)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingIcon()
        Spacer(Modifier.width(12.dp))
        // The full name is needed because the AppText data class in this package would otherwise
        // be called instead of the composable.
        lt.solvilor.app.design.components.AppText(
            text = text.text,
            modifier = Modifier.weight(1f),
            style = AppFont.bodyLarge,
            color = labelColor,
            maxLines = 1,
        )
        trailingIcon()
    }
}
