/*
 * Renders one row of a usage list: an icon on the left, a title with an optional subtitle in the
 * middle, and a value with its unit plus an optional second value on the right, all on a white
 * rounded card of fixed height. The composable is stateless apart from the remembered interaction
 * source, so everything shown comes from its parameters. A preview renders the case with the
 * default unit and no second value.
 */
package lt.solvilor.app.ui.usage.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.Image
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

/**
 * The default onClick is an empty lambda, not null, so rows are clickable unless a caller passes
 * null, which disables the click entirely.
 */
@Composable
fun UsageItem(
    title: String,
    subtitle: String = "",
    value: String,
    image: Image,
    unit: String = "kWh",
    subValue: String? = null,
    subUnit: String? = null,
    onClick: (() -> Unit)? = {}
) {
    // Remembered so the same source survives recomposition; with indication set to null below,
    // taps give no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // With 14dp of vertical padding on each side, 72dp leaves 44dp of content height, which
    // matches the middle column's 44dp (24dp title plus 20dp subtitle).
    val height = 72.dp
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(height)
            .background(
                color = AppColor.Neutrals.white,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = onClick != null
            ) { onClick?.invoke() }
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            modifier = Modifier.size(40.dp), painter = painter(image), contentDescription = ""
        )
        Spacer(modifier = Modifier.width(16.dp))
        // As the only weighted child of the row, this column takes whatever width remains after
        // the icon, both spacers and the right column are measured, so long titles shrink here
        // rather than pushing the value off the card.
        Column(
            modifier = Modifier.weight(2f).height(44.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.height(24.dp),
                text = title,
                style = AppFont.labelLarge,
                color = AppColor.Text.primary,
            )
            // A blank subtitle, including the default, is skipped entirely, leaving just the 24dp
            // title at the top of the column.
            subtitle.takeIf { it.isNotBlank() }?.let {
                Text(
                    modifier = Modifier.height(20.dp),
                    text = it,
                    style = AppFont.bodyMedium,
                    color = AppColor.Text.secondary
                )
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        // Sized to its content and end-aligned, so the value and any second value line up on the
        // right edge.
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            Row(
                modifier = Modifier.height(24.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    modifier = Modifier.height(24.dp),
                    text = value,
                    style = AppFont.bodyLargeBold,
                    color = AppColor.Text.primary,
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The unit gets 20dp against the value's 24dp; the row centers both vertically, so
                // the smaller unit sits level with the value's middle.
                Text(
                    modifier = Modifier.height(20.dp),
                    text = unit,
                    style = AppFont.bodyMedium,
                    color = AppColor.Text.secondary,
                )
            }
            // The second line appears only when subValue is given. A subUnit passed without a
            // subValue is never shown.
            if (subValue != null) {
                Row(
                    modifier = Modifier.height(24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    Text(
                        modifier = Modifier.height(24.dp),
                        text = subValue,
                        style = AppFont.bodyMedium,
                        color = AppColor.Text.primary,
                    )
                    // The spacer is inside this check, so a second value without a unit has no
                    // trailing gap.
                    if (subUnit != null) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            modifier = Modifier.height(20.dp),
                            text = subUnit,
                            style = AppFont.bodyMedium,
                            color = AppColor.Text.secondary,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun UsageItemPreview() {
    // Leaves unit, subValue and onClick at their defaults, so this shows the "kWh" unit, a single
    // value line and an enabled click.
    PreviewColumn {
        UsageItem(
            title = "Buitis",
            subtitle = "01.12 - 31.12",
            value = "956",
            image = Image.Power24
        )
    }
}
