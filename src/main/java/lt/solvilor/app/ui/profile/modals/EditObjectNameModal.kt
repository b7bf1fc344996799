/*
 * Shows a full-height bottom sheet for editing a single name. EditObjectNameModal keeps the text
 * being typed in local state, seeded from value, and passes it down to ModalContent. ModalContent
 * draws a title, a description, a text field and a save button. Each edit goes back up through
 * onValueChange into that state, and pressing save hands the current text to onSaveClick. A
 * non-null error only changes the text field's state.
 */
package lt.solvilor.app.ui.profile.modals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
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
fun EditObjectNameModal(
    value: String = "",
    error: String? = null,
    onSaveClick: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val focusRequester = remember { FocusRequester() }
    // remember has no key, so entry takes value only on first composition. A later change to value
    // does not reset the text while the sheet stays shown.
    var entry by remember { mutableStateOf(value) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        ModalContent(
            value = entry,
            error = error,
            focusRequester = focusRequester,
            onSaveClick = { onSaveClick(entry) },
            onValueChange = { entry = it },
        )
    }
}

@Composable
private fun ModalContent(
    value: String = "",
    error: String? = null,
    focusRequester: FocusRequester,
    onSaveClick: (String) -> Unit = {},
    onValueChange: (String) -> Unit = {},
) {
    // Let the sheet appear before focusing the text field
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time this content enters composition. Focus is
        // therefore requested once after the 120 ms pause, not on every recomposition or
        // keystroke.
        delay(120)
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.profile_object_name_title),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = AppColor.Text.primary,
            style = AppFont.headingMedium,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.profile_change_object_name_description),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = AppColor.Text.primary,
            style = AppFont.bodyLarge,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            Modifier
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The focusRequester modifier ties this field to the requester used by the delayed
            // effect above. Without it, requestFocus has no target.
            AppTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                label = stringResource(R.string.profile_object_name_title),
                value = value,
                onValueChange = onValueChange,
                state = if (error != null) AppTextFieldState.Error else AppTextFieldState.Focused
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            text = stringResource(R.string.action_save),
            type = AppButtonType.Primary,
            size = AppButtonSize.Large,
            onClick = { onSaveClick(value) }
        )
        Spacer(modifier = Modifier.height(32.dp))

    }
}

@Preview
@Composable
private fun EditObjectNameModalPreview() {
    // The requester is remembered so that the field's modifier and the delayed focus request use
    // the same instance across recompositions.
    val focusRequester = remember { FocusRequester() }

    PreviewColumn {
        // The preview renders only the content, without the sheet. It uses the defaults: an empty
        // value, no error and no-op callbacks. The focus effect still runs.
        ModalContent(focusRequester = focusRequester)
    }
}
