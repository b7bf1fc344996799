/*
 * Draws a round selection marker with an optional text label, as a stateless composable whose
 * checked state and click handler come from the caller. The circle is filled or outlined according
 * to isChecked. isDisabled and a null onClick only switch off the row's click handling and leave
 * the drawing unchanged. A preview renders the checked, disabled and labelled combinations.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppRadioButton(
    label: String? = null,
    isChecked: Boolean = false,
    isDisabled: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Checked fills the circle blue; unchecked stays white, so the white inner dot blends in and
    // only the grey border shows.
    val backgroundColor = if (isChecked) AppColor.Primary.brightBlue else AppColor.Neutrals.white
    val markerSize = 10.dp
    // Remembered so the same interaction source survives recomposition; passing indication = null
    // below means no ripple or press highlight is drawn.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole 48dp-high row, label included, is the touch target; clicks are ignored when
    // isDisabled is true or onClick is null.
    Row(
        modifier = Modifier
            .height(48.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = !isDisabled && onClick != null,
                onClick = { onClick?.invoke() }
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 24dp box with a 12dp corner radius is a full circle.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(backgroundColor, RoundedCornerShape(12.dp))
                .then(
                    if(!isChecked) {
                        Modifier.border(2.dp, AppColor.Opacity.coolGrey24, RoundedCornerShape(12.dp))
                    } else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            // Corner radius markerSize / 2 = 5dp makes the 10dp dot a circle; it is drawn in both
            // states.
            Box(
                modifier = Modifier
                    .size(markerSize)
                    .background(Color.White, RoundedCornerShape(markerSize / 2))
            )
        }
        // With no label, the spacer is skipped too, so the row holds only the circle.
        if (label != null) {
            Spacer(Modifier.width(16.dp))
            Text(
                text = label,
                color = AppColor.Text.primary,
                style = AppFont.bodyLarge
            )
        }
    }

}

@Preview
@Composable
private fun AppRadioButtonPreview() {
    PreviewColumn {
        AppRadioButton()
        AppRadioButton(label = "Example label")
        AppRadioButton(isChecked = true, label = "Example label")
        AppRadioButton(isDisabled = true, label = "Example label")
        AppRadioButton(isChecked = true, isDisabled = true, label = "Example label")
    }
}
