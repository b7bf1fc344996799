/*
 * Renders a picker for a price threshold in ct/kWh. It shows a heading chosen by type, minus and
 * plus buttons around a numeric text field, and a save button. One remembered TextFieldValue holds
 * the entered text, and the buttons, the field and the save button all read and replace it. The
 * red empty-state styling is worked out from that text on each recomposition. Typed edits keep the
 * text empty or within 1 to 99, the buttons step inside the same range and turn an empty field
 * into 1, and save passes the parsed number to onClick.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

/**
 * The focusRequester is attached to the text field, so a caller that passes its own can move focus
 * to the field; the default is a fresh remembered requester.
 */
@Composable
fun PriceSelector(
    type: PriceSelectorType = PriceSelectorType.PriceHigherThan,
    initialValue: Int,
    onClick: (Int) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // The state is remembered without keys, so a later change to initialValue does not reset the
    // text. The cursor starts after the last digit; for example, initialValue 12 gives a selection
    // at 2.
    var text by remember {
        mutableStateOf(
            TextFieldValue(
                initialValue.toString(), selection = TextRange(initialValue.toString().length)
            )
        )
    }

    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // PriceHigherThan gets the higher-price description, and any other type gets the
        // lower-price one.
        Text(
            text = if (type == PriceSelectorType.PriceHigherThan) stringResource(R.string.nordpool_price_changes_change_higher_price_description) else stringResource(
                R.string.nordpool_price_change_change_lower_price_description
            ),
            color = AppColor.Text.primary,
            style = AppFont.headingMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The minus button decrements only while the value is above 1, so "12" becomes "11"
            // and "1" stays "1". The second check then turns an empty field into "1". Either new
            // value places the cursor at the start of the text.
            AppIconButton(
                icon = AppIcons.minus,
                contentDescription = "",
                type = AppIconButtonType.Toned,
                size = AppIconButtonSize.Big,
                onClick = {
                    if (text.text.isNotEmpty() && text.text.all { it.isDigit() && text.text.toInt() > 1 }) {
                        text = TextFieldValue((text.text.toInt() - 1).toString(), selection = TextRange.Zero)
                    }; if (text.text.isEmpty()) {
                        text = TextFieldValue("1", selection = TextRange.Zero)
                    }
                })
            Spacer(modifier = Modifier.width(16.dp))
            // The field's frame gets a red fill and a red border while the text is empty, and a
            // blue border otherwise. Weight 1 lets it take the width left between the two buttons.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp)
                    .then(
                        if (text.text.isEmpty())
                            Modifier.background(color = AppColor.Surface.red, shape = RoundedCornerShape(8.dp))
                        else Modifier
                    )
                    .border(
                        width = 2.dp,
                        color = if (text.text.isEmpty()) AppColor.Accent.red else AppColor.brightBlue60,
                        shape = RoundedCornerShape(8.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The box centres the number and overlays the empty-state hint on the same area.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    BasicTextField(
                        value = text,
                        // Accept only an empty field or a whole number from 1 to 99
                        onValueChange = {
                            if (it.text.isEmpty() || (it.text.toIntOrNull() != null && it.text.toInt() >= 1 && it.text.toInt() <= 99)) {
                                text = it
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        textStyle = AppFont.displayMedium.copy(textAlign = TextAlign.Center),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                    // The hint appears only while the field is empty. It is offset 40dp downward
                    // so it sits below the centred input instead of covering it.
                    if (text.text.isEmpty()) Text(
                        modifier = Modifier
                            .height(20.dp)
                            .offset(y = 40.dp),
                        text = "Įveskite kainą.",
                        color = AppColor.Text.redDark,
                        style = AppFont.units,
                    )
                }
                // A thin vertical divider separates the number from the unit label.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(32.dp)
                        .background(AppColor.Border.dark)
                )
                // Weight 1 gives the unit label the same share of the frame as the input box.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.general_ct_kwh),
                    color = AppColor.Text.primary,
                    textAlign = TextAlign.Center,
                    style = AppFont.bodyMedium,
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // The plus button increments only while the value is below 99, so "98" becomes "99"
            // and "99" stays "99". An empty field becomes "1", and the cursor again moves to the
            // start.
            AppIconButton(
                icon = AppIcons.plus,
                contentDescription = "",
                type = AppIconButtonType.Toned,
                size = AppIconButtonSize.Big,
                onClick = {
                    if (text.text.isNotEmpty() && text.text.all { it.isDigit() && it > '\u0000' && text.text.toInt() < 99 }) text =
                        TextFieldValue((text.text.toInt() + 1).toString(), selection = TextRange.Zero); if (text.text.isEmpty()) {
                        text = TextFieldValue("1", selection = TextRange.Zero)
                    }
                })
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Save is disabled while the text is empty, so toInt in onClick only sees text that was
        // accepted by the field or set by the buttons, which lies in 1 to 99.
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.action_save),
            type = AppButtonType.Primary,
            size = AppButtonSize.Large,
            isDisabled = text.text.isEmpty(),
            onClick = { onClick(text.text.toInt()) }
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
@AppThemePreview
private fun PriceSelectorPreview() = PreviewColumn {
    // The preview starts at 12 and uses the default PriceHigherThan type, a no-op onClick and a
    // fresh focus requester.
    PriceSelector(
        initialValue = 12,
    )
}
