/*
 * Draws a pill-shaped clickable button whose colours, border, shadow, font and optional icon are
 * chosen from its type, size, icon and state. AppButton gets press state from a remembered
 * interaction source and focus from a remembered flag, then passes them to private helpers that
 * map type and state to background, content and border colour, elevation and text style. The
 * modifier chain draws the shadow, clips, paints the background, handles clicks, adds an optional
 * border, applies padding and finally makes the row focusable. The preview draws every type, size
 * and icon combination.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppButtonIcon.Start
import lt.solvilor.app.design.components.AppButtonSize.Large
import lt.solvilor.app.design.components.AppButtonSize.Medium
import lt.solvilor.app.design.components.AppButtonSize.Small
import lt.solvilor.app.design.components.AppButtonType.Elevated
import lt.solvilor.app.design.components.AppButtonType.Primary
import lt.solvilor.app.design.components.AppButtonType.Secondary
import lt.solvilor.app.design.components.AppButtonType.TertiaryText
import lt.solvilor.app.design.components.AppButtonType.Toned
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    type: AppButtonType,
    size: AppButtonSize = AppButtonSize.Medium,
    icon: AppButtonIcon = AppButtonIcon.None,
    isDisabled: Boolean = false,
    isFocusedType: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Passed to clickable and read by collectIsPressedAsState, so isPressed follows the taps
    // handled by this button's own click handler.
    val interactionSource = remember { MutableInteractionSource() }
    // Written only by the onFocusChanged callback below; remembered so it survives recomposition.
    var wasContentFocused by remember { mutableStateOf(false) }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Either real focus or the isFocusedType flag gives the focused look, which only Primary
    // buttons show.
    val backgroundColor = backgroundColor(
        type = type,
        isDisabled = isDisabled,
        isPressed = isPressed,
        isFocused = wasContentFocused || isFocusedType
    )
    val contentColor = contentColor(type = type, isDisabled = isDisabled)
    val borderColor = borderColor(isDisabled = isDisabled)
    // Every shape uses half the height as corner radius, so the ends are fully round; for example,
    // a 40.dp height gives a 20.dp radius. The shadow is drawn with clip = false before the clip,
    // so it can fall outside the pill while the background stays inside it.
    Row(
        modifier = modifier
            .height(size.height)
            .shadow(
                elevation = elevation(type, isPressed),
                shape = RoundedCornerShape(size.height / 2),
                clip = false,
            )
            .clip(RoundedCornerShape(size.height / 2))
            .background(backgroundColor, RoundedCornerShape(size.height / 2))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = !isDisabled,
                onClick = onClick
            )
            .then(
                if (type == Secondary) {
                    // Only Secondary buttons get a 2.dp border; every other type adds an empty
                    // Modifier, so the chain is unchanged.
                    Modifier.border(
                        width = 2.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(size.height / 2)
                    )
                } else Modifier
            )
            .padding(vertical = size.verticalPadding, horizontal = 0.dp)
            .onFocusChanged {
                // Placed before focusable so it observes the focus state of that focus target.
                wasContentFocused = it.isFocused
            }
            .focusable(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The is check smart-casts icon to Start, which gives access to its icon field.
        if (icon is Start) {
            Icon(
                painter = icon.icon.painter(),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = size.iconPadding)
                    .size(size.iconSize),
                tint = contentColor,
            )
            // iconSpacing separates the icon from the text, while iconPadding keeps the icon away
            // from the button edge.
            Spacer(modifier = Modifier.width(size.iconSpacing))
        }
        // TertiaryText gets no text padding. Other types pad the text on the side away from the
        // icon, or on both sides when there is no icon.
        val textPadding = if (type == TertiaryText) {
            Modifier
        } else when (icon) {
            is AppButtonIcon.End -> Modifier.padding(start = size.textPadding)
            is AppButtonIcon.None -> Modifier.padding(horizontal = size.textPadding)
            is AppButtonIcon.Start -> Modifier.padding(end = size.textPadding)
        }
        Text(
            text = text,
            modifier = textPadding,
            color = contentColor,
            textAlign = TextAlign.Center,
            style = run {
                // A pressed TertiaryText button gets an underline because its background stays
                // transparent, so the underline is its only press feedback.
                if (type == TertiaryText && isPressed) {
                    textStyle(size).merge(TextStyle(textDecoration = TextDecoration.Underline))
                } else {
                    textStyle(size)
                }
            }
        )

        // For TertiaryText the End icon has no end padding, to match its unpadded text. A Start
        // icon keeps iconPadding for every type.
        if (icon is AppButtonIcon.End) {
            Spacer(modifier = Modifier.width(size.iconSpacing))
            Icon(
                painter = icon.icon.painter(),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = if (type == TertiaryText) 0.dp else size.iconPadding)
                    .size(size.iconSize),
                tint = contentColor,
            )
        }
    }
}

/**
 * In Primary, focus is checked before disabled, so a focused, disabled Primary button shows
 * saturated blue. Disabled then takes precedence over pressed. Other types ignore isDisabled and
 * isFocused here.
 */
