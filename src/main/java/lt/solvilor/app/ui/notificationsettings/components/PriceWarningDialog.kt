/*
 * Shows a price warning alert with one text button. Both that button and any outside dismiss
 * request call onDismiss, so the caller must stop composing the dialog to close it.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun PriceWarningDialog(
    onDismiss: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                // A single line keeps the button label from wrapping, whatever length the string
                // resource has.
                Text(stringResource(id = R.string.alter_dialog_dismiss_button), maxLines = 1)
            }
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = Color.White,
        text = {
            Text(stringResource(id = R.string.price_warning_text))
        }
    )
}

/**
 * Uses the default no-op onDismiss, so tapping the button in the preview does nothing.
 */
@Composable
private fun PriceWarningDialogPreview() {
    PreviewColumn {
        PriceWarningDialog()
    }
}
