/*
 * Draws a tappable form field that looks like a text input: a rounded, bordered box with an
 * optional label, the value or a placeholder, and an optional trailing icon, plus optional
 * supporting text below. The state picks a five-color palette from the local colors function,
 * which is destructured by position before layout starts. Taps go to onClick through
 * noRippleClickable, whose enabled flag is false only in the Disabled state.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.painter
import lt.fenrenor.extension.noRippleClickable

@Composable
fun AppFormSelector(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String? = null,
    placeholder: String = "",
    supportingText: String? = null,
    trailingIcon: AppIcon? = null,
    state: AppTextFieldState = AppTextFieldState.Default,
    onClick: () -> Unit = {},
) {
    // Each branch returns five colors in a fixed order: surface, border, label, placeholder,
    // supporting text. The destructuring below reads them by index, so reordering or dropping an
    // entry gives the wrong color to a role or breaks it.
    fun colors() = when (state) {
        AppTextFieldState.Default -> listOf(
            AppColor.Neutrals.white,
            AppColor.Border.dark,
            AppColor.Text.secondary,
            AppColor.Text.quaternary,
            AppColor.Text.secondary
        )

        // Error tints the surface red, draws a red accent border and uses the same dark red for
        // both the label and the supporting text.
        AppTextFieldState.Error -> listOf(
            AppColor.Background.red,
            AppColor.Accent.red,
            AppColor.Dark.red,
            AppColor.Text.tertiary,
            AppColor.Dark.red,
        )

        AppTextFieldState.Focused -> listOf(
            AppColor.Neutrals.white,
            AppColor.brightBlue60,
            AppColor.Text.secondary,
            AppColor.Text.quaternary,
            AppColor.Text.secondary
        )

        AppTextFieldState.Disabled -> listOf(
            AppColor.Neutrals.coolGrey2,
            AppColor.Border.normal,
            AppColor.Text.tertiary,
            AppColor.Text.quaternary,
            AppColor.Text.tertiary
        )
    }

    // List's componentN functions back this destructuring. Every branch holds exactly five items;
    // a shorter list would throw at component5 when the field is composed.
    val (surfaceColor, borderColor, labelColor, placeholderColor, supportColor) = colors()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .background(color = surfaceColor, shape = RoundedCornerShape(8.dp))
                .border(width = 2.dp, color = borderColor, shape = RoundedCornerShape(8.dp))
                .noRippleClickable(enabled = state != AppTextFieldState.Disabled) { onClick() }
                .padding(
                    horizontal = 16.dp,
                    vertical = if (label != null) 12.dp else 20.dp
                )
                .fillMaxWidth(),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(0.dp)
                ) {
                    if (label != null) {
                        Text(
                            text = label,
                            style = AppFont.units,
                            color = labelColor,
                        )
                    }

                    // This spacer is added even when there is no label, so the value row always
                    // sits 2dp below the label or the top padding.
                    Spacer(Modifier.height(2.dp))

                    // The height is fixed at 24dp and clipped, so a value or placeholder taller
                    // than 24dp is cut off rather than growing the box.
                    Box(
                        modifier = Modifier
                            .height(24.dp)
                            .clipToBounds(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The placeholder shows only when the value is empty and the placeholder
                        // is non-empty. If both are empty, the else branch draws an empty Text.
                        if (value.isEmpty() && placeholder.isNotEmpty()) {
                            Text(
                                text = placeholder,
                                style = AppFont.bodyLarge,
                                color = placeholderColor,
                            )
                        } else {
                            // The value color is always primary and does not follow the state,
                            // unlike the label and placeholder colors.
                            Text(
                                text = value,
                                style = AppFont.bodyLarge,
                                color = AppColor.Text.primary,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }

                if (trailingIcon != null) {
                    Spacer(Modifier.width(16.dp))

                    // The icon has an empty content description and the same quaternary tint in
                    // every state.
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = trailingIcon.painter(),
                        contentDescription = "",
                        tint = AppColor.Text.quaternary
                    )
                }
            }
        }

        // Supporting text sits 4dp below the box and is inset 16dp on both sides, matching the
        // box's inner horizontal padding.
        if (supportingText != null) {
            Spacer(Modifier.height(4.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = 16.dp)
            ) {
                Text(
                    style = AppFont.units,
                    text = supportingText,
                    modifier = Modifier.padding(end = 16.dp),
                    color = supportColor,
                )
            }
        }
    }
}
