/*
 * Builds the color, spacing and text-style holders for a two-line list item. Every parameter has a
 * default taken from AppColor, AppFont or a fixed dp value. Callers pass named arguments only for
 * the values they want to change and keep the rest. The three factories do not depend on each
 * other, so they can be called in any order, and each call returns a new data-class instance.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

@Suppress("FunctionName")
object TwoLineListItemDefaults {
    /**
     * The container defaults to white, the text and icon colors to AppColor.Text shades, and the
     * pressed color to an AppColor.Opacity shade.
     */
    fun colors(
        container: Color = Color.White,
        pressed: Color = AppColor.Opacity.coolGrey12,
        titleColor: Color = AppColor.Text.primary,
        subtitleColor: Color = AppColor.Text.secondary,
        trailingIconTint: Color = AppColor.Text.quaternary
    ): TwoLineListItemColors = TwoLineListItemColors(
        container = container,
        pressed = pressed,
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        trailingIconTint = trailingIconTint
    )

    /**
     * Every default is 16.dp except the 12.dp corner radius, the 4.dp title-to-subtitle gap and
     * the 8.dp subtitle bottom spacing.
     */
    fun metrics(
        cornerRadius: Dp = 12.dp,
        horizontalPadding: Dp = 16.dp,
        verticalPadding: Dp = 16.dp,
        iconTextSpacing: Dp = 16.dp,
        titleSubtitleSpacing: Dp = 4.dp,
        textTrailingIconSpacing: Dp = 16.dp,
        subtitleBottomSpacing: Dp = 8.dp
    ): TwoLineListItemMetrics = TwoLineListItemMetrics(
        cornerRadius = cornerRadius,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        iconTextSpacing = iconTextSpacing,
        titleSubtitleSpacing = titleSubtitleSpacing,
        textTrailingIconSpacing = textTrailingIconSpacing,
        subtitleBottomSpacing = subtitleBottomSpacing
    )

    /**
     * The subtitle default keeps bodyMedium but replaces its line height with 20.sp.
     */
    fun typography(
        titleStyle: TextStyle = AppFont.labelLarge,
        subtitleStyle: TextStyle = AppFont.bodyMedium.copy(lineHeight = 20.sp)
    ): TwoLineListItemTypography = TwoLineListItemTypography(
        titleStyle = titleStyle,
        subtitleStyle = subtitleStyle
    )
}
