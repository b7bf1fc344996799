/*
 * Renders a single-line text input with an optional label, placeholder, leading icon, trailing
 * action icon, error icon and supporting text beneath it. AppTextField owns the visual state. It
 * keeps internalState, seeded from and reset by the state argument, switches it between Focused
 * and Default as focus moves, and maps it to five colors. The private TextFieldWithHint holds the
 * editable TextFieldValue with its cursor, filters each edit by length and allowed characters, and
 * reports accepted text through onValueChange. Focus travels the other way: input focus events
 * update AppTextField's isFocused and internalState before reaching the caller's onFocusChange.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter

/**
 * The text shown lives in TextFieldWithHint's local state. Here value only seeds it, and later
 * changes to value overwrite it. trailingIcon defaults to a circle-X image, and when
 * onTrailingIconClick is null, tapping it clears the text through onValueChange(""). For
 * allowedCharacters and allowedCharactersCount, null means no limit.
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String = "",
    placeholder: String = "",
    supportingText: String? = null,
    leadingIcon: AppIcon? = null,
    trailingIcon: AppIcon? = AppImage.imgCircleX,
    state: AppTextFieldState = AppTextFieldState.Default,
    onValueChange: (String) -> Unit = {},
    onFocusChange: (Boolean) -> Unit = {},
    onTrailingIconClick: (() -> Unit)? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    allowedCharacters: Set<Char>? = null,
    allowedCharactersCount: Int? = null,
    valueTextStyle: TextStyle = AppFont.bodyLarge.copy(
        color = AppColor.Text.primary,
        textAlign = TextAlign.Start,
    ),
    focusOnLaunch: Boolean = false,
) {
    val focusRequester = remember { FocusRequester() }
    var isFocused by remember { mutableStateOf(false) }
    // internalState starts as state and is then changed by focus events, so the colors can differ
    // from the state argument. For example, with state Default, focusing the field sets Focused
    // here while the caller still passes Default.
    var internalState by remember { mutableStateOf(state) }
    val interactionSource = remember { MutableInteractionSource() }

    // internalState is reset only when state changes between compositions. Passing the same state
    // again does not undo a focus-driven change.
    LaunchedEffect(state) { internalState = state }

    // Keyed on Unit, the effect requests focus at most once each time this block enters
    // composition, 300 ms after it does. A disabled field cannot take that focus, since canFocus
    // follows isEnabled.
    if (focusOnLaunch) {
        LaunchedEffect(Unit) {
            delay(300)
            focusRequester.requestFocus()
        }
    }
    // The callback is remembered per pair of callbacks, so the fallback lambda is not rebuilt on
    // every recomposition. A caller-supplied onTrailingIconClick replaces clearing entirely.
    val clearAction: () -> Unit = remember(onTrailingIconClick, onValueChange) {
        onTrailingIconClick ?: { onValueChange("") }
    }

    // Each branch lists five colors in the fixed order background, border, label, placeholder,
    // supporting text, and the List componentN functions unpack them by position, so reordering a
    // list swaps which part gets which color.
    val (bgColor, borderColor, labelColor, placeholderColor, supportingTextColor) = when (internalState) {
        AppTextFieldState.Focused -> listOf(
            AppColor.Neutrals.white,
            AppColor.brightBlue60,
            AppColor.Text.secondary,
            AppColor.Text.quaternary,
            AppColor.Text.secondary
        )

        AppTextFieldState.Disabled -> listOf(
            AppColor.Neutrals.coolGrey2,
            AppColor.Border.normal,
            AppColor.Text.tertiary,
            AppColor.Text.quaternary,
            AppColor.Text.tertiary
        )

        AppTextFieldState.Error -> listOf(
            AppColor.Background.red,
            AppColor.Accent.red,
            AppColor.Dark.red,
            AppColor.Text.tertiary,
            AppColor.Dark.red
        )

        AppTextFieldState.Default -> listOf(
            AppColor.Neutrals.white,
            AppColor.Border.dark,
            AppColor.Text.secondary,
            AppColor.Text.quaternary,
            AppColor.Text.secondary
        )
    }

    val hasText = value.isNotEmpty()
    val showError = internalState == AppTextFieldState.Error
    // The action icon appears only while focused with non-empty text, so it never shows on an
    // empty or unfocused field.
    val showFocusedIcon = internalState == AppTextFieldState.Focused && hasText && trailingIcon != null
    val isDisabled = internalState == AppTextFieldState.Disabled
    // Label takes the value's place while the field is unfocused, empty and has no placeholder
    val showPlaceholderOnly = !isFocused && !hasText && placeholder.isNotEmpty().not()

    Column(modifier = modifier.fillMaxWidth()) {
        // The 64 dp box minus 8 dp vertical padding leaves 48 dp. A 16 dp label plus the 24 dp
        // input fits with room to spare, and a 24 dp label plus the 24 dp input exactly fills it
        // when the label stands in for the value.
        Column(
            modifier = Modifier
                .height(64.dp)
                .background(bgColor, RoundedCornerShape(8.dp))
                .border(2.dp, borderColor, RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !isDisabled,
                    onClick = { focusRequester.requestFocus() },
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leadingIcon != null) {
                    Icon(
                        painter = painter(leadingIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = AppColor.Primary.deepBlue
                    )
                    Spacer(Modifier.width(12.dp))
                }

                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    if (label.isNotEmpty()) {
                        // Bottom arrangement keeps the label text against the input below it at
                        // either height and font.
                        Column(
                            modifier = Modifier.height(if (showPlaceholderOnly) 24.dp else 16.dp),
                            verticalArrangement = Arrangement.Bottom
                        ) {
                            AppText(
                                text = label,
                                style = if (showPlaceholderOnly) AppFont.bodyLarge else AppFont.units,
                                color = labelColor,
                            )
                        }
                    }

                    TextFieldWithHint(
                        focusRequester = focusRequester,
                        value = value,
                        placeholder = placeholder,
                        placeholderColor = placeholderColor,
                        isEnabled = !isDisabled,
                        keyboardType = keyboardType,
                        allowedCharacters = allowedCharacters,
                        allowedCharactersCount = allowedCharactersCount,
                        onValueChange = onValueChange,
                        valueTextStyle = valueTextStyle,
                        onFocusChange = { focused ->
                            isFocused = focused
                            if (internalState != AppTextFieldState.Disabled &&
                                internalState != AppTextFieldState.Error
                            ) {
                                internalState = if (focused) AppTextFieldState.Focused else AppTextFieldState.Default
                            }
                            onFocusChange(isFocused)
                        },
                    )
                }

                // The error icon takes precedence. In Error state the action icon never shows,
                // because showFocusedIcon requires Focused and focus events do not turn Error into
                // Focused.
                if (showError) {
                    Spacer(Modifier.width(12.dp))
                    Icon(
                        painter = painter(AppIcons.alertTriangleRed),
                        contentDescription = "Error",
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified
                    )
                } else if (showFocusedIcon) {
                    Spacer(Modifier.width(12.dp))
                    val iconInteractionSource = remember { MutableInteractionSource() }
                    Image(
                        painter = painter(trailingIcon!!),
                        contentDescription = "Action",
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = iconInteractionSource,
                                indication = null,
                                onClick = clearAction
                            )
                    )
                }
            }
        }

        // A null supportingText drops both the text and its 4 dp gap, while an empty string still
        // reserves them.
        if (supportingText != null) {
            Spacer(Modifier.height(4.dp))
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = supportingText,
                    color = supportingTextColor,
                    style = AppFont.bodySmall,
                )
            }
        }
    }
}

/**
 * Keeps its own TextFieldValue so the cursor position survives recomposition, while value only
 * supplies the text.
 */
