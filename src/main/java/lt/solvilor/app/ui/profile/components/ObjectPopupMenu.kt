/*
 * Shows a floating menu with three actions for an object (rename, add a device, remove), and each
 * item just calls the callback the caller passes in. Nothing here keeps state or hides the menu
 * after a tap. Whether it is shown depends only on whether the caller composes it, and onDismiss
 * tells the caller when to stop.
 */
package lt.solvilor.app.ui.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppPopupMenuItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Every callback defaults to a no-op, so the preview can render the menu with no arguments.
 */
@Composable
fun ObjectPopupMenu(
    onEditClick: () -> Unit = {},
    onAddDeviceClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // With default popup properties, this request fires on a back press or a tap outside the
    // popup.
    Popup(onDismissRequest = { onDismiss() }) {
        // The modifier order matters: padding comes first so the 20dp margin sits outside the
        // shadow, and shadow comes before background so both use the same 12dp rounded shape. The
        // card is then fixed at 300dp wide.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    color = AppColor.Neutrals.white,
                    shape = RoundedCornerShape(12.dp)
                )
                .width(300.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = 4.dp,
                    vertical = 8.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppPopupMenuItem(
                    title = stringResource(R.string.profile_change_object_name_title),
                    icon = AppIcons.edit,
                    onClick = onEditClick,
                )
                // The same 12dp divider padding is used between each pair of items.
                AppDivider(padding = 12.dp)
                AppPopupMenuItem(
                    title = stringResource(R.string.profile_add_device_title),
                    icon = AppIcons.heatingBoiler,
                    onClick = onAddDeviceClick,
                )
                AppDivider(padding = 12.dp)
                // The red icon and text mark removal as the destructive choice.
                AppPopupMenuItem(
                    title = stringResource(R.string.profile_remove_object_title),
                    icon = AppIcons.trash,
                    contentColor = AppColor.Text.redDark,
                    onClick = onDeleteClick,
                )
            }
        }
    }
}

@Preview
@Composable
private fun ObjectPopupMenuPreview() {
    PreviewColumn {
        // Renders with only the default no-op callbacks.
        ObjectPopupMenu()
    }
}
