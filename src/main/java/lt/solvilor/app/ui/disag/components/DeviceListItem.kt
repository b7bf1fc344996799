/*
 * Draws one tappable row of a device list: a coloured icon tile on the left, a title and subtitle
 * in the middle, and a right-aligned percentage and value on the right. One interaction source is
 * shared by the click handling and the pressed-state reading, so pressing changes the background
 * tint with no ripple. A preview shows one sample row.
 */
package lt.solvilor.app.ui.disag.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun DeviceListItem(
    title: String,
    subtitle: String,
    percentage: String,
    realValue: String,
    iconPainter: Painter,
    iconBackgroundColor: Color,
    isDisabled: Boolean = false,
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // remember keeps the same source across recompositions. A new source each time would drop the
    // pressed-state stream that the click handling feeds.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Pressed and selected share one tint, so a selected row stays grey after release. With
    // enabled set to false no press is recorded, so a disabled row that is not selected stays
    // white.
    val backgroundColor = when {
        isPressed || isSelected -> AppColor.Opacity.coolGrey12
        else -> AppColor.Neutrals.white
    }

    // The background comes before clickable and padding, so the tint fills the whole 72dp rounded
    // shape. Clickable comes before padding, so the padding is part of the tap area. With
    // indication set to null, the tint change is the only press feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
                enabled = !isDisabled
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(iconBackgroundColor, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The icon is the same 40dp as its tile and is tinted white over the caller's tile
            // colour.
            Icon(
                painter = iconPainter,
                contentDescription = "",
                modifier = Modifier.size(40.dp),
                tint = AppColor.Neutrals.white
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // After the fixed icon, spacers and padding, the weights split the remaining width 2:1.
        // For a 360dp row: 360 − 24 − 40 − 32 = 264, so this column gets 176dp and the right
        // column 88dp. The fixed text heights 24 + 20 = 44 fit inside the 56dp left after vertical
        // padding.
        Column(
            modifier = Modifier.weight(2f)
        ) {
            Text(
                text = title,
                style = AppFont.labelLarge,
                color = AppColor.Text.primary,
                modifier = Modifier.height(24.dp)
            )
            Text(
                text = subtitle,
                style = AppFont.bodyMedium,
                color = AppColor.Text.secondary,
                modifier = Modifier.height(20.dp)
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier.weight(1f)
        ) {
            // fillMaxWidth is needed so TextAlign.End moves the text to the column's right edge,
            // not just within its own width.
            Text(
                text = percentage,
                style = AppFont.bodyLargeBold,
                color = AppColor.Text.primary,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            )
            Text(
                text = realValue,
                style = AppFont.bodyMedium,
                color = AppColor.Text.secondary,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
            )
        }
    }
}

@Preview
@Composable
private fun DeviceListItemPreview() {
    // The preview leaves isDisabled, isSelected and onClick at their defaults, so it shows the
    // white, enabled state.
    PreviewColumn {
        DeviceListItem(
            title = "Šaldytuvas",
            subtitle = "Nuo 18:00 iki 18:30",
            percentage = "+5%",
            realValue = "+1,52 kWh",
            iconPainter = painterResource(R.drawable.ic_flash_on),
            iconBackgroundColor = AppColor.Secondary.positive,
        )
    }
}
