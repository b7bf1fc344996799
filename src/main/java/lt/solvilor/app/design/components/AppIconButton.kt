/*
 * Draws a round icon button whose colors come from its type, whose diameter comes from its size,
 * and which can show a red dot in the top-right corner. One MutableInteractionSource drives the
 * pressed state that tints the background. That source is fed by Compose's clickable, or, when
 * onPress is given, by a tap detector that emits press, release and cancel events itself. The
 * private helpers are plain lookups from type, size and state to colors and dimensions.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.painter

@Composable
fun AppIconButton(
    modifier: Modifier = Modifier,
    icon: AppIcon,
    contentDescription: String,
    type: AppIconButtonType,
    size: AppIconButtonSize,
    showRedDotIndicator: Boolean = false,
    isDisabled: Boolean = false,
    allowClickWhenDisabled: Boolean = false,
    onPress: (() -> Unit)? = null,
    onRelease: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // Both input paths share this source, so collectIsPressedAsState sees presses whichever
    // modifier handles the touch.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Holds the press in flight, so the Release or Cancel sent later refers to the same Press
    // object and the pressed state can pair them.
    var pressInteraction by remember { mutableStateOf<PressInteraction.Press?>(null) }
    
    // pointerInput below is keyed on Unit, so its gesture coroutine survives recompositions.
    // Reading the callbacks through rememberUpdatedState makes it call the latest lambdas, not the
    // ones captured at first composition.
    val currentOnPress by rememberUpdatedState(onPress)
    val currentOnRelease by rememberUpdatedState(onRelease)

    // The path is chosen again on each recomposition from whether onPress is non-null. The press
    // path calls onPress at touch-down and onRelease after lift or cancel, and it reads neither
    // isDisabled nor onClick.
    val clickModifier =
        if (currentOnPress != null) {
            Modifier.pointerInput(Unit) {
                detectTapGestures(
                    onPress = { offset ->
                        currentOnPress?.invoke()
                        val press = PressInteraction.Press(offset)
                        pressInteraction = press
                        interactionSource.emit(press)
                        val success = tryAwaitRelease()
                        pressInteraction?.let {
                            // tryAwaitRelease gives true on a normal lift and false when the
                            // gesture is cancelled. Either event ends the press, so isPressed
                            // returns to false in both cases.
                            if (success) {
                                interactionSource.emit(PressInteraction.Release(it))
                            } else {
                                interactionSource.emit(PressInteraction.Cancel(it))
                            }
                        }
                        currentOnRelease?.invoke()
                    }
                )
            }
        } else {
            // With no indication there is no ripple, and pressed feedback comes only from the
            // background color. The button takes clicks unless it is disabled without
            // allowClickWhenDisabled. With that flag, clicks still go through while the disabled
            // colors stay.
            Modifier.clickable(
                indication = null,
                interactionSource = interactionSource,
                enabled = !isDisabled || allowClickWhenDisabled,
                onClick = onClick,
            )
        }

    Box(
        modifier =
            modifier.size(iconButtonSize(size)),
        contentAlignment = Alignment.TopStart
    ) {
        // The click modifier is chained last, so it covers the whole sized circle after clipping
        // and background.
        Box(
            modifier =
                Modifier
                    .size(iconButtonSize(size))
                    .clip(CircleShape)
                    .background(
                        backgroundColor(type, isPressed, isDisabled),
                        CircleShape,
                    ).then(clickModifier),
            contentAlignment = Alignment.Center,
        ) {
            // The glyph size comes from size.dp, apart from the container diameter. Its tint
            // depends only on type and disabled state, never on pressing.
            Icon(
                painter = icon.painter(),
                contentDescription = contentDescription,
                modifier = Modifier.size(size.dp),
                tint = iconColor(type, isDisabled),
            )
        }

        if (showRedDotIndicator) {
            // Aligned to the top-right corner, then moved left by a negative x and down by a
            // positive y of equal size. For Big this puts the 8dp dot 6dp in from both edges; for
            // Small and Smaller it sits flush in the corner.
            Box(
                modifier =
                    Modifier
                        .size(8.dp)
                        .offset(
                            x = -redDotOffset(size),
                            y = redDotOffset(size),
                        )
                        .background(
                            AppColor.Accent.red,
                            shape = CircleShape
                        )
                        .align(Alignment.TopEnd),
            )
        }
    }
}

/**
 * This when has no else, so it must name every size, and a new size fails to compile until it is
 * added here and in redDotOffset.
 */
private fun iconButtonSize(size: AppIconButtonSize) =
    when (size) {
        AppIconButtonSize.Smaller -> 22.dp
        AppIconButtonSize.Small -> 36.dp
        AppIconButtonSize.Medium -> 40.dp
        AppIconButtonSize.Big -> 48.dp
    }

