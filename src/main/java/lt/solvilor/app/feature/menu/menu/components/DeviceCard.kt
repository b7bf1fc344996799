/*
 * Draws a tappable card for one Device, showing an image decoded from its base64 string, an
 * optional planning badge laid over that image, the device name, and an optional arrow icon. One
 * interaction source is shared by the clickable box and the pressed-state reader. Because of that,
 * a single touch both fires onClick and switches the background color passed to AppElevation. The
 * preview at the end draws the card with Device.PREVIEW inside PreviewColumn.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

/**
 * The card fills the parent's height, so cards placed side by side in a row share one height. Its
 * inner box never becomes narrower than 136dp.
 */
@Composable
fun DeviceCard(
    modifier: Modifier = Modifier,
    device: Device,
    onClick: () -> Unit = { },
) {
    // remember keeps the same source across recompositions. A fresh source on each pass would make
    // the clickable and the color reader watch different objects, and the pressed state would be
    // lost.
    val interactionSource = remember { MutableInteractionSource() }
    // Card background darkens while pressed
    val color = with(interactionSource) {
        // Reading this delegated state makes the composable recompose when a press starts or ends,
        // which swaps the color picked below.
        val isPressed by collectIsPressedAsState()
        when {
            isPressed -> AppColor.Opacity.coolGrey12
            else -> AppColor.Neutrals.white
        }
    }

    AppElevation(
        modifier = modifier
            .fillMaxHeight(),
        elevation = 0.dp,
        backgroundColor = color,
    ) {
        // Setting indication to null turns off the default ripple, so the background color change
        // is the only press feedback.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 136.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Padding is applied after size, so the 66dp width includes the 8dp on each
                    // side, leaving 50 by 58dp for the image itself.
                    ImageBase64(
                        modifier = Modifier
                            .size(width = 66.dp, height = 58.dp)
                            .padding(horizontal = 8.dp),
                        base64String = device.image64,
                    )

                    // The badge is a later child of the same Box, so it is drawn on top of the
                    // image and pinned to the box's bottom edge. The background is set before the
                    // padding, so the yellow rounded shape also covers the 4dp and 2dp padding.
                    if (device.isPlanned) {
                        Text(
                            text = stringResource(id = R.string.more_tab_planning),
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = AppColor.Accent.yellow,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .align(Alignment.BottomStart)
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                            color = AppColor.Text.primary,
                            textAlign = TextAlign.Center,
                            style = AppFont.units,
                        )
                    }
                }

                // This fixed 16dp gap sits below the image box whether or not the badge is shown.
                Spacer(Modifier.height(16.dp))

                Text(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    text = device.name,
                    color = AppColor.Text.primary,
                    style = AppFont.bodySmall,
                )
            }

            // The icon is a child of the outer Box, not the padded Column, so it sits 4dp from the
            // card's own corner. AbsoluteAlignment keeps it on the right even in right-to-left
            // layouts.
            if (device.showArrow) {
                Icon(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(20.dp)
                        .align(AbsoluteAlignment.TopRight),
                    painter = painter(AppIcons.arrowRightUp),
                    contentDescription = "",
                    tint = AppColor.Text.quaternary,
                )
            }
        }
    }
}

/**
 * This preview shows only the default state, with the white background and the onClick that does
 * nothing.
 */
@Preview
@Composable
private fun PreviewDeviceCard() {
    PreviewColumn {
        DeviceCard(device = Device.PREVIEW)
    }
}
