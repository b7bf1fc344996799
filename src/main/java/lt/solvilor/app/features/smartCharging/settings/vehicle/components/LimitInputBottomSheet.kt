/*
 * Shows a modal bottom sheet for choosing a number between minValue and maxValue, either by typing
 * it or by pressing and holding the minus and plus buttons. The chosen number lives in
 * sliderValue. The text field keeps its own TextFieldValue, which updateInputValue rebuilds from
 * sliderValue after a button step, after two seconds without typing, and when the keyboard
 * appears. Typed text is parsed and clamped into sliderValue on every keystroke, so the field may
 * briefly show text that differs from the stored number. Save hands sliderValue to onSave, then
 * calls onDismiss.
 */
package lt.solvilor.app.features.smartCharging.settings.vehicle.components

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
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

/**
 * The value is shown with String.format(format, number), which uses the default locale, so "%.1f"
 * can produce "50,5"; that is why typed commas are turned into dots before parsing. With the
 * defaults, 50.0 shows as "50".
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun LimitInputBottomSheet(
    title: String? = null,
    subTitle: String? = null,
    value: Double = 50.0,
    minValue: Double = 0.0,
    maxValue: Double = 100.0,
    step: Double = 1.0,
    unit: String = "%",
    format: String = "%.0f",
    onSave: (Double) -> Unit,
    onDismiss: () -> Unit
) {

    val requester = remember { FocusRequester() }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on value, so a new value from the caller resets the local number; edits stay local
    // until Save.
    var sliderValue by remember(value) { mutableStateOf(value) }

    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // Holds the pending reformat coroutine so each keystroke can cancel the previous one and
    // restart the two-second wait.
    var job by remember { mutableStateOf<Job?>(null) }
    val imeVisible = WindowInsets.isImeVisible

    // Also keyed on value, so the text resets together with sliderValue; the selection is
    // collapsed at the end so the cursor sits after the last character.
    var input = remember(value) {
        mutableStateOf(
            TextFieldValue(
                String.format(format, sliderValue),
                TextRange(String.format(format, sliderValue).length)
            )
        )
    }

    // Replaces whatever the user typed with the formatted stored number. With min 0 and max 100,
    // typing "150" stores 100 while the field still shows "150", until this call turns it into
    // "100".
    fun updateInputValue() {
        input.value = TextFieldValue(
            String.format(format, sliderValue),
            TextRange(String.format(format, sliderValue).length)
        )
    }
    
    // Runs again each time the keyboard shows or hides; on showing, the text is resynced so the
    // field never opens with stale typed text.
    LaunchedEffect(imeVisible) {
        if (!imeVisible) {
            // keyboard hidden → remove focus
            focusManager.clearFocus(force = true)
        } else {
            updateInputValue()
        }
    }


    // The empty dragHandle removes the handle, and skipPartiallyExpanded opens the sheet straight
    // to full height.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {}

    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Title and subtitle are drawn only when given, and the column spacing adjusts to
            // match.
            if (title != null) {
                AppText(
                    text = title,
                    appFont = AppFont.headingMedium
                )
            }
            if (subTitle != null) {
                AppText(
                    text = subTitle,
                    appFont = AppFont.bodyMedium
                )
            }

            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                CircleButton(AppIcons.minus) {
                    // Clamps at minValue rather than stepping past it: with min 0 and step 1, a
                    // value of 0.5 goes to 0.0. The text is rewritten at once because no typing is
                    // pending.
                    sliderValue = maxOf(sliderValue - step, minValue)
                    updateInputValue()
                }
                // A bordered box with the text field taking the remaining width, followed by a
                // divider and a fixed 54 dp unit label.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp)
                        .background(AppColor.Neutrals.white, RoundedCornerShape(8.dp))
                        .border(
                            2.dp,
                            AppColor.brightBlue60,
                            RoundedCornerShape(8.dp)
                        ),
                    contentAlignment = Alignment.Center,

                    ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        val textMeasurer = rememberTextMeasurer()
                        textMeasurer.measure(
                            AnnotatedString(
                                input.value.text
                            )
                        )
                        // Text that does not parse, such as an empty field, leaves sliderValue
                        // unchanged, and the delayed reformat later refills the field with that
                        // number. Parsed numbers are clamped into [minValue, maxValue].
                        BasicTextField(
                            value = input.value,
                            onValueChange = {
                                input.value = it
                                val newValue: Double? = it.text.replace(",", ".").toDoubleOrNull()
                                sliderValue = minOf(maxValue, maxOf(minValue, newValue?: sliderValue))

                                // reformat the input once typing has paused
                                job?.cancel()
                                job = scope.launch {
                                    // Two seconds after the last keystroke the field is
                                    // normalised. Any new keystroke cancels this job first.
                                    delay(2000)
                                    updateInputValue()
                                }
                            },
                            modifier = Modifier
                                .padding(horizontal = 0.dp)
                                .focusRequester(requester)
                                .weight(1f)
                                .onFocusChanged {  },
                            textStyle = AppFont.displayMedium.copy(
                                color = AppColor.Text.primary,
                                textAlign = TextAlign.Center
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                            ),
                            singleLine = true,
                            cursorBrush = SolidColor(AppColor.Primary.brightBlue)
                        )
                        AppDivider(modifier = Modifier
                            .height(32.dp)
                            .width(1.dp)
                            )
                        AppText(modifier = Modifier.width(54.dp),
                            text = unit, appFont = AppFont.bodyMedium, textAlign = TextAlign.Center)
                    }
                }
                CircleButton(AppIcons.plus) {
                    // Mirror of the minus button: the value is capped at maxValue, and the text is
                    // rewritten straight away.
                    sliderValue = minOf(sliderValue + step, maxValue)
                    updateInputValue()
                }
            }

            val saveLabel = stringResource(id = R.string.action_save)
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = saveLabel,
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
            ) {
                // onSave receives the clamped number before onDismiss closes the sheet, so the
                // caller gets the result before handling the close.
                onSave(sliderValue)
                onDismiss()
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Sits inside the sheet content so it starts when the sheet first composes; it waits 300
        // ms, then focuses the field, which opens the number keyboard.
        LaunchedEffect(Unit) {
            delay(300)
            requester.requestFocus()
        }
    }

}

@Composable
private fun CircleButton(icon: AppIcon, onClick: () -> Unit) {
    val scope = rememberCoroutineScope()
    var job: Job? = null
    AppIconButton(
        icon = icon,
        contentDescription = "TODO()",
        type = AppIconButtonType.Toned,
        size = AppIconButtonSize.Medium,
        onPress = {
            // repeat while held, shortening the delay each time down to a minimum
            job = scope.launch {
                onClick()
                var delayTime = 300L
                delay(delayTime)
                while (true) {
                    onClick()
                    // The gap shrinks to 85% each time, using integer division, with a floor of 50
                    // ms: 300, 255, 216, 183, 155, 131, 111, 94, 79, 67, 56, then 50 from then on.
                    delayTime = maxOf(50L, delayTime * 85 / 100)
                    delay(delayTime)
                }
            }

        },
        onRelease = {
            job?.cancel()
        }
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun TemperatureInputBottomSheetPreview() {
    PreviewColumn {
    }
}
