/*
 * Draws a small pill-shaped status label whose colors all come from its AppStatusBadgeType. The
 * composable gets its background, border, dot and text colors from four private when-lookups keyed
 * on the type, so one enum value sets the whole palette. The leading slot shows either a warning
 * image or a colored dot. A trailing info icon appears only for the Red type when showDot is set.
 * Taps go to onClick with no visual press indication.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppStatusBadge(
    label: String,
    type: AppStatusBadgeType,
    showIcon: Boolean = false,
    showDot: Boolean = false,
    onClick: () -> Unit = { },
) {
    // Remembered so the same source survives recomposition; because indication is null, a tap
    // gives no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here: background and border are drawn before padding, so the padding
    // sits inside the pill. A 24dp height minus 4dp top and bottom padding leaves 16dp, which
    // matches the warning image size. The 12dp corner radius is half the height, so the ends are
    // fully round.
    Row(
        modifier = Modifier
            .height(24.dp)
            .background(
                color = backgroundColor(type),
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 1.dp,
                color = borderColor(type),
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Exactly one leading element is drawn: the 16dp warning image replaces the dot rather
        // than sitting next to it.
        if (showIcon) {
            Image(
                painter = painter(AppIcons.alertTriangleRed),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )
        } else {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(dotColor(type), CircleShape)
            )
        }
        Spacer(Modifier.width(4.dp))
        Text(
            text = label,
            color = textColor(type),
            style = AppFont.unitsTiny
        )

        // showDot adds an info icon only for Red. For every other type it has no effect, and it
        // never controls the leading dot.
        if (showDot) {
            if (type == AppStatusBadgeType.Red) {
                Spacer(Modifier.width(4.dp))
                Icon(
                    painter = painter(AppIcons.info),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp),
                    tint = dotColor(type)
                )
            }
        }
    }
}

/**
 * Each lookup is an exhaustive when over the enum, so adding a new AppStatusBadgeType constant
 * will not compile until every lookup has a branch for it.
 */
private fun backgroundColor(type: AppStatusBadgeType): Color =
    when (type) {
        AppStatusBadgeType.Green -> AppColor.Background.mint
        AppStatusBadgeType.Yellow -> AppColor.Background.yellow
        AppStatusBadgeType.Red -> AppColor.Background.red
        AppStatusBadgeType.Blue -> AppColor.Background.neutralBlue
        AppStatusBadgeType.Grey -> AppColor.Background.grey
    }

/**
 * This color also tints the trailing info icon for Red.
 */
private fun dotColor(type: AppStatusBadgeType): Color =
    when (type) {
        AppStatusBadgeType.Green -> AppColor.Accent.mintGreen
        AppStatusBadgeType.Yellow -> AppColor.Accent.yellow
        AppStatusBadgeType.Red -> AppColor.Accent.red
        AppStatusBadgeType.Blue -> AppColor.Accent.neutralBlue
        AppStatusBadgeType.Grey -> AppColor.Neutrals.coolGrey4
    }

private fun textColor(type: AppStatusBadgeType): Color =
    when (type) {
        AppStatusBadgeType.Green -> AppColor.Text.mintDark
        AppStatusBadgeType.Yellow -> AppColor.Text.yellowDark
        AppStatusBadgeType.Red -> AppColor.Text.redDark
        AppStatusBadgeType.Blue -> AppColor.Text.neutralBlueDark
        AppStatusBadgeType.Grey -> AppColor.Text.secondary
    }

/**
 * Grey uses the shared border token, while the other four types use fixed ARGB literals with
 * partial alpha.
 */
private fun borderColor(type: AppStatusBadgeType): Color =
    when (type) {
        AppStatusBadgeType.Green -> Color(0x4D00D3B7)
        AppStatusBadgeType.Yellow -> Color(0x66EECF4E)
        AppStatusBadgeType.Red -> Color(0x4DEF404A)
        AppStatusBadgeType.Blue -> Color(0x4D2D93E2)
        AppStatusBadgeType.Grey -> AppColor.Border.normal
    }


@Preview
@Composable
private fun AppStatusBadgePreview() {
    return PreviewColumn {
    }
}
