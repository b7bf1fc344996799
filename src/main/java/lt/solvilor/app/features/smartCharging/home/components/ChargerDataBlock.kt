/*
 * Renders one row that sums up a charger: a rounded icon tile, a two-line text column with the
 * charger's brand and location name, and a trailing chevron, all inside AppElevation. An optional
 * onClick makes the whole block tappable. A single MutableInteractionSource feeds the click
 * handling and the press state, so the pressed background and the tap come from the same
 * interaction stream. The preview draws one block for each ChargerPowerDeliveryStateEnum entry.
 */
package lt.solvilor.app.features.smartCharging.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.ChargerChargeState
import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.ChargerInformation
import lt.solvilor.app.data.ChargerPowerDeliveryStateEnum
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

@Composable
fun ChargerDataBlock(
    modifier: Modifier = Modifier,
    data: ChargerData,
    onClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // remember keeps one interaction source across recompositions, because a new one each time
    // would lose the press state. clickable below and the observer on the next line must share
    // this same instance.
    val interactionSource = remember { MutableInteractionSource() }
    // collectIsPressedAsState turns press and release interactions into State, so each change
    // recomposes this function and swaps the background colour.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Pressed highlight is only shown when the block is clickable
    val backgroundColor = when {
        isPressed && onClick != null -> AppColor.Opacity.coolGrey12
        else -> AppColor.Neutrals.white
    }
    val displayNameColor = AppColor.Text.primary
    val secondaryDisplayNameColor = AppColor.Text.secondary

    // Without onClick the caller's modifier passes through unchanged, so no press interactions
    // arise and isPressed stays false.
    val clickableModifier = if (onClick != null) {
        modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = remember(onClick) { { onClick.invoke() } }
        )
    } else {
        modifier
    }

    AppElevation(
        modifier = clickableModifier,
        backgroundColor = backgroundColor
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColor.Opacity.coolGrey16),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_charger),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AppColor.Text.primary
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    text = data.information?.brand ?: "displayName",
                    style = AppFont.labelLarge,
                    color = displayNameColor,
                    maxLines = 1
                )

                AppText(
                    text = data.location?.name
                        ?: stringResource(R.string.smart_charging_unknown_location_status_name),
                    style = AppFont.bodyMedium,
                    color = secondaryDisplayNameColor,
                    maxLines = 1
                )
            }
            Icon(
                painter = AppIcons.chevronRight.painter(),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = AppColor.Neutrals.coolGrey4
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ChargerDataBlockPreview() {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Builds one block per enum entry, each with that entry's value as powerDeliveryState.
        // ChargerDataBlock never reads chargeState, so every row shows the same brand "Wall" and
        // the unknown-location text.
        ChargerPowerDeliveryStateEnum.entries.forEach { cpdse ->
            ChargerDataBlock(
                data = ChargerData(
                    id = "id",
                    chargeState = ChargerChargeState(
                        powerDeliveryState = cpdse.value
                    ),
                    information = ChargerInformation(
                        brand = "Wall"
                    )
                ),
                onClick = {}
            )
        }
    }
}
