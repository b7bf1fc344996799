/*
 * Renders one selectable row for a LocationData, with the name and optional address on the left
 * and, on the right, either a check-circle icon for an added location or a checkbox. The row keeps
 * its own checked flag, seeded from isChecked. Each tap anywhere on the row flips that flag and
 * then reports the new value through onClick. The checkbox reads only this local flag. A preview
 * renders the unadded and added variants.
 */
package lt.solvilor.app.features.smartCharging.locations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.design.components.AppCheckbox
import lt.solvilor.app.design.components.AppCheckboxState
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun LocationDataBlock(
    location: LocationData,
    isAdded: Boolean = false,
    isChecked: Boolean = false,
    onClick: ((Boolean) -> Unit) = {},
) {
    // Passed to clickable together with indication = null, so taps give no ripple or highlight.
    val clickState = remember { MutableInteractionSource() }
    // Seeded from isChecked only on first composition, because remember has no key here. A later
    // isChecked value does not reset it.
    val checkboxValueState = remember { mutableStateOf(isChecked) }
    Row(
        modifier = with(Modifier) {
            fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 6.dp
                )
                .clickable(
                    interactionSource = clickState,
                    indication = null,
                    onClick = remember(onClick) {
                        {
                            // The flag is flipped first and then reported. Starting from false,
                            // one tap sets it to true and calls onClick(true), and a second tap
                            // calls onClick(false). This also runs when isAdded is true, although
                            // the checkbox is hidden then.
                            checkboxValueState.value = !checkboxValueState.value
                            onClick(checkboxValueState.value)
                        }
                    }
                )
        },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width left after the trailing icon or checkbox
        // and the 16 dp spacing.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppText(
                text = location.formattedName,
                textStyle = AppFont.labelLarge,
                textColor = if (isAdded) AppColor.Neutrals.coolGrey4 else AppColor.Text.primary
            )
            // A null address skips the second line, leaving only the name.
            location.address?.let {
                AppText(
                    text = it,
                    textStyle = AppFont.bodyMedium,
                    textColor = if (isAdded) AppColor.Neutrals.coolGrey4 else AppColor.Neutrals.coolGrey6
                )
            }
        }
        // An added location shows a fixed mint-green icon in place of the checkbox, so its local
        // flag is not displayed.
        if (isAdded) {
            Icon(
                painter = painter(resId = AppIcons.checkCircle),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = AppColor.Accent.mintGreen
            )
        } else {
            AppCheckbox(
                state = if (checkboxValueState.value) AppCheckboxState.Checked else AppCheckboxState.Unchecked
            )
        }
    }
}

@Preview
@Composable
private fun SelectHvacBottomSheetPreview() {
    PreviewColumn {
        // Unadded row with an unchecked box. The next call shows the same data as an added row.
        LocationDataBlock(
            location = LocationData(
                id = "0",
                name = "aaaa",
                address = "bbbb, ggg. 67-1"
            ),
            isChecked = false
        )
        LocationDataBlock(
            location = LocationData(
                id = "0",
                name = "aaaa",
                address = "bbbb, ggg. 67-1"
            ),
            isAdded = true,
            isChecked = false
        )
    }
}
