/*
 * Wraps the Material 3 alert dialog in the app's fonts and colors on a white card with 16 dp
 * rounded corners. It can show a title, body text, custom content and up to two text-link actions.
 * Either button and any dismiss request go through the caller's onDismiss when one is given. The
 * width comes from the modifier rather than the platform default.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppAlertDialog(
    title: String? = null,
    description: String? = null,
    acceptButton: AlertAction? = null,
    dismissButton: AlertAction? = null,
    onDismiss: (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
) {
    // Runs onDismiss when it is set, and falls back to the dismiss action's onClick only when
    // onDismiss is null. With onDismiss null and a Cancel action, tapping outside acts like
    // Cancel; with both null, it does nothing. The lambda is keyed on both inputs, so it is
    // rebuilt when either changes.
    val dismiss: () -> Unit = remember(onDismiss, dismissButton) {
        {
            onDismiss?.invoke() ?: dismissButton?.onClick?.invoke()
        }
    }
    // The slots are crossed: the dismiss action fills confirmButton and the accept action fills
    // dismissButton. An empty Box stands in for a missing action, so both slots always get
    // content.
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            dismissButton?.let {
                // The 1 dp spacer goes in front of the dismiss action only when an accept action
                // is also shown.
                if (acceptButton != null) {
                    Spacer(modifier = Modifier.width(1.dp))
                }
                AppLinkButton(label = it.label, type = AppLinkButtonType.Medium) {
                    // onDismiss runs before the action's own handler, so the caller's onDismiss
                    // sees every button press as well as outside dismissals.
                    onDismiss?.invoke()
                    it.onClick()
                }
            } ?: Box {}
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .windowInsetsPadding(WindowInsets.systemBars),
        dismissButton = {
            acceptButton?.let {
                AppLinkButton(label = it.label, type = AppLinkButtonType.Medium) {
                    onDismiss?.invoke()
                    it.onClick()
                }
            } ?: Box {}
        },
        title = {
            title?.let {
                Text(it, style = AppFont.headingMedium, color = AppColor.Text.primary)
            }
        },
        text = {
            description?.let {
                // The description is laid out top-start in its own column.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(it, style = AppFont.bodyMedium, color = AppColor.Text.primary)
                }
            }
            text?.let {
                // Custom content is centered across the full dialog width.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    it()
                }
            }
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = Color.White,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

@Composable
@Preview
private fun AppAlertDialogPreview() {
    PreviewColumn(scrollable = false) {
        // Both actions do nothing, so the preview only shows the layout.
        AppAlertDialog(
            title = "One one two two three three",
            description = "Four four five five six six seven seven",
            acceptButton = AlertAction("OK") {},
            dismissButton = AlertAction("Cancel") {},
        )
    }
}
