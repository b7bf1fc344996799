/*
 * Renders a full-width, rounded list row with an optional leading icon, a one-line title, an
 * optional one-line subtitle, optional extra content and an optional trailing icon. Colours,
 * metrics and typography come from the default objects unless the caller passes its own. Press
 * feedback works through a remembered interaction source. That source reports presses only when
 * the row is clickable, so only a pressed clickable row swaps its white background for the grey
 * tint. A modifier helper dims rows that are not selectable, and three previews show common slot
 * combinations.
 */
package lt.solvilor.app.design.components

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor

@Composable
fun AppTwoLineListItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    iconPainter: Painter? = null,
    iconBackgroundColor: Color? = null,
    iconTint: Color? = null,
    trailingPainter: Painter? = null,
    trailingTint: Color? = null,
    selectable: Boolean = true,
    belowSubtitleContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    colors: TwoLineListItemColors = TwoLineListItemDefaults.colors(),
    metrics: TwoLineListItemMetrics = TwoLineListItemDefaults.metrics(),
    typography: TwoLineListItemTypography = TwoLineListItemDefaults.typography()
) {
    // Детект нажатия для подсветки контейнера
    val interaction = remember { MutableInteractionSource() }
    // This stays false unless the clickable modifier below is attached with this same source. That
    // happens only when onClick is non-null and selectable is true, so a disabled or click-less
    // row never shows the pressed colour.
    val pressed by interaction.collectIsPressedAsState()

    val container = RoundedCornerShape(metrics.cornerRadius)
    // The pressed tint takes the place of the ripple, which is switched off below with indication
    // = null.
    val bg = if (pressed) AppColor.Opacity.coolGrey12 else AppColor.Neutrals.white

    // Modifier order matters here. The background is painted with the rounded shape, and clip
    // keeps the press area inside the corners. Padding comes after clickable, so the padded margin
    // is still part of the tap target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(bg, container)
            .clip(container)
            .then(
                if (onClick != null && selectable)
                    Modifier.clickable(interactionSource = interaction, indication = null, onClick = onClick)
                else Modifier
            )
            .padding(
                horizontal = metrics.horizontalPadding,
                vertical = metrics.verticalPadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ── ЛЕВАЯ ИКОНКА (с фоном, если задан iconBackgroundColor)
        if (iconPainter != null) {
            // The background box adds 8dp of padding on each side, so the leading icon takes 40dp
            // instead of 24dp. With no iconTint, both branches leave the painter's own colours
            // untouched.
            if (iconBackgroundColor != null) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(iconBackgroundColor)
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = iconPainter,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = iconTint ?: Color.Unspecified,
                    )
                }
            } else {
                Icon(
                    painter = iconPainter,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = iconTint ?: Color.Unspecified,
                )
            }
            // This spacer is added only when a leading icon exists, so a row with only text starts
            // right at the horizontal padding.
            Spacer(Modifier.width(metrics.iconTextSpacing))
        }

        // Текстовый блок (title / subtitle)
        // Контейнер для текста (заголовок/подпись/контент под подписью)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Заголовок — фиксированная высота 24, текст по вертикали ПО ЦЕНТРУ
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The fixed 24dp height keeps the title line the same height whatever the font
                // metrics are. The single line is cut with an ellipsis inside the width that
                // weight(1f) leaves after the icons.
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = title,
                        color = colors.titleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.titleStyle
                    )
                }
            }

            // Подпись — фиксированная высота 20, текст по вертикали ПО ЦЕНТРУ
            if (!subtitle.isNullOrBlank()) {
                // The subtitle row is reached only for a non-blank subtitle. A null, empty or
                // whitespace-only subtitle drops this 20dp line, and the row shrinks to the title
                // plus padding.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .align(Alignment.CenterVertically),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = subtitle,
                            color = colors.subtitleColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.subtitleStyle
                        )
                    }
                }
            }

            if (belowSubtitleContent != null) {
                // titleSubtitleSpacing is placed only here, above the extra content. The title and
                // subtitle rows stack with no gap between them.
                Spacer(Modifier.height(metrics.titleSubtitleSpacing))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    belowSubtitleContent()
                }
            }
        }

        // ── ПРАВАЯ ИКОНКА (и точно так же без собственных паддингов)
        if (trailingPainter != null) {
            // Unlike the leading icon, the trailing icon falls back to colors.trailingIconTint
            // rather than Color.Unspecified, so it is tinted even when no trailingTint is given.
            Spacer(Modifier.width(metrics.textTrailingIconSpacing))
            Icon(
                painter = trailingPainter,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = trailingTint ?: colors.trailingIconTint
            )
        }
    }
}

/**
 * Returns the receiver unchanged when selectable. Otherwise it applies 0.6 alpha, which draws the
 * element and its children at 60% opacity. The callers chain it onto the modifier they pass in.
 */
@Composable
fun Modifier.dimIfNotSelectable(selectable: Boolean): Modifier =
    if (selectable) this else this.alpha(0.6f)

@Preview(showBackground = true)
@Composable
private fun Preview_Subtitle_Trailing() {
    // With only a subtitle and a trailing painter, the text begins at the left padding and the
    // trailing icon uses the default trailing tint.
    AppTwoLineListItem(
        title = "Usage statistics",
        subtitle = "Last month vs. average",
        trailingPainter = painterResource(id = R.drawable.ic_appliances)
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview_LeadingPlain() {
    // Because iconBackgroundColor and iconTint are null, the plain 24dp Icon branch is used and
    // the drawable keeps its own colours.
    AppTwoLineListItem(
        title = "Favorites",
        subtitle = "Your saved items",
        iconPainter = painterResource(id = R.drawable.ic_alert_triangle)
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview_LeadingWithBg_And_Trailing() {
    // Every slot is filled here. The leading icon gets a tinted 40dp background box, and
    // belowSubtitleContent adds the titleSubtitleSpacing gap before the chip row.
    AppTwoLineListItem(
        title = "Notifications",
        subtitle = "Enabled",
        iconPainter = painterResource(id = R.drawable.ic_bell),
        iconBackgroundColor = AppColor.Opacity.coolGrey12,
        iconTint = AppColor.Text.primary,
        trailingPainter = painterResource(id = R.drawable.ic_notification),
        belowSubtitleContent = {
            StatusChip(
                size = StatusChipSize.COMPACT,
                status = StatusChipStatus.CONNECTED)
        }
    )
}
