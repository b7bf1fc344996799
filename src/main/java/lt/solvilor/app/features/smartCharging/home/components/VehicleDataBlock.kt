/*
 * Renders a card that summarizes one vehicle from a VehicleData. The card shows the name and
 * model, a vendor image or a fallback icon, the battery level and range, a smart-charging status
 * chip and, when the data asks for it, an activate button. Whether the card can be clicked depends
 * only on whether onClick is passed. One remembered interaction source drives both the click
 * handling and the pressed-state read that swaps the background colour. Each optional section
 * appears or hides according to nullable fields and flags in the data, and the private preview
 * renders several such variants built from copies of DefaultVehicleData.
 */
package lt.solvilor.app.features.smartCharging.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.SmartChargingFinalStateEnum
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

/**
 * A null onClick makes the whole card inert, with no click handling and no press colour. A null
 * onActivate still shows the activate button when the data asks for it, but tapping it then does
 * nothing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VehicleDataBlock(
    modifier: Modifier = Modifier,
    data: VehicleData,
    onActivate: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // This flag gates both the clickable modifier and the pressed background, so the two can't
    // disagree.
    val enabled = onClick != null
    // The source is remembered so it survives recomposition. It is also handed to clickable, which
    // lets collectIsPressedAsState observe the presses that this same clickable produces.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Because indication is null below, this colour swap is the only visual press feedback. For
    // example, a card with an onClick turns grey while held and goes back to white when released.
    val backgroundColor = if (isPressed && enabled) {
        AppColor.Opacity.coolGrey12
    } else {
        AppColor.Neutrals.white
    }

    // Using then keeps the caller's modifier first and appends the click behaviour after it.
    AppElevation(
        modifier = modifier.then(
            if (enabled) {
                // Passing indication as null suppresses the default ripple, leaving the background
                // swap as the only feedback.
                Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = enabled,
                        onClick = { onClick?.invoke() },
                    )
            } else {
                // A plain Modifier appends nothing, so a card without onClick is laid out exactly
                // as the caller's modifier says.
                Modifier
            }
        ),
        backgroundColor = backgroundColor,
    ) {
        // The 16dp spacing separates the header row, the stats section and the optional button.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // SpaceBetween pushes the name and model text to the left edge and the 44dp image to
            // the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Column {
                    AppText(
                        text = data.nameOrBrand,
                        style = AppFont.labelLarge,
                        color = AppColor.Text.primary,
                        maxLines = 1,
                    )

                    // When either information or its model is null, the literal text "model" is
                    // shown instead.
                    AppText(
                        text = data.information?.model ?: "model",
                        style = AppFont.bodyMedium,
                        color = AppColor.Text.primary,
                        maxLines = 1,
                    )
                }
                // This spacer keeps at least a 2dp gap between the text and the image when the
                // name is long.
                Spacer(Modifier.width(2.dp))
                // With no image URL, a bundled EV icon fills the same 44dp slot, and
                // Color.Unspecified keeps the icon's own colours instead of tinting it.
                if (data.vendorImageUrl == null) {
                    Icon(
                        painter = painter(AppIcons.evAuto),
                        contentDescription = null,
                        modifier = Modifier.size(44.dp),
                        tint = Color.Unspecified,
                    )
                } else {
                    // Glide loads the URL asynchronously and uses the vendor value as the
                    // accessibility description.
                    GlideImage(
                        model = data.vendorImageUrl,
                        contentDescription = data.vendor,
                        modifier = Modifier.size(44.dp),
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Text in different font sizes is aligned here through alignByBaseline, so the
                // large battery number and the smaller "%" and range text share one baseline.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // battery level and range
                    data.chargeState?.batteryLevel?.let {
                        // This group is drawn only when chargeState.batteryLevel is non-null, yet
                        // the number shown comes from data.batteryLevel, a separate property of
                        // VehicleData.
                        Icon(
                            painter = painter(AppIcon(R.drawable.ic_battery_full)),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                            tint = AppColor.Text.primary,
                        )

                        Spacer(Modifier.width(8.dp))

                        AppText(
                            text = data.batteryLevel,
                            style = AppFont.displayMedium,
                            modifier = Modifier.alignByBaseline(),
                        )

                        Spacer(Modifier.width(4.dp))

                        AppText(
                            text = "%",
                            style = AppFont.bodyLarge,
                            color = AppColor.Text.secondary,
                            modifier = Modifier.alignByBaseline(),
                        )
                    }
                    // The divider and its spacers belong to the range group. A non-null range
                    // therefore draws them even when there is no battery level, while a null range
                    // hides them along with the text.
                    data.chargeState?.range?.let {
                        Spacer(Modifier.width(8.dp))

                        AppDivider(
                            modifier = Modifier
                                .width(1.dp)
                                .height(16.dp),
                        )

                        Spacer(Modifier.width(8.dp))

                        AppText(
                            text = data.range,
                            style = AppFont.bodyLarge,
                            color = AppColor.Text.secondary,
                            modifier = Modifier.alignByBaseline(),
                        )
                    }
                }

                // Alignment.Bottom lines up the chip and the chevron along their lower edges, and
                // SpaceBetween sets them apart at the two ends of the row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Column {
                        // Error states always get the red chip with the untinted alert icon.
                        // Other states take their style and icon from the enum.
                        if (data.smartChargingFinalStateEnum.isError) {
                            AppChip(
                                type = AppChipType.Red,
                                label = data.smartChargingFinalStateEnum.title.asString(),
                                leadingIcon = AppIcons.alertTriangleRed,
                                shouldTintLeadingIcon = false,
                                modifier = Modifier
                            )
                        } else {
                            // In this branch isError is false, so the icon is always tinted here.
                            AppChip(
                                type = data.smartChargingFinalStateEnum.statusStyle,
                                label = data.smartChargingFinalStateEnum.title.asString(),
                                leadingIcon = data.smartChargingFinalStateEnum.statusIcon,
                                shouldTintLeadingIcon = !data.smartChargingFinalStateEnum.isError,
                                modifier = Modifier
                            )
                        }
                    }

                    // The chevron is decorative, so its content description is empty and it has no
                    // click handler of its own.
                    Icon(
                        painter = painter(AppIcons.chevronRight),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        tint = AppColor.Neutrals.coolGrey4,
                    )
                }

            }

            // "Activate smart charging" button
            if (data.shouldShowSmartChargingActivate) {
                // The button appears only when shouldShowSmartChargingActivate is true. Taps on it
                // go to onActivate and never to the card's onClick.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.smart_charging_action_activate),
                    type = AppButtonType.Secondary,
                    onClick = { onActivate?.invoke() },
                )
            }
        }
    }
}

// Previews ---------------------------------------------------------------------------------------

@AppComponentPreview
@Composable
private fun VehicleDataBlockPreview() {
    // Each entry below passes one variant of DefaultVehicleData to the block, so the variants can
    // be compared side by side.
    PreviewColumn(spacedBy = 16.dp) {

        // A bare copy shows the default data unchanged, including its vendor image and its charge
        // state.
        AppPreview(
            "renault",
            DefaultVehicleData.copy(),
        ) {
            VehicleDataBlock(
                data = it,
            )
        }

        // Setting smartChargingFinalState to the enum's raw value lets VehicleData map it back
        // into the state that the chip reads.
        AppPreview(
            "renault smart charging active",
            DefaultVehicleData.copy(
                smartChargingFinalState = SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING.value,
            ),
        ) {
            VehicleDataBlock(
                data = it,
            )
        }

        // This variant shows the chip for the completed, battery-full state.
        AppPreview(
            "renault battery full",
            DefaultVehicleData.copy(
                smartChargingFinalState = SmartChargingFinalStateEnum.PLUGGED_IN_COMPLETE.value,
            ),
        ) {
            VehicleDataBlock(
                data = it,
            )
        }

        // A null vendorImageUrl takes the fallback EV icon branch in the header.
        AppPreview(
            "renault without vendor image",
            DefaultVehicleData.copy(
                vendorImageUrl = null,
                smartChargingFinalState = SmartChargingFinalStateEnum.PLUGGED_IN_STOPPED.value,
            ),
        ) {
            VehicleDataBlock(
                data = it,
            )
        }

        // The !! assumes DefaultVehicleData has a non-null chargeState; if it were null, the
        // preview would throw. Setting range to null hides the divider and the range text.
        AppPreview(
            "renault without vendor image and without range",
            DefaultVehicleData.copy(
                vendorImageUrl = null,
                smartChargingFinalState = SmartChargingFinalStateEnum.PLUGGED_IN_STOPPED.value,
                chargeState = DefaultVehicleData.chargeState!!.copy(
                    range = null,
                ),
            ),
        ) {
            VehicleDataBlock(
                data = it,
            )
        }

        // With both range and batteryLevel null, the stats row renders empty, while the chip row
        // still shows below it.
        AppPreview(
            "renault without image and without range without SOC",
            DefaultVehicleData.copy(
                vendorImageUrl = null,
                smartChargingFinalState = SmartChargingFinalStateEnum.PLUGGED_IN_STOPPED.value,
                chargeState = DefaultVehicleData.chargeState!!.copy(
                    range = null,
                    batteryLevel = null,
                ),
            ),
        ) {
            VehicleDataBlock(
                data = it,
            )
        }
    }
}
