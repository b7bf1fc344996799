/*
 * Draws a small rounded, single-line label in Compose, with optional icons before and after the
 * text, whose colours are all chosen by its AppChipType. AppChip asks four private lookups for the
 * text, background, border and icon colours, then picks start and end padding from which icons are
 * present. It can spin the leading icon, and it makes the whole chip clickable only when it is
 * enabled and has a handler. The border lookup can return null, and then the chip has no border.
 */
package lt.solvilor.app.design.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.painter

/**
 * Colours depend only on type; isDisabled does not change how the chip looks, it only turns off
 * clicks and the icon spin.
 */
@Composable
fun AppChip(
    modifier: Modifier = Modifier,
    label: String,
    type: AppChipType = AppChipType.Grey,
    leadingIcon: AppIcon? = null,
    trailingIcon: AppIcon? = null,
    shouldTintLeadingIcon: Boolean = true,
    shouldTintTrailingIcon: Boolean = true,
    animateLeadingIcon: Boolean = false,
    isDisabled: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(16.dp)
    val backgroundColor = getBackgroundColor(type)
    val textColor = getTextColor(type)
    val iconColor = getIconColor(type)
    val borderColor = getBorderColor(type)

    // The side that holds an icon gets 8dp and a side that ends in text gets 12dp: leading only
    // gives 8/12, no icons 12/12, trailing only 12/8, and both icons 8/8.
    val horizontalPaddingStart = when {
        leadingIcon != null && trailingIcon == null -> 8.dp
        leadingIcon == null && trailingIcon == null -> 12.dp
        leadingIcon == null && trailingIcon != null -> 12.dp
        else -> 8.dp
    }

    val horizontalPaddingEnd = when {
        leadingIcon != null && trailingIcon == null -> 12.dp
        leadingIcon == null && trailingIcon == null -> 12.dp
        leadingIcon == null && trailingIcon != null -> 8.dp
        else -> 8.dp
    }

    // The transition is always remembered; the leading icon only spins when animation is requested and enabled
    val infiniteTransition = rememberInfiniteTransition(label = "chipRotation")
    // Both branches give a State<Float>, so the Icon reads rotation.value the same way either way.
    // When animated, the angle goes linearly from 0 to 180 over 300 ms and then jumps back to 0,
    // so it makes one half-turn every 300 ms.
    val rotation = if (animateLeadingIcon && leadingIcon != null && !isDisabled) {
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 180f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 300, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
            label = "chipRotationAnim",
        )
    } else {
        // A fixed 0f state keeps the icon unrotated while still giving the same State type as the
        // animated branch.
        remember { mutableStateOf(0f) }
    }

    // With no handler, or when disabled, nothing is added, so the chip ignores taps.
    val clickableModifier = if (isDisabled || onClick == null) {
        Modifier
    } else {
        // Setting indication to null means a tap draws no ripple or other pressed feedback; the
        // source is remembered only in this enabled branch.
        val interactionSource = remember {MutableInteractionSource() }
        Modifier.clickable(
            interactionSource = interactionSource,
            enabled = true,
            indication = null,
            onClick = onClick
        )
    }

    // Only the five types with a border colour (Green, Yellow, Red, Blue, GreyLight) get a 1dp
    // outline that follows the same 16dp corners.
    val borderModifier = if (borderColor != null) {
        Modifier.border(1.dp, borderColor, shape)
    } else { Modifier }

    // The caller's modifier is applied outermost. The padding comes after clickable, so the padded
    // area is still tappable, and clip keeps the background and border inside the rounded shape.
    Row(
        modifier = modifier
            .clip(shape)
            .then(borderModifier)
            .background(backgroundColor, shape)
            .then(clickableModifier)
            .padding(horizontal = 0.dp, vertical = 4.dp)
            .padding(start = horizontalPaddingStart, end = horizontalPaddingEnd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leadingIcon != null) {
            // The leading icon is 16dp and turns around its own centre. Color.Unspecified leaves
            // the painter's own colours untouched when tinting is turned off.
            Icon(
                painter = painter(leadingIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .then(Modifier.rotate(rotation.value)),
                tint = if (shouldTintLeadingIcon) iconColor else Color.Unspecified,
            )
            // The 4dp gap exists only when there is a leading icon, so a chip without one starts
            // its text right after its 12dp start padding.
            Spacer(modifier = Modifier.width(4.dp))
        }

        AppText(
            text = label,
            font = AppFont.units,
            color = textColor,
            maxLines = 1,
        )

        if (trailingIcon != null) {
            // The trailing icon is 12dp, smaller than the 16dp leading icon, and it gets the same
            // 4dp gap before it.
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painter(trailingIcon),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = if (shouldTintTrailingIcon) iconColor else Color.Unspecified,
            )
        }
    }
}

