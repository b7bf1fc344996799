/*
 * Draws a fixed popup card with three entries for the energy part of the profile. EnergyPopupMenu
 * stacks three MenuItem rows inside a white rounded panel with a shadow, and puts dividers between
 * them. Each row shows its title on the left, filling the spare width, and an arrow icon on the
 * right.
 */
package lt.solvilor.app.ui.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun EnergyPopupMenu() {
    // The shadow is applied before the background, so it follows the same 16dp rounded outline.
    // The 4dp padding sits inside the background, and with the 4dp spacers it leaves 8dp between
    // the card edge and the first and last rows.
    Column(
        modifier =
            Modifier
                .shadow(
                    10.dp,
                    shape = RoundedCornerShape(16.dp),
                ).background(AppColor.Neutrals.white, RoundedCornerShape(16.dp))
                .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(4.dp))

        MenuItem("Pratęsti / keisti elektros planą")

        // Dividers sit only between rows, so three items give two dividers.
        AppDivider(padding = 12.dp)

        MenuItem("Užsakyti žaliąją energiją")

        AppDivider(padding = 12.dp)

        MenuItem("Užsakyti sąskaitos draudimą")

        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Each row is 56dp tall. Clip comes before clickable, so the press ripple is cut to the 12dp
 * corners. The horizontal padding comes after clickable, so the whole row width reacts to touch.
 */
@Composable
private fun MenuItem(title: String, onClick: () -> Unit = {}) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title whatever width is left after the 16dp spacer and the 24dp
        // icon, which keeps the icon at the right edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppColor.Text.primary,
            style = AppFont.bodyLarge,
        )

        Spacer(modifier = Modifier.width(16.dp))

        Icon(
            painter = AppIcons.arrowRightUp.painter(),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = AppColor.Text.quaternary,
        )
    }
}


@Preview
@Composable
private fun EnergyPopupMenuPreview() {
    // The menu takes no parameters, so the preview only needs to place it inside PreviewColumn.
    PreviewColumn {
        EnergyPopupMenu()
    }
}