@Composable
private fun TextFieldWithHint(
    focusRequester: FocusRequester,
    value: String,
    placeholder: String,
    placeholderColor: Color,
    isEnabled: Boolean,
    keyboardType: KeyboardType,
    allowedCharacters: Set<Char>?,
    allowedCharactersCount: Int?,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    valueTextStyle: TextStyle = AppFont.bodyLarge.copy(
        color = AppColor.Text.primary,
        textAlign = TextAlign.Start,
    )
) {
    // Starts with the cursor after the last character; for example, "16.6" gives TextRange(4).
    var textFieldValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }

    // Copies an outside change to value into the local state, keeping the cursor where it was but
    // no further than the new end. For example, a cursor at 5 in "12345" lands at 2 when value
    // becomes "12". Text that came from an accepted local edit already matches and is skipped.
    LaunchedEffect(value) {
        if (value != textFieldValue.text) {
            val newCursorPosition = textFieldValue.selection.end.coerceAtMost(value.length)
            textFieldValue = textFieldValue.copy(text = value, selection = TextRange(newCursorPosition))
        }
    }

    // Any edit that fails a check is dropped whole, leaving textFieldValue unchanged so the field
    // keeps its previous text and cursor. With allowedCharactersCount 4, typing into "1234"
    // produces "12345", which is ignored. A paste containing a single disallowed character is
    // rejected entirely.
    val onSelectedValue: (TextFieldValue) -> Unit = { newTextFieldValue ->
        if (allowedCharactersCount == null || newTextFieldValue.text.length <= allowedCharactersCount) {
            if (allowedCharacters != null) {
                // all is true on empty text, so clearing the field always passes the character
                // filter.
                val isValidInput = newTextFieldValue.text.all { it in allowedCharacters }

                if (isValidInput) {
                    textFieldValue = newTextFieldValue
                    // Cursor or selection moves keep the text equal to value, so they update the
                    // local selection without reporting a change.
                    if (newTextFieldValue.text != value) {
                        onValueChange(newTextFieldValue.text)
                    }
                }
            } else {
                textFieldValue = newTextFieldValue
                if (newTextFieldValue.text != value) {
                    onValueChange(newTextFieldValue.text)
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .height(24.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // Checks the local text rather than value, so the placeholder hides as soon as a character
        // is accepted. The Box draws it beneath the BasicTextField declared after it.
        if (placeholder.isNotEmpty() && textFieldValue.text.isEmpty()) {
            AppText(
                text = placeholder,
                style = AppFont.bodyLarge,
                color = placeholderColor,
            )
        }

        BasicTextField(
            value = textFieldValue,
            onValueChange = onSelectedValue,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    onFocusChange(focusState.isFocused)
                    // On gaining focus the cursor jumps to the end of the text, replacing any
                    // previous selection.
                    if (focusState.isFocused) {
                        textFieldValue = textFieldValue.copy(
                            selection = TextRange(textFieldValue.text.length)
                        )
                    }
                }
                .focusProperties { canFocus = isEnabled },
            enabled = isEnabled,
            textStyle = valueTextStyle,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = true,
            cursorBrush = SolidColor(AppColor.Primary.brightBlue),
        )
    }
}

/**
 * Shows four variants: label only, label with placeholder, a centered large-font value without a
 * label, and the same value in Error state.
 */
@Preview
@Composable
private fun AppTextFieldPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AppTextField(label = "Label")
        AppTextField(label = "Label", placeholder = "Placeholder")
        AppTextField(
            value = "16.6",
            valueTextStyle = AppFont.displayMedium.copy(
                color = AppColor.Text.primary,
                textAlign = TextAlign.Center,
            )
        )
        AppTextField(
            value = "16.6",
            state = AppTextFieldState.Error,
            valueTextStyle = AppFont.displayMedium.copy(
                color = AppColor.Text.primary,
                textAlign = TextAlign.Center,
            )
        )
    }
}