/**
 * The when has no else branch, so a new AppChipType will not compile until it has a text colour
 * here and in the other three lookups.
 */
private fun getTextColor(type: AppChipType): Color {
    return when (type) {
        AppChipType.Green -> AppColor.Dark.green
        AppChipType.Yellow -> AppColor.Dark.yellow
        AppChipType.YellowDarkText -> AppColor.Primary.deepBlue
        AppChipType.DarkYellow -> AppColor.Text.primary
        AppChipType.Red -> AppColor.Dark.red
        AppChipType.Blue -> AppColor.Dark.neutralBlue
        AppChipType.GreyLight -> AppColor.Text.secondary
        AppChipType.Grey -> AppColor.Primary.deepBlue
        AppChipType.DarkGrey -> AppColor.Neutrals.white
        AppChipType.DarkGreen -> AppColor.Neutrals.white
        AppChipType.Lilac -> AppColor.Text.primary
        AppChipType.DeepBlueSaturated -> AppColor.Neutrals.white
        AppChipType.CyanDark -> AppColor.Neutrals.white
        AppChipType.Cyan -> AppColor.Text.primary
    }
}

/**
 * The fill is drawn with the chip's shape, so these colours show only inside the rounded corners.
 */
private fun getBackgroundColor(type: AppChipType): Color {
    return when (type) {
        AppChipType.Green -> AppColor.Background.mint
        AppChipType.Yellow -> AppColor.Background.yellow
        AppChipType.YellowDarkText -> AppColor.yellowBrighted
        AppChipType.DarkYellow -> AppColor.Accent.yellow
        AppChipType.Red -> AppColor.Background.red
        AppChipType.Blue -> AppColor.Background.neutralBlue
        AppChipType.GreyLight -> AppColor.Background.grey
        AppChipType.Grey -> AppColor.Opacity.coolGrey12
        AppChipType.DarkGrey -> AppColor.Neutrals.coolGrey6
        AppChipType.DarkGreen -> AppColor.Dark.green
        AppChipType.Lilac -> AppColor.lilacCustom
        AppChipType.DeepBlueSaturated -> AppColor.deepBlueSaturated
        AppChipType.CyanDark -> AppColor.Dark.cyan
        AppChipType.Cyan -> AppColor.Accent.cyan
    }
}

/**
 * Returning null means no border at all. Nine of the fourteen types have none. The accent borders
 * are the accent colour at 30% alpha (40% for Yellow), while GreyLight uses
 * AppColor.Opacity.coolGrey16 as it is.
 */
private fun getBorderColor(type: AppChipType): Color? {
    return when (type) {
        AppChipType.Green -> AppColor.Accent.mintGreen.copy(alpha = 0.3f)
        AppChipType.Yellow -> AppColor.Accent.yellow.copy(alpha = 0.4f)
        AppChipType.YellowDarkText, AppChipType.DarkYellow, AppChipType.Grey, AppChipType.DarkGrey, AppChipType.DarkGreen, AppChipType.Lilac, AppChipType.DeepBlueSaturated, AppChipType.CyanDark, AppChipType.Cyan -> null
        AppChipType.Red -> AppColor.Accent.red.copy(alpha = 0.3f)
        AppChipType.Blue -> AppColor.Accent.neutralBlue.copy(alpha = 0.3f)
        AppChipType.GreyLight -> AppColor.Opacity.coolGrey16
    }
}

/**
 * For Green, Yellow, Red and Blue the icon takes the accent colour while the text takes a dark
 * one. For most other types the icon colour matches the text colour, and GreyLight uses coolGrey4.
 */
private fun getIconColor(type: AppChipType): Color {
    return when (type) {
        AppChipType.Green -> AppColor.Accent.mintGreen
        AppChipType.Yellow -> AppColor.Accent.yellow
        AppChipType.YellowDarkText -> AppColor.Primary.deepBlue
        AppChipType.DarkYellow -> AppColor.Text.primary
        AppChipType.Red -> AppColor.Accent.red
        AppChipType.Blue -> AppColor.Accent.neutralBlue
        AppChipType.GreyLight -> AppColor.Neutrals.coolGrey4
        AppChipType.Grey -> AppColor.Primary.deepBlue
        AppChipType.DarkGrey -> AppColor.Neutrals.white
        AppChipType.DarkGreen -> AppColor.Neutrals.white
        AppChipType.Lilac -> AppColor.Text.primary
        AppChipType.DeepBlueSaturated -> AppColor.Neutrals.white
        AppChipType.CyanDark -> AppColor.Neutrals.white
        AppChipType.Cyan -> AppColor.Text.primary
    }
}

@Preview(showBackground = true)
@Composable
private fun AppChipPreview() {
    MaterialTheme {

    }
}