private fun backgroundColor(
    type: AppButtonType,
    isDisabled: Boolean,
    isPressed: Boolean,
    isFocused: Boolean,
): Color = when (type) {
    Primary -> when {
        isFocused -> AppColor.blueSaturated
        isDisabled -> AppColor.Opacity.coolGrey12
        isPressed -> AppColor.blueDimmed
        else -> AppColor.Primary.brightBlue
    }

    Secondary -> if (isPressed) AppColor.blueOpacity else AppColor.transparent
    Elevated -> if (isPressed) {
        AppColor.Opacity.coolGrey12
    } else {
        AppColor.Neutrals.white
    }

    Toned -> if (isPressed) {
        AppColor.Opacity.coolGrey16
    } else {
        AppColor.Opacity.coolGrey12
    }

    TertiaryText -> AppColor.transparent
}

/**
 * Content colour depends only on type and disabled state, not on press or focus.
 */
private fun contentColor(type: AppButtonType, isDisabled: Boolean): Color = when (type) {
    Primary -> if (isDisabled) AppColor.Text.tertiary else AppColor.Neutrals.white
    Secondary, TertiaryText -> if (isDisabled) AppColor.Text.quaternary else AppColor.Text.link
    Elevated, Toned -> if (isDisabled) AppColor.Text.quaternary else AppColor.Text.primary
}

/**
 * Only Elevated buttons cast a shadow. Pressing one drops it to 0.dp, so the button looks pushed
 * down.
 */
private fun elevation(type: AppButtonType, isPressed: Boolean) = when (type) {
    Elevated -> if (isPressed) 0.dp else 1.dp
    else -> 0.dp
}

/**
 * Maps each size to its own label font; the when covers all three sizes.
 */
private fun textStyle(size: AppButtonSize) = when (size) {
    Small -> AppFont.labelSmall
    Medium -> AppFont.labelMedium
    Large -> AppFont.labelLarge
}

/**
 * Only used for Secondary buttons, the one type that draws a border.
 */
private fun borderColor(isDisabled: Boolean) = when {
    isDisabled -> AppColor.Text.quaternary
    else -> AppColor.brightBlue50
}

@Preview
@Composable
private fun AppButtonPreview() {
    // The nested loops draw one button for each type, size and icon. Each label shows its type and
    // size, and the 4.dp spacers separate buttons, size groups and type groups.
    val icons = listOf(AppButtonIcon.None, AppButtonIcon.Start(AppIcons.info), AppButtonIcon.End(AppIcons.info))
    PreviewColumn {
        val types = AppButtonType.values()
        val sizes = AppButtonSize.values()
        for (type in types) {
            for (size in sizes) {
                for (icon in icons) {
                    AppButton(
                        text = "$type $size",
                        type = type,
                        size = size,
                        icon = icon,
                        isDisabled = false,
                        isFocusedType = false
                    )

                    Spacer(Modifier.height(4.dp))
                }

                Spacer(Modifier.height(4.dp))
            }

            Spacer(Modifier.height(4.dp))
        }
    }
}
