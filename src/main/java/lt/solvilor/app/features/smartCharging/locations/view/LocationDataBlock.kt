/*
 * Renders a full-width tappable row with a title, an optional subtitle and a checkbox that mirrors
 * a checked flag held inside this composable. Tapping anywhere on the row flips the flag and
 * passes the new value to the caller.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppCheckbox
import lt.solvilor.app.design.components.AppCheckboxState
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

@Composable
fun ChargingLocationDataBlock(
    title: String,
    subtitle: String? = null,
    isChecked: Boolean = false,
    onClick: ((Boolean) -> Unit)?
) {
    // The remember has no key, so isChecked only sets the starting value, and later changes to it
    // are not picked up while the row stays composed.
    var checked by remember { mutableStateOf(isChecked) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable {
                // The flag is flipped before the callback, so the caller gets the new value:
                // unchecked becomes checked and onClick receives true. The row still toggles when
                // onClick is null.
                checked = checked.not()
                onClick?.invoke(checked)
            },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column the width left over, which keeps the checkbox at the
        // row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppText(
                text = title,
                style = AppFont.labelLarge,
                color = AppColor.Text.primary
            )
            // With a null subtitle, only the title is shown.
            subtitle?.let {
                AppText(
                    text = it,
                    style = AppFont.bodyMedium,
                    color = AppColor.Neutrals.coolGrey6,
                )
            }
        }
        // The checkbox gets only a state and no click handler, so taps reach it through the row's
        // clickable.
        AppCheckbox(
            state = if (checked) AppCheckboxState.Checked else AppCheckboxState.Unchecked
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SelectHvacBottomSheetPreview() {
    ChargingLocationDataBlock(
        title = "aaa",
        subtitle = "aaa",
        isChecked = false,
        onClick = {}
    )
}
