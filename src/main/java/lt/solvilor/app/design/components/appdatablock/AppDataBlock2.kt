/*
 * Renders a card that shows a title with an optional icon badge, a subtitle, a large value
 * followed by smaller units, and a state icon with text. The composable works out every color up
 * front from isDisabled and isError. It then builds one annotated string for the value and units
 * and lays out a header row and a body row. A private modifier extension paints a faint strip just
 * below the card, then clips the card to rounded corners and fills it. Press feedback comes only
 * from the background color, driven by a remembered interaction source that is shared with the
 * click handler.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

/**
 * Sample call in the error state with an icon badge; the no-op onClick still makes the card count
 * as clickable.
 */
@Composable
private fun AppDataBlock2Preview() {
    AppDataBlock2(
        title = "Hvac",
        subtitle = "subtitle",
        value = "23.1",
        units = "C",
        stateText = "stateText",

        icon = AppIcons.acDisabled,
        stateIcon = AppIcons.alertTriangle,
        iconBackgroundColor = AppColor.bgGrey,
        onClick = { },
        isError = true
    )
}

@Composable
fun AppDataBlock2(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    value: String,
    units: String,
    stateText: String,

    icon: AppIcon? = null,
    stateIcon: AppIcon,
    iconBackgroundColor: Color,

    isError: Boolean = false,
    isDisabled: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Remembered so the same source survives recomposition; clickable reports presses into it and
    // collectIsPressedAsState reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    // For example, a card with onClick set but isDisabled true is not clickable and gets no press
    // feedback.
    val isClickable = onClick != null && !isDisabled
    // Anding with isClickable keeps press state from tinting a card that cannot be clicked.
    val isPressed = interactionSource.collectIsPressedAsState().value && isClickable

    // Idle and disabled both use white; only a press on a clickable card switches to coolGrey12.
    val bg = when {
        isDisabled -> AppColor.Neutrals.white
        isPressed -> AppColor.Opacity.coolGrey12
        else -> AppColor.Neutrals.white
    }

    // Disabled turns title, units and subtitle to quaternary; otherwise the title is primary and
    // the rest are secondary.
    val titleColor = if (isDisabled) AppColor.Text.quaternary else AppColor.Text.primary
    val unitsColor = if (isDisabled) AppColor.Text.quaternary else AppColor.Text.secondary
    val subtitleColor = if (isDisabled) AppColor.Text.quaternary else AppColor.Text.secondary

    // Error is checked first, so a card that is both erroring and disabled still shows redDark.
    val stateIconTint = when {
        isError -> AppColor.Text.redDark
        isDisabled -> AppColor.Text.quaternary
        else -> AppColor.Text.tertiary
    }
    val stateTextColor = when {
        isError -> AppColor.Text.redDark
        isDisabled -> AppColor.Text.quaternary
        else -> AppColor.Text.secondary
    }

    // Value and units sit in one text so they share a baseline; each span carries its own size,
    // weight, family and spacing, over the style AppText is given.
    val valueWithUnits: AnnotatedString = buildAnnotatedString {

        withStyle(
            SpanStyle(
                color = titleColor,
                fontSize = AppFont.displayMedium.fontSize,
                fontWeight = AppFont.displayMedium.fontWeight,
                fontFamily = AppFont.displayMedium.fontFamily,
                letterSpacing = AppFont.displayMedium.letterSpacing,
            )
        ) {
            append(value)
        }

        // The space lies outside both spans, so it takes the base style passed to AppText.
        append(" ")
        withStyle(
            SpanStyle(
                color = unitsColor,
                fontSize = AppFont.bodyLarge.fontSize,
                fontWeight = AppFont.bodyLarge.fontWeight,
                fontFamily = AppFont.bodyLarge.fontFamily,
                letterSpacing = AppFont.bodyLarge.letterSpacing,
            )
        ) {
            append(units)
        }
    }

    // A non-clickable card gets no clickable modifier at all, so it has no click handling;
    // indication is null because bg alone shows the press.
    val clickModifier = if (isClickable) {
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = isClickable,
            onClick = { onClick?.invoke() },
        )
    } else {
        Modifier
    }

    // The caller's modifier comes first, then click handling, then the shadow, clip and fill, so
    // the clip and fill cover whatever size the caller sets.
    Box(
        modifier
            .then(clickModifier)
            .appDataBlock2Elevation(backgroundColor = bg)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Header
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                AppText(
                    text = title,
                    textStyle = AppFont.labelLarge,
                    color = titleColor,
                    maxLines = 1
                )

                // The title sits at the left and the badge at the right through SpaceBetween; this
                // spacer only sets a minimum 2dp gap between them.
                Spacer(Modifier.width(2.dp))

                // Without an icon, the header holds only the title and the spacer.
                if (icon != null) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(iconBackgroundColor),
                        contentAlignment = Alignment.Center
                    ) {
                        // Color.Unspecified leaves the painter's own colors untinted, unlike the
                        // state icon below.
                        Icon(
                            painter = icon.painter(),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.Unspecified
                        )
                    }
                }
            }

            Spacer(Modifier.height(4.dp))

            // Body
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                Column {
                    AppText(
                        text = subtitle,
                        textStyle = AppFont.bodyMedium,
                        color = subtitleColor
                    )

                    // displayMedium and titleColor act as the base style; the spans override them
                    // for the value and units parts.
                    AppText(
                        text = valueWithUnits,
                        textStyle = AppFont.displayMedium,
                        color = titleColor,
                    )
                }

                // Footer
                Row(
                    modifier = Modifier.padding(bottom = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // The 20dp state icon and its text are bottom-aligned with the value column,
                    // lifted 3dp by the row padding.
                    Icon(
                        painter = stateIcon.painter(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = stateIconTint
                    )
                    AppText(
                        text = stateText,
                        textStyle = AppFont.bodyMedium,
                        color = stateTextColor
                    )
                }
            }
        }
    }
}

/**
 * AppDataBlock2 elevation: a faint rounded rect drawn behind the card,
 * extended below it by [elevation], then the card is clipped and filled.
 */
private fun Modifier.appDataBlock2Elevation(
    cornerRadius: Dp = 16.dp,
    backgroundColor: Color = Color.White,
    elevation: Dp = 1.dp
): Modifier {
    // The same corner radius shapes both the shadow rect and the clip, so their corners line up.
    val shape = RoundedCornerShape(cornerRadius)
    // Primary text color at 4% alpha gives a very faint shade.
    val shadowColor = AppColor.Text.primary.copy(alpha = 0.04f)

    return this
        .drawBehind {
            // The Dp is converted to pixels inside the draw scope because density is only known
            // there. For example, 1dp at density 2 gives 2px.
            val elevationPx = elevation.toPx()

            // outer shadow approximation (very low alpha)
            drawRoundRect(
                color = shadowColor,
                topLeft = Offset(0f, 0f),
                size = Size(size.width, size.height + elevationPx), // extends below by elevation
                cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
            )
        }
        .clip(shape)
        .background(backgroundColor)
}
