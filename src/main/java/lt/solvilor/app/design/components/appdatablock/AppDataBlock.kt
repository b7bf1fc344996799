/*
 * Renders a card with a title, a subtitle, an optional trailing icon and a large value with
 * optional units at the bottom. Text and surface colors are picked from the disabled flag and the
 * pressed state. The pressed state is read from an interaction source that is shared with the
 * click modifier, so pressing tints the surface instead of showing a ripple. The rounded
 * background and faint shadow come from the private modifier extension below.
 */
package lt.solvilor.app.design.components.appdatablock

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.painter

@Composable
fun AppDataBlock(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    value: String,
    units: String? = null,
    trailingIcon: AppIcon? = null,
    showIcon: Boolean = true,
    isDisabled: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    val interactionSource = remember { MutableInteractionSource() }
    // This stays false unless the clickable modifier below is attached with this same interaction
    // source, because only that modifier reports presses to it.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Clicks are enabled only when a handler is given and the block is not disabled.
    val isClickable = onClick != null && !isDisabled

    // The disabled and normal states both use white, so only a press on a clickable block changes
    // the surface, to coolGrey12. With onClick null, isPressed never becomes true and the surface
    // stays white.
    val surfaceColor =
        when {
            isDisabled -> AppColor.Neutrals.white
            isPressed && isClickable -> AppColor.Opacity.coolGrey12
            else -> AppColor.Neutrals.white
        }
    val primaryTextColor =
        when {
            isDisabled -> AppColor.Text.quaternary
            else -> AppColor.Text.primary
        }

    val secondaryTextColor =
        when {
            isDisabled -> AppColor.Text.quaternary
            else -> AppColor.Text.secondary
        }

    // indication is null, so there is no ripple, and the surfaceColor tint is the only press
    // feedback.
    val clickModifier =
        if (isClickable) {
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isClickable && !isDisabled,
                onClick = { onClick?.invoke() }
            )
        } else {
            Modifier
        }

    // The value uses the displaySmall style. Units are added only when they are non-null and
    // non-blank, after a space, in the smaller bodySmall style and the secondary color. For
    // example, "12" with "kWh" gives "12 kWh", while units of "  " give just "12".
    val annotatedValue = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = primaryTextColor,
                fontSize = AppFont.displaySmall.fontSize,
                fontWeight = AppFont.displaySmall.fontWeight,
                fontFamily = AppFont.displaySmall.fontFamily,
                letterSpacing = AppFont.displaySmall.letterSpacing
            )
        ) {
            append(value)
        }
        if (!units.isNullOrBlank()) {
            append(" ")
            withStyle(
                SpanStyle(
                    color = secondaryTextColor,
                    fontSize = AppFont.bodySmall.fontSize,
                    fontWeight = AppFont.bodySmall.fontWeight,
                    fontFamily = AppFont.bodySmall.fontFamily,
                    letterSpacing = AppFont.bodySmall.letterSpacing
                )
            ) {
                append(units)
            }
        }
    }

    // The caller's modifier comes first, so its sizing applies before the click handling and the
    // drawn surface.
    Box(
        modifier = modifier
            .then(clickModifier)
            .appDataBlockElevation(backgroundColor = surfaceColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title is held to one line, but the subtitle may wrap.
                    AppText(
                        title,
                        style = AppFont.labelMedium,
                        color = primaryTextColor,
                        maxLines = 1
                    )
                    Spacer(Modifier.height(2.dp))
                    AppText(
                        subtitle,
                        style = AppFont.bodySmall,
                        color = secondaryTextColor
                    )
                }
                // The fixed 8dp spacer keeps a gap after the text, and the weighted spacer pushes
                // the icon to the right edge.
                Spacer(Modifier.width(8.dp))
                Spacer(Modifier.weight(1f, true))
                // The icon is drawn only when one is supplied and showIcon is true.
                if (trailingIcon != null && showIcon) {
                    Icon(
                        painter = trailingIcon.painter(),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = primaryTextColor
                    )
                }
            }
            // When the block gets more height than its content needs, this weighted spacer takes
            // the extra space and pins the value to the bottom. The 32dp minimum spacer keeps a
            // gap above the value when there is no spare height.
            Spacer(Modifier.weight(1f, true))
            Spacer(Modifier.defaultMinSize(minHeight = 32.dp))
            AppText(
                annotatedValue,
                style = AppFont.displaySmall,
                color = primaryTextColor
            )
        }
    }
}

// Draws a faint rounded shadow extending below the block, then clips to the shape and fills it.
private fun Modifier.appDataBlockElevation(
    cornerRadius: Dp = 16.dp,
    backgroundColor: Color = Color.White,
    elevation: Dp = 1.dp
): Modifier {
    val shape = RoundedCornerShape(cornerRadius)
    // The shadow is the primary text color at 4% alpha.
    val shadowColor = AppColor.Text.primary.copy(alpha = 0.04f)

    return this
        .drawBehind {
            // The rect is drawn elevPx taller than the box and before the clip, so it is not
            // clipped. The clipped background then covers all of it except a strip below the box.
            // For example, 1dp at density 2 leaves a 2px strip.
            val elevPx = elevation.toPx()
            drawRoundRect(
                color = shadowColor,
                topLeft = Offset(0f, 0f),
                size = Size(size.width, size.height + elevPx),
                cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
            )
        }
        .clip(shape)
        .background(backgroundColor)
}
