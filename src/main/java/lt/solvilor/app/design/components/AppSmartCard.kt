/*
 * Draws a tappable rounded card with an optional icon above a title, styled by its selected,
 * disabled and pressed states. A remembered interaction source goes to the clickable modifier and
 * is also read back as a pressed flag, which feeds the background choice on each recomposition.
 * Selection adds a faint shadow, and disabling changes the icon and text colour. A preview renders
 * one card.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppSmartCard(
    title: String,
    icon: AppIcon?,
    isSelected: Boolean,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition, and the clickable below reports
    // presses into it. Its indication is null, so the background change is the only press
    // feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val radius = 12.dp
    val shape = RoundedCornerShape(radius)

    // Branch order matters. A disabled, unselected card stays coolGrey12 even while pressed.
    // Selection beats both other states, so isDisabled true with isSelected true gives white. The
    // pressed shade only shows on an enabled, unselected card.
    val backgroundColor = when {
        isDisabled && !isSelected -> AppColor.Opacity.coolGrey12
        isSelected -> AppColor.Neutrals.white
        isPressed -> AppColor.Opacity.coolGrey24
        else -> AppColor.Opacity.coolGrey12
    }

    val contentColor = if (isDisabled) AppColor.Text.quaternary else AppColor.Primary.deepBlue
    val elevation = if (isSelected) 1.dp else 0.dp

    // Shadow comes before clip so it is not cut off, and clip comes before background so the fill
    // follows the 12.dp corners. Padding comes last, so the padded area is inside the tap target.
    Column(
        modifier = modifier
            .shadow(
                elevation = elevation,
                shape = shape,
                spotColor = AppColor.Primary.deepBlue.copy(alpha = 0.04f)
            )
            .clip(shape)
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            )
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null icon only the title remains, so the 4.dp spacing never applies.
        if (icon != null) {
            Icon(
                painter = icon.painter(),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = contentColor
            )
        }

        AppText(
            text = title,
            style = AppFont.bodySmall,
            color = contentColor
        )
    }
}

// MARK: - Preview

@Composable
@Preview(group = "AppButton")
private fun AppButtonPreview() {
    val icons = listOf(
        AppButtonIcon.None,
        AppButtonIcon.Start(AppIcons.info),
        AppButtonIcon.End(AppIcons.info)
    )
    PreviewColumn {
        AppSmartCard(
            title = "Smart card",
            icon = AppIcons.info,
            isSelected = false,
            isDisabled = false,
            onClick = {}
        )
    }
}
