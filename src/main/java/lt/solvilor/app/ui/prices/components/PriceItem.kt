/*
 * Renders one price row with a title, an optional subtitle, and a value followed by a fixed
 * "ct/kWh" unit. PriceItem takes its height from PriceItemSize and its background from a pressed
 * state, and gets the value color from textColor. The title column fills the spare width, and the
 * value keeps its natural size on the right.
 */
package lt.solvilor.app.ui.prices.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Each type gets its own text color. Because this when is an expression with no else branch, any
 * new PriceItemType entry stops compiling until it gets a branch here.
 */
fun PriceItemType.textColor(): Color {
    return when (this) {
        PriceItemType.Min -> AppColor.Text.mintDark
        PriceItemType.Max -> AppColor.Text.redDark
        PriceItemType.Average -> AppColor.Text.primary
    }
}

@Composable
fun PriceItem(
    title: String,
    subtitle: String = "",
    value: String,
    type: PriceItemType,
    size: PriceItemSize,
) {
    // The remembered source keeps the same instance, and so its pressed state, across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // A pressed row gets a translucent grey fill and is otherwise white, drawn inside the same
    // 12dp rounded shape.
    val backgroundColor = if (isPressed) {
        AppColor.Opacity.coolGrey12
    } else {
        AppColor.Neutrals.white
    }

    // With 14dp of padding at top and bottom, 52dp leaves exactly 24dp, which is the height of one
    // text box.
    val height = if (size == PriceItemSize.SingleLine) 52.dp else 72.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // This column is the only weighted child, so it gets all the width left after the 16dp
        // spacer and the value row, and a long title cannot push the value out.
        Column(
            modifier = Modifier.weight(2f)
        ) {
            Box(
                modifier = Modifier.height(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = title,
                    color = AppColor.Text.primary,
                    style = AppFont.labelLarge
                )
            }
            // The subtitle is only shown in the two-line layout
            if (size == PriceItemSize.TwoLines && subtitle.isNotBlank()) {
                // A TwoLines item with a blank subtitle shows only its title, though it keeps the
                // 72dp height.
                Box(
                    modifier = Modifier.height(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = subtitle,
                        color = AppColor.Text.secondary,
                        style = AppFont.bodyMedium
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(16.dp))

        // This row is 24dp high like the title box, so with top alignment the value sits level
        // with the title.
        Row(
            modifier = Modifier.height(24.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = value,
                color = type.textColor(),
                style = AppFont.bodyLargeBold,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The unit text is fixed, so callers pass value already expressed in ct/kWh.
            Text(
                text = "ct/kWh",
                color = AppColor.Text.secondary,
                style = AppFont.bodyMedium,
            )
        }
    }
}

@Preview
@Composable
private fun PriceItemPreview() {
    PreviewColumn {
        PriceItem("Şandien 15-16 val.", "(vidutinė‚ kaina)", "25.0", PriceItemType.Average, PriceItemSize.TwoLines)
        PriceItem("Artimiausios 3 val.", "(15:00 - 17:00)", "7.2", PriceItemType.Min, PriceItemSize.TwoLines)
        // These single-line rows pass subtitles that the size check drops, so only the title is
        // shown.
        PriceItem("Dienos minimumas", "env E", "2.6", PriceItemType.Min, PriceItemSize.SingleLine)
        PriceItem("Dienos minimumas", "ACT", "3.3", PriceItemType.Min, PriceItemSize.SingleLine)
        PriceItem("Maksimumas", "", "7.2", PriceItemType.Max, PriceItemSize.SingleLine)
        PriceItem("Standartas", "", "27.56", PriceItemType.Average, PriceItemSize.SingleLine)
    }
}
