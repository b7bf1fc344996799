/*
 * Shows a modal bottom sheet for editing one text value: an optional heading, a text field seeded
 * with value and a Save button that passes the edited text to onSave and then calls onDismiss. The
 * edited text lives in local state keyed on value. A newly supplied value therefore restarts the
 * edit. An effect watches keyboard visibility, clearing focus when the keyboard hides and
 * rebuilding a cursor-at-end text value when it shows. The sheet opens fully expanded, and a
 * preview renders it with sample strings.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppTextField
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.ui.home.components.CustomDragHandle

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun RenameBottomSheet(
    title: String? = null,
    subTitle: String? = null,
    value: String = "",
    onSave: (String) -> Unit =  {},
    onDismiss: () -> Unit =  {},
) {
    val focusRequester = remember { FocusRequester() }
    // With skipPartiallyExpanded set to true, the sheet goes straight to full height instead of
    // stopping half open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on value, so typed text survives recomposition but is replaced when the caller passes
    // a different value.
    var newValue by remember(value) { mutableStateOf(value) }
    val focusManager = LocalFocusManager.current
    // Reading the IME inset here makes keyboard show or hide changes recompose this function,
    // which restarts the effect below.
    val isKeyboardVisible = WindowInsets.isImeVisible
    val input = remember { mutableStateOf(TextFieldValue(newValue, TextRange(newValue.length))) }

    // Places the cursor at the end of the current text
    fun updateInputValue() {
        // For example, newValue "Darbas" gives TextRange(6), a collapsed cursor after the sixth
        // and last character.
        input.value = TextFieldValue(newValue, TextRange(newValue.length))
    }

    // Runs again each time visibility flips; clearFocus(true) forces focus off even if the focused
    // element would otherwise keep it.
    LaunchedEffect(isKeyboardVisible) {
        if (!isKeyboardVisible) {
            focusManager.clearFocus(true)
        } else {
            updateInputValue()
        }
    }

    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismiss,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { CustomDragHandle(AppColor.Neutrals.coolGrey4) }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(
                28.dp,
            )
        ) {
            if (title != null) {
                AppText(
                    text = title,
                    font = AppFont.headingMedium,
                )
            }

            AppTextField(
                value = newValue,
                placeholder = subTitle ?: "",
                onValueChange = { newValue = it },
            )
            val saveString = stringResource(R.string.action_save)
            // Only an empty string disables the button, so whitespace such as " " can still be
            // saved; onSave runs before onDismiss, so the caller gets the text before the sheet is
            // asked to close.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = saveString,
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
                isDisabled = newValue.isEmpty(),
                onClick = {
                    onSave(newValue)
                    onDismiss()
                },
            )
            Spacer(Modifier.height(24.dp))
        }
        // Keyed on Unit, so it runs once while the sheet content stays composed, waiting 300 ms
        // before requesting focus.
        LaunchedEffect(Unit) {
            delay(300)
            focusRequester.requestFocus()
        }
    }
}

@PreviewLightDark
@Composable
private fun RenameBottomSheetPreview() {
    // The callbacks keep their no-op defaults, so Save and dismissal do nothing here.
    PreviewColumn(scrollable = false) {
        RenameBottomSheet(
            title = "Pervadinti lokaciją",
            subTitle = "Vieta",
            value = "Darbas"
        )
    }
}
