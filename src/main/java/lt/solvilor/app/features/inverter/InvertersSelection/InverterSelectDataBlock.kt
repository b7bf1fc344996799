/*
 * Draws one selectable inverter row: a leading image, a title and subtitle, and a trailing status
 * icon, with the whole row clickable. The isAdded flag drives every visual switch here: it picks
 * the trailing icon and its tint, fades the leading image to 30% opacity and greys both texts. The
 * preview at the end shows the not-added state with a local painter.
 */
package lt.solvilor.app.features.inverter.InvertersSelection

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

/**
 * When onClick is null the row is still clickable, so a tap shows feedback but does nothing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun InverterSelectDataBlock(
    title: String,
    subtitle: String,
    isAdded: Boolean,
    icon: Painter? = null,
    iconUri: Uri? = null,
    onClick: (() -> Unit)?
) {
    // A check circle marks an already added inverter, and a plus offers to add it.
    val iconId = if (isAdded) {
        AppIcons.checkCircle
    } else {
        AppIcons.plus
    }
    val iconTint = if (isAdded) {
        AppColor.Dark.green
    } else {
        AppColor.Neutrals.coolGrey4
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick?.invoke() },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A local painter takes precedence; otherwise the icon is loaded from its URI
        if (icon != null) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(56.dp)
                    .alpha(if (isAdded) 0.3f else 1f)
            )
        } else if (iconUri != null) {
            // When both icon and iconUri are null, no leading image is drawn and the text column
            // starts at the row's left edge.
            GlideImage(
                model = iconUri,
                contentDescription = title,
                modifier = Modifier
                    .size(56.dp)
                    .alpha(if (isAdded) 0.3f else 1f)
            )
        }
        // weight(1f) gives the texts all width left after the 56dp image, the 22dp icon and the
        // 16dp gaps, so the status icon stays pinned to the right end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppText(
                text = title,
                style = AppFont.labelLarge,
                color = if (isAdded) AppColor.Neutrals.coolGrey4 else AppColor.Text.primary
            )
            AppText(
                text = subtitle,
                style = AppFont.bodyMedium,
                color = if (isAdded) AppColor.Neutrals.coolGrey4 else AppColor.Neutrals.coolGrey6,
            )
        }
        // The tint recolors the painter, so a green tint on the check circle marks the added
        // state.
        Icon(
            painter = iconId.painter(),
            contentDescription = null,
            modifier = Modifier
                .size(22.dp),
            tint = iconTint,
        )
    }
}

@PreviewLightDark
@Composable
private fun SelectInverterBottomSheetPreview() {
    val iconHeating = AppIcons.Misc.heating.painter()
    // With isAdded false, the image shows at full opacity with a plus icon and normal text colors.
    InverterSelectDataBlock(
        title = "aaa",
        subtitle = "aaa",
        isAdded = false,
        icon = iconHeating,
        onClick = {}
    )
}
