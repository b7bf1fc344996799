/*
 * Renders an on/off switch as a rounded track with a white circular thumb that slides between its
 * ends. AppToggle keeps the checked flag in its own remembered state and hands it to
 * AppToggleStateless, which only draws and reports the requested new value. The stateless part
 * watches presses through one shared interaction source, and animates thumb size, track colour and
 * thumb position over the same timing. Taps and accessibility clicks both request the inverse of
 * the current value. toggleTrackColor chooses the track colour, and the preview shows each type in
 * off, on and disabled states.
 */
package lt.solvilor.app.design.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Milliseconds shared by all three animations, so size, colour and position finish together.
 */
private const val BUTTON_ANIM_MS = 200

// ---------- STATEFUL ----------

@Composable
fun AppToggle(
    type: AppToggleType,
    initiallyChecked: Boolean = false,
    onToggleChange: (Boolean) -> Unit = {},
    isDisabled: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // initiallyChecked is read only on first composition, because remember has no key; later
    // changes to it do not move the switch.
    var isOn: Boolean by remember { mutableStateOf(initiallyChecked) }
    // The state is updated before the caller's callback runs, so the callback sees the same value
    // the switch now shows.
    AppToggleStateless(
        type = type,
        checked = isOn,
        onCheckedChange = { next ->
            isOn = next
            onToggleChange(next)
        },
        enabled = !isDisabled,
        modifier = modifier,
    )
}

// ---------- STATELESS ----------

@Composable
fun AppToggleStateless(
    type: AppToggleType,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // This source is passed to clickable below, which is how presses reach isPressed; it is
    // remembered so the same source survives recomposition.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()

    // While pressed the thumb grows from thumbBase to thumbPressed; the thumb padding and end
    // position below are computed from this animated size.
    val thumbSize: Dp by animateDpAsState(
        targetValue = if (isPressed) type.thumbPressed else type.thumbBase,
        animationSpec = tween(
            durationMillis = BUTTON_ANIM_MS,
            easing = FastOutSlowInEasing,
        ),
        label = "thumbSize",
    )
    // The target colour changes on press, on checked change or on enable change, and the tween
    // blends to it.
    val trackColor: Color by animateColorAsState(
        targetValue = toggleTrackColor(
            isOn = checked,
            enabled = enabled,
            pressed = isPressed,
        ),
        animationSpec = tween(
            durationMillis = BUTTON_ANIM_MS,
            easing = FastOutSlowInEasing,
        ),
        label = "trackColor",
    )
    // Goes from 0 when off to 1 when on, and scales the thumb's travel across the track.
    val thumbOffsetFraction by animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        animationSpec = tween(
            durationMillis = BUTTON_ANIM_MS,
            easing = FastOutSlowInEasing,
        ),
        label = "thumbPosition",
    )

    // A corner radius of half the height turns the track into a pill with fully round ends.
    val trackShape: RoundedCornerShape = RoundedCornerShape(type.trackHeight / 2)

    // Clicks and semantics are attached to the track, so the whole track is the touch target, not
    // just the thumb.
    Box(
        modifier = modifier
            .size(width = type.trackWidth, height = type.trackHeight)
            .clip(shape = trackShape)
            .background(
                color = trackColor,
                shape = trackShape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Switch,
            ) {
                // The tap sends the inverse of checked and does not change anything itself; the
                // parent must pass back the new value for the switch to move.
                onCheckedChange(!checked)
            }
            .semantics(mergeDescendants = true) {
                role = Role.Switch
                // Marks the node disabled for accessibility services whenever enabled is false.
                if (!enabled) {
                    disabled()
                }
                // The accessibility click flips the value only when enabled, yet it returns true
                // in every case.
                onClick {
                    if (enabled) {
                        onCheckedChange(!checked)
                    }
                    true
                }
            }
            .testTag("AppToggle"),
        contentAlignment = Alignment.TopStart,
    ) {
        // This centres the thumb vertically. It is clamped at 0 so that a thumb taller than the
        // track is pinned to the top.
        val thumbPadding: Dp = max(
            a = 0.dp,
            b = (type.trackHeight - thumbSize) / 2,
        )
        // For example, a track 40 dp wide and 24 dp high with a 20 dp thumb gives a padding of 2
        // dp. The offset then runs from 2 dp at fraction 0 to 2 + (40 - 4 - 20) = 18 dp at
        // fraction 1.
        val thumbOffsetX: Dp = thumbPadding +
                (type.trackWidth - (thumbPadding * 2) - thumbSize) * thumbOffsetFraction

        Box(
            modifier = Modifier
                .offset(x = thumbOffsetX, y = thumbPadding)
                .size(size = thumbSize)
                .clip(shape = CircleShape)
                .background(
                    color = Color.White,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The check mark is drawn only when on. Disabled takes precedence over pressed when
            // picking the icon.
            if (checked) {
                val icon: Int = when {
                    !enabled -> R.drawable.ic_toggle_check_disabled
                    isPressed -> R.drawable.ic_toggle_check_pressed
                    else -> R.drawable.ic_toggle_check
                }
                // The check grows with the press, in step with the larger thumb.
                val checkSize = if (isPressed) 18.dp else 14.dp
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(size = checkSize),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

// ---------- SPALVOS ----------

private fun toggleTrackColor(
    isOn: Boolean,
    enabled: Boolean,
    pressed: Boolean,
): Color {
    val neutrals: AppColor.Neutrals = AppColor.Neutrals
    // In both branches the disabled case is checked first, so a disabled switch never shows the
    // pressed colour.
    return if (isOn) {
        when {
            !enabled -> AppColor.Primary.brightBlue.copy(alpha = 0.16f)
            pressed -> AppColor.blueDimmed
            else -> AppColor.Primary.brightBlue
        }
    } else {
        when {
            !enabled -> AppColor.Opacity.coolGrey24
            pressed -> neutrals.coolGrey5
            else -> neutrals.coolGrey4
        }
    }
}

// ---------- PREVIEW ----------

@Preview(showBackground = true)
@Composable
private fun AppTogglePreview() {
    // Each row pairs Type1 and Type2 in one state; every preview toggle holds its own state.
    PreviewColumn {
        // Off normal
        Row {
            AppToggle(type = AppToggleType.Type1, initiallyChecked = false)
            Spacer(modifier = Modifier.width(16.dp))
            AppToggle(type = AppToggleType.Type2, initiallyChecked = false)
        }
        // On normal
        Row {
            AppToggle(type = AppToggleType.Type1, initiallyChecked = true)
            Spacer(modifier = Modifier.width(16.dp))
            AppToggle(type = AppToggleType.Type2, initiallyChecked = true)
        }
        // Disabled off
        Row {
            AppToggle(type = AppToggleType.Type1, isDisabled = true)
            Spacer(modifier = Modifier.width(16.dp))
            AppToggle(type = AppToggleType.Type2, isDisabled = true)
        }
        // Disabled on
        Row {
            AppToggle(type = AppToggleType.Type1, initiallyChecked = true, isDisabled = true)
            Spacer(modifier = Modifier.width(16.dp))
            AppToggle(type = AppToggleType.Type2, initiallyChecked = true, isDisabled = true)
        }
    }
}
