/*
 * Shows a bottom sheet where the user edits an email address. EmailEditModal keeps the draft text
 * in local state, seeded from email. It passes that draft, a change callback and a save callback
 * to EmailModalContent, which draws the title, an email text field and a save button. The caller's
 * error switches the field to its error look and shows the message. Saving hands the current draft
 * back through onSave and leaves closing the sheet to the caller.
 */
package lt.solvilor.app.ui.profile.modals

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppTextField
import lt.solvilor.app.design.components.AppTextFieldState
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailEditModal(
    email: String,
    error: String? = null,
    onSave: (name: String) -> Unit,
    onDismiss : () -> Unit = {},
) {
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val focusRequester = remember { FocusRequester() }
    // remember has no key, so only the first email passed in is used; later changes to email from
    // the caller do not reset the draft while this stays in composition.
    val emailState = remember { mutableStateOf(email) }

    // The empty dragHandle draws no handle, and dismissal still reaches the caller through
    // onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {}
    ) {
        // The content holds no state of its own: every keystroke goes up through onValueChange and
        // comes back down as value.
        EmailModalContent(
            focusRequester = focusRequester,
            value = emailState.value,
            error = error,
            onValueChange = { emailState.value = it },
            onSaveClick = {onSave(emailState.value)}
        )
    }
}

@Composable
private fun EmailModalContent(
    value: String,
    error: String? = null,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onSaveClick: () -> Unit
){
    // Keyed on Unit, the effect runs once when the content enters composition, not again as value
    // changes.
    LaunchedEffect(Unit) {
        delay(120) // give focus to field
        focusRequester.requestFocus()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        Text(
            modifier = Modifier.padding(horizontal = 12.dp),
            text = stringResource(R.string.profile_info_update_email_title),
            style = AppFont.headingMedium,
            color = AppColor.Text.primary
        )

        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Any non-null error puts the field in the Error state and shows the message as
            // supporting text; with no error it is drawn as Focused.
            AppTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                value = value,
                label = stringResource(R.string.profile_info_update_email_label_title),
                state = if (error == null) AppTextFieldState.Focused else AppTextFieldState.Error,
                onValueChange = onValueChange,
                keyboardType = KeyboardType.Email,
                supportingText = error,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        // Save sends the draft as typed, with no check on its format here; any validation result
        // comes back through error.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            text = stringResource(R.string.action_save),
            type = AppButtonType.Primary,
            size = AppButtonSize.Large,
            onClick = onSaveClick
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * The preview passes a non-null error so the field renders in its error state.
 */
@Preview(showBackground = true)
@Composable
private fun EmailEditModalPreview() {
    val focusRequester = remember { FocusRequester() }
    PreviewColumn {
        EmailModalContent(
            value = "emailText",
            error = "asdas",
            focusRequester = focusRequester,
            onValueChange = {},
            onSaveClick = {}
        )
    }
}
