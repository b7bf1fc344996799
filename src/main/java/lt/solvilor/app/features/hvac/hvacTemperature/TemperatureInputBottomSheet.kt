/*
 * Shows a modal bottom sheet where the user picks a temperature between minValue and maxValue. The
 * user can type into a centered number field, or hold the minus and plus buttons to step the value
 * with repeats that speed up. sliderValue holds the chosen number and input holds the text shown.
 * Typing clamps the parsed number into sliderValue, and a 2-second debounced job then rewrites the
 * text from it, while the buttons rewrite the text at once. Save hands sliderValue to onSave and
 * then calls onDismiss. The field requests focus 300 ms after the sheet content first composes,
 * and focus is cleared whenever the keyboard hides.
 */
package lt.solvilor.app.features.hvac.hvacTemperature

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun TemperatureInputBottomSheet(
    value: Double,
    minValue: Double,
    maxValue: Double,
    step: Double,
    onSave: (Double) -> Unit,
    onDismiss: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // skipPartiallyExpanded makes the sheet open straight to its full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Keyed on value, so a new value from the caller resets the selection; recompositions with the
    // same value keep the user's edits.
    var sliderValue by remember(value) { mutableStateOf(value) }
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // Holds the pending debounce that reformats the text; each keystroke cancels and replaces it,
    // so only the last edit's timer survives.
    var job by remember { mutableStateOf<Job?>(null) }
    val isKeyboardVisible = WindowInsets.isImeVisible
    // Starts as the value with one decimal and the cursor at the end, e.g. 20.0 gives text "20.0"
    // with selection 4, so typing appends rather than inserting at the start.
    var input by remember(value) { mutableStateOf(
        TextFieldValue(
            text = "%.1f".format(sliderValue),
            selection = TextRange("%.1f".format(sliderValue).length)
        )
    ) }

    // Rebuilds the text from sliderValue, throwing away whatever partial text the user typed, and
    // puts the cursor after the last character.
    fun updateInputValue() {
        input = TextFieldValue(
            text = "%.1f".format(sliderValue),
            selection = TextRange("%.1f".format(sliderValue).length)
        )
    }

    // Clamps at the top, so with step 1.0 and max 30.0 a value of 29.5 becomes 30.0, not 30.5.
    fun increase() {
        sliderValue = minOf(sliderValue + step, maxValue)
        updateInputValue()
    }

    // Mirrors increase: with step 1.0 and min 15.0 a value of 15.5 becomes 15.0.
    fun decrease() {
        sliderValue = maxOf(sliderValue - step, minValue)
        updateInputValue()
    }

    // Re-runs on each change of keyboard visibility: hiding the keyboard drops focus so the cursor
    // disappears, and showing it resyncs the text with the current number.
    LaunchedEffect(isKeyboardVisible) {
        if (!isKeyboardVisible) {
            focusManager.clearFocus(true)
        } else {
            updateInputValue()
        }
    }

    // The empty dragHandle lambda means no handle is drawn; dismissal goes through
    // onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {}
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),

            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AppText(stringResource(R.string.hvac_temperature), style = AppFont.headingMedium, color = AppColor.Text.primary)
            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircleButton(icon = AppIcons.minus, onClick = { decrease() })

                // Value Selector
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp)
                        .background(
                            color = AppColor.Neutrals.white,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .border(
                            width = 2.dp,
                            color = AppColor.brightBlue60,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The current text is measured so the field can be sized to its content,
                        // keeping the number and degree sign centered between the weighted
                        // spacers.
                        val textMeasurer = rememberTextMeasurer()
                        val textLayoutResult = textMeasurer.measure(
                            text = AnnotatedString(input.text)
                        )
                        Spacer(Modifier.weight(1f))
                        BasicTextField(
                            value = input,
                            onValueChange = { newValue ->
                                input = newValue
                                val textValue = (newValue.text).replace(",", ".").toDoubleOrNull()
                                sliderValue = minOf(maxValue, maxOf(minValue, textValue ?: sliderValue))
                                job?.cancel()
                                job = scope.launch {
                                    // Two seconds after the last keystroke the text is normalized
                                    // to the clamped one-decimal form.
                                    delay(2000)
                                    updateInputValue()
                                }
                            },
                            singleLine = true,
                            textStyle = AppFont.displayMedium.copy(
                                color = AppColor.Text.primary,
                                textAlign = TextAlign.Right,
                            ),
                            cursorBrush = SolidColor(AppColor.Primary.brightBlue),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            modifier = run {
                                val density = LocalDensity.current
                                // The field width is the measured text width plus 30 dp, leaving
                                // room for the cursor and the next typed character.
                                Modifier.padding(horizontal = 0.dp).wrapContentWidth().width(
                                    with(density) { textLayoutResult.size.width.toDp() } + 30.dp
                                )
                                    .focusRequester(focusRequester)
                                    .onFocusChanged { focusState -> }
                            }
                        )
                        Spacer(Modifier.width(4.dp))
                        AppText(text = "°", style = AppFont.displayMedium.copy(AppColor.Text.primary))
                        // This spacer has the same weight as the first one, so the leftover width
                        // splits evenly and the field plus "°" sit centered in the box.
                        Spacer(Modifier.weight(1f))
                    }
                }

                CircleButton(icon = AppIcons.plus, onClick = { increase() })
            }

            AppButton(
                text = stringResource(R.string.action_save),
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
                onClick = { onSave(sliderValue); onDismiss() },
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(Modifier.height(24.dp))
        }

        // Runs once when the sheet content first composes; the 300 ms pause lets the sheet appear
        // before focus is requested, which brings up the keyboard.
        LaunchedEffect(Unit) {
            delay(300)
            focusRequester.requestFocus()
        }
    }
}

/**
 * Square-stepping button that fires onClick once on press and then repeats it while held, until
 * onRelease cancels the coroutine.
 */
@Composable
private fun CircleButton(icon: AppIcon, onClick: () -> Unit) {
    val scope = rememberCoroutineScope()
    var job: Job? = null
    val startDelayMs = 300L
    val minDelayMs = 50L

    AppIconButton(
        Modifier, icon, "TODO()", AppIconButtonType.Toned, AppIconButtonSize.Medium, false, false,
        onPress = {
            // Repeats the click while held, shortening the delay down to minDelayMs
            job = scope.launch {
                var delayMillis = startDelayMs
                // The first repeat fires at once on press, and the full startDelayMs pause
                // comes before the speed-up begins.
                onClick()
                delay(delayMillis)
                // The loop has no exit of its own; it stops only when cancellation reaches one of
                // its delay calls.
                while (true) {
                    onClick()
                    // Integer math shrinks the pause by 15% per repeat: 255, 216, 183, 155, 131 ms
                    // and onward, then it holds at the 50 ms floor.
                    delayMillis = maxOf(minDelayMs, delayMillis * 85 / 100)
                    delay(delayMillis)
                }
            }
        }, onRelease = {
            job?.cancel()
        }
    )
}

@Preview
@Composable
private fun TemperatureInputBottomSheetPreview() {
    PreviewColumn(scrollable = false) {
        // Sample setup: 20.0 in the range 15.0 to 30.0 with whole-degree steps, and no-op save and
        // dismiss callbacks.
        TemperatureInputBottomSheet(value = 20.0, minValue = 15.0, maxValue = 30.0, step = 1.0, {}, {})
    }
}
