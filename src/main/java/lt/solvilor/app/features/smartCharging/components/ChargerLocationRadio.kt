/*
 * Draws a location choice as one full-width row: a column holding the title and, if present, the
 * address, then the radio mark 16dp to its right. The column takes the width the mark leaves.
 * Selection belongs to the caller: isSelected only drives the mark, and nothing here changes it.
 */
package lt.solvilor.app.features.smartCharging.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppRadioButton
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * One selectable location row: its title, its address when there is one, and a radio mark.
 * Tapping anywhere on the row calls onClick.
 */
@Composable
fun ChargerLocationRadio(
    title: String,
    address: String?,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the same source is kept across recompositions; it is passed with indication =
    // null, which turns off the tap ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // padding comes before clickable, so the 16dp side and 6dp vertical insets lie outside the tap
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppText(
                text = title,
                style = AppFont.labelLarge,
                color = AppColor.Text.primary,
            )
            // With a null address the column holds only the title, with no empty line.
            address?.let {
                AppText(
                    text = it,
                    style = AppFont.bodyMedium,
                    color = AppColor.Neutrals.coolGrey6,
                )
            }
        }
        AppRadioButton(isChecked = isSelected)
    }
}
