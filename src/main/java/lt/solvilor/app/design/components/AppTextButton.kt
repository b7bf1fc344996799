/*
 * Draws a fixed-height text button whose corner radius is half its height, so every width gets
 * round ends. One size value picks the height, the side padding and the label style together, and
 * the colours object supplies the fill and the text colour.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import lt.solvilor.app.design.style.AppFont

/**
 * Pill-shaped label in the given colours. With a null onClick it takes no clicks, so a parent can
 * handle them.
 */
@Composable
fun AppTextButton(
    text: String,
    modifier: Modifier = Modifier,
    buttonColors: AppTextButtonColors = AppTextButtonColors.primary,
    buttonSize: AppButtonSize = AppButtonSize.Medium,
    onClick: (() -> Unit)?,
) {
    // For Medium, 40dp high, this gives 20dp corners.
    val shape = RoundedCornerShape(buttonSize.height / 2)
    // clip comes before background and clickable, so the fill and the press ripple both keep the
    // pill shape. padding comes last, so it insets only the label.
    Box(
        modifier = modifier
            .height(buttonSize.height)
            .clip(shape)
            .background(buttonColors.containerColor, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = buttonSize.textPadding),
        contentAlignment = Alignment.Center
    ) {
        AppText(
            text = text,
            style = when (buttonSize) {
                AppButtonSize.Small -> AppFont.labelSmall
                AppButtonSize.Medium -> AppFont.labelMedium
                AppButtonSize.Large -> AppFont.labelLarge
            },
            color = buttonColors.contentColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
