/*
 * A Compose text-link button lays out an optional leading icon, a label and an optional trailing
 * icon in one centered Row, all tinted with a single content color. The AppLinkButtonType
 * extensions below supply every size-dependent value (row height, text style, icon size, gap), so
 * the composable reads its dimensions only from the type. Press state from a shared interaction
 * source underlines the label. Focus, tracked in remembered state or forced by isFocusedType,
 * draws a rounded deep-blue border. A preview renders every size with each icon placement.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppLinkButton(
    modifier: Modifier = Modifier,
    label: String,
    type: AppLinkButtonType,
    icon: AppLinkButtonIcon = AppLinkButtonIcon.None,
    isDisabled: Boolean = false,
    isFocusedType: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The same source goes to clickable and to the pressed-state collector, so the underline
    // follows the real press; remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Written by onFocusChanged and read when building the border modifier.
    var isFocused by remember { mutableStateOf(false) }
    val isPressed by interactionSource.collectIsPressedAsState()
    // One color serves both the icons' tint and the text, so disabling greys them together.
    val contentColor = if (isDisabled) AppColor.Text.quaternary else AppColor.Text.link

    // onFocusChanged comes before clickable so it sees the focus of the target clickable adds;
    // indication is null, so the underline is the only press feedback, and clicks are ignored
    // while disabled.
    Row(
        modifier = modifier
            .height(type.buttonHeight())
            .onFocusChanged { isFocused = it.isFocused }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = !isDisabled,
                onClick = onClick
            )
            .then(
                if (isFocused || isFocusedType)
                    Modifier.border(
                        2.dp,
                        color = AppColor.Primary.deepBlue,
                        shape = RoundedCornerShape(8.dp)
                    )
                else Modifier
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // A Start icon is followed by its gap and an End icon is preceded by one, so the gap
        // always sits between icon and label; None shows the label alone.
        if (icon is AppLinkButtonIcon.Start) {
            Icon(
                painter = icon.icon.painter(),
                contentDescription = "",
                modifier = Modifier.size(type.iconSize()),
                tint = contentColor
            )
            Spacer(modifier = Modifier.width(type.iconSpacing()))
        }

        // For example, a pressed Medium button uses labelMedium with an underline.
        Text(
            text = label,
            color = contentColor,
            style = type.textStyle(isPressed),
            textAlign = TextAlign.Center
        )

        if (icon is AppLinkButtonIcon.End) {
            Spacer(modifier = Modifier.width(type.iconSpacing()))
            Icon(
                painter = icon.icon.painter(),
                contentDescription = "",
                modifier = Modifier.size(type.iconSize()),
                tint = contentColor
            )
        }
    }
}

/**
 * Heights step by 8dp from Small to Large.
 */
fun AppLinkButtonType.buttonHeight(): Dp = when (this) {
    AppLinkButtonType.Small -> 32.dp
    AppLinkButtonType.Medium -> 40.dp
    AppLinkButtonType.Large -> 48.dp
}

/**
 * The base style is copied so only the decoration changes: underline while pressed, none
 * otherwise.
 */
fun AppLinkButtonType.textStyle(isPressed: Boolean): TextStyle =
    when (this) {
        AppLinkButtonType.Small -> AppFont.labelSmall
        AppLinkButtonType.Medium -> AppFont.labelMedium
        AppLinkButtonType.Large -> AppFont.labelLarge
    }.copy(
        textDecoration = if (isPressed) TextDecoration.Underline else TextDecoration.None
    )

/**
 * Icon size grows 2dp per step, from 16dp to 20dp.
 */
fun AppLinkButtonType.iconSize(): Dp = when (this) {
    AppLinkButtonType.Small -> 16.dp
    AppLinkButtonType.Medium -> 18.dp
    AppLinkButtonType.Large -> 20.dp
}

/**
 * Only Large gets 8dp; Small and Medium share 4dp.
 */
fun AppLinkButtonType.iconSpacing(): Dp = when (this) {
    AppLinkButtonType.Large -> 8.dp
    else -> 4.dp
}

@DefaultPreview
@Composable
private fun AppButtonPreview() {
    val icons = listOf(
        AppLinkButtonIcon.None,
        AppLinkButtonIcon.Start(AppIcons.plus),
        AppLinkButtonIcon.End(AppIcons.plus)
    )

    PreviewColumn {
        // Three sizes times three icon variants gives nine buttons, each labelled with its size
        // name.
        AppLinkButtonType.values().forEach { type ->
            icons.forEach { icon ->
                AppLinkButton(label = "$type", type = type, icon = icon)
                Spacer(Modifier.height(4.dp))
            }
        }
    }
}
