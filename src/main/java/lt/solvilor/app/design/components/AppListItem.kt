/*
 * Draws a single fixed-height list row made of an optional leading icon, a one-line title and an
 * optional trailing icon. It shows a grey background while pressed instead of a ripple. One
 * interaction source is shared by the clickable modifier and the pressed-state reader, so the
 * background follows touches on the row. The leading slot prefers a tinted painter and falls back
 * to a base64 image. The trailing slot appears only when both a painter and a tint are given.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.feature.menu.menu.components.ImageBase64

/**
 * A null onClick turns off click handling, so the row never reports presses and never highlights;
 * the default empty lambda keeps the row clickable while doing nothing.
 */
@Composable
fun AppListItem(
    title: String,
    startIconSrc: String? = null,
    startIcon: Painter? = null,
    startIconTint: Color? = null,
    endIcon: Painter? = null,
    endIconTint: Color? = null,
    onClick: (() -> Unit)? = { }
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Reading value here recomposes the item on each press and release, which swaps bgColor
    // between the two colours.
    val isPressed = interactionSource.collectIsPressedAsState().value
    val bgColor = if (isPressed) {
        AppColor.Opacity.coolGrey12
    } else AppColor.Neutrals.white

    // The background is drawn in the rounded shape first, and clip then bounds the later modifiers
    // and the row's children to the same 12dp corners.
    Row(
        modifier = Modifier
            .height(
                height = 58.dp,
            )
            .fillMaxWidth()
            .background(bgColor, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = onClick != null
            ) {
                onClick?.invoke()
            }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when {
            // A painter without a tint is skipped and falls through to startIconSrc. For example,
            // startIcon given alone with startIconSrc null shows no leading icon.
            startIcon != null && startIconTint != null -> {
                Icon(
                    painter = startIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp),
                    tint = startIconTint,
                )
                Spacer(modifier = Modifier.width(16.dp))
            }

            startIconSrc != null -> {
                ImageBase64(
                    modifier = Modifier
                        .size(24.dp),
                    base64String = startIconSrc,
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
        }

        // weight(1f) gives the title whatever width the icons leave. A long title therefore ends
        // in an ellipsis on one line instead of pushing the trailing icon out.
        Text(
            modifier = Modifier
                .weight(weight = 1.0f)
                .padding(vertical = 4.dp),
            text = title,
            color = AppColor.Text.primary,
            style = AppFont.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        when {
            endIcon != null && endIconTint != null -> {
                // The spacer comes before the icon here, while in the leading slot it follows the
                // icon, so the gap always sits between icon and title.
                Spacer(modifier = Modifier.width(16.dp))
                Icon(
                    painter = endIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp),
                    tint = endIconTint,
                )
            }
        }
    }
}

@Preview
@Composable
private fun AppListItemPreview() {
    PreviewColumn {
        // Each preview item passes only a title, so none of them shows an icon.
        AppListItem(
            title = "Dokumentų ir formų vedlys",
        )

        AppListItem(
            title = "Dokumentų ir formų vedlys",
        )
        AppListItem(
            title = "Dokumentų ir formų vedlys",
        )
    }
}