private fun redDotOffset(size: AppIconButtonSize) =
    when (size) {
        AppIconButtonSize.Smaller -> 0.dp
        AppIconButtonSize.Small -> 0.dp
        AppIconButtonSize.Medium -> 3.dp
        AppIconButtonSize.Big -> 6.dp
    }

/**
 * Pressed colors apply only while the button is enabled, so a disabled button never darkens, even
 * when allowClickWhenDisabled lets it take clicks. For example, a pressed Simple button turns from
 * transparent to coolGrey16, while a disabled Blue button shows coolGrey16 pressed or not.
 */
private fun backgroundColor(
    type: AppIconButtonType,
    isPressed: Boolean,
    isDisabled: Boolean,
) = if (isPressed && !isDisabled) {
    when (type) {
        AppIconButtonType.Blue -> AppColor.blueDimmed
        AppIconButtonType.Selected -> AppColor.deepBlueDimmed
        else -> AppColor.Opacity.coolGrey16
    }
} else {
    when (type) {
        AppIconButtonType.Blue -> if (isDisabled) AppColor.Opacity.coolGrey16 else AppColor.Primary.brightBlue
        AppIconButtonType.Selected -> if (isDisabled) AppColor.Opacity.coolGrey16 else AppColor.Primary.deepBlue
        AppIconButtonType.Simple -> Color.Transparent
        AppIconButtonType.Elevated -> Color.White
        AppIconButtonType.Grey -> Color.Transparent
        AppIconButtonType.Toned -> if (isDisabled) AppColor.Opacity.coolGrey8 else AppColor.Opacity.coolGrey12
    }
}

private fun elevation(
    type: AppIconButtonType,
    isPressed: Boolean,
    isDisabled: Boolean,
): Dp =
    if (isPressed && !isDisabled) {
        0.dp
    } else {
        when (type) {
            AppIconButtonType.Elevated -> 2.dp
            else -> 0.dp
        }
    }

/**
 * Disabled icons turn coolGrey4 for every type except Grey. Grey is already coolGrey4 when enabled
 * and drops to coolGrey3 when disabled.
 */
private fun iconColor(
    type: AppIconButtonType,
    isDisabled: Boolean,
) = when (type) {
    AppIconButtonType.Blue -> if (isDisabled) AppColor.Neutrals.coolGrey4 else Color.White
    AppIconButtonType.Selected -> if (isDisabled) AppColor.Neutrals.coolGrey4 else Color.White
    AppIconButtonType.Simple -> if (isDisabled) AppColor.Neutrals.coolGrey4 else AppColor.Primary.deepBlue
    AppIconButtonType.Elevated -> if (isDisabled) AppColor.Neutrals.coolGrey4 else AppColor.Primary.deepBlue
    AppIconButtonType.Grey -> if (isDisabled) AppColor.Neutrals.coolGrey3 else AppColor.Neutrals.coolGrey4
    AppIconButtonType.Toned -> if (isDisabled) AppColor.Neutrals.coolGrey4 else AppColor.Primary.deepBlue
}

@Preview
@Composable
private fun AppIconButtonPreview() {
    Scaffold(
        topBar = { Text("AppIconButton") },
    ) {
        // The Scaffold's padding keeps the buttons below the title bar. The buttons cover each
        // type once, at Medium size except Selected at Big and Simple at Small.
        Column(Modifier.padding(it)) {
            AppIconButton(
                icon = AppIcon.PenWriting,
                contentDescription = "Edit announcement",
                type = AppIconButtonType.Blue,
                size = AppIconButtonSize.Medium,
                onClick = {},
            )

            AppIconButton(
                icon = AppIcon.PenWriting,
                contentDescription = "Edit announcement",
                type = AppIconButtonType.Selected,
                size = AppIconButtonSize.Big,
                onClick = {},
            )

            AppIconButton(
                icon = AppIcon.PenWriting,
                contentDescription = "Edit announcement",
                type = AppIconButtonType.Simple,
                size = AppIconButtonSize.Small,
                onClick = {},
            )

            AppIconButton(
                icon = AppIcon.PenWriting,
                contentDescription = "Edit announcement",
                type = AppIconButtonType.Elevated,
                size = AppIconButtonSize.Medium,
                onClick = {},
            )

            AppIconButton(
                icon = AppIcon.PenWriting,
                contentDescription = "Edit announcement",
                type = AppIconButtonType.Grey,
                size = AppIconButtonSize.Medium,
                onClick = {},
            )

            AppIconButton(
                icon = AppIcon.PenWriting,
                contentDescription = "Edit announcement",
                type = AppIconButtonType.Toned,
                size = AppIconButtonSize.Medium,
                onClick = {},
            )
        }
    }
}
