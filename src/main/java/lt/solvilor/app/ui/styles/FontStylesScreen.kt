/*
 * Shows every style from AppFont as one text line written in that style, naming the style with its
 * size, line height, weight and letter spacing, so the type scale can be checked by eye.
 * FontStylesScreen walks a fixed name-to-style map and hands each pair to FontDisplay, which
 * builds the label from the style's own values. The preview wraps the screen in PreviewColumn.
 */
package lt.solvilor.app.ui.styles

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun FontStylesScreen() {
    // mapOf keeps insertion order, so rows appear exactly in the order listed here.
    val fontNameToStyle = mapOf(
        "TitleXLarge" to AppFont.titleXLarge,
        "TitleLarge" to AppFont.titleLarge,
        "TitleMedium" to AppFont.titleMedium,
        "TitleSmall" to AppFont.titleSmall,
        "HeadingMedium" to AppFont.headingMedium,
        "HeadingSmall" to AppFont.headingSmall,
        "LabelLarge" to AppFont.labelLarge,
        "LabelMedium" to AppFont.labelMedium,
        "LabelSmall" to AppFont.labelSmall,
        "LabelTiny" to AppFont.labelTiny,
        "BodyLarge" to AppFont.bodyLarge,
        "BodyLargeBold" to AppFont.bodyLargeBold,
        "BodyMedium" to AppFont.bodyMedium,
        "BodyMediumBold" to AppFont.bodyMediumBold,
        "BodySmall" to AppFont.bodySmall,
        "Units" to AppFont.units,
        "UnitsTiny" to AppFont.unitsTiny,
        "Overline" to AppFont.overline,
        "DisplayXLarge" to AppFont.displayXLarge,
        "DisplayLarge" to AppFont.displayLarge,
        "DisplayMedium" to AppFont.displayMedium,
        "DisplaySmall" to AppFont.displaySmall,
    )
    // Only horizontal scrolling is set, so lines wider than the screen can be scrolled sideways
    // but rows past the bottom edge are not reachable by scrolling.
    Column(modifier = Modifier.horizontalScroll(rememberScrollState())) {
        fontNameToStyle.forEach { (name, fontStyle) ->
            FontDisplay(fontName = name, style = fontStyle)
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * The label comes out as "name size/lineHeight - weight - spacing"; a style of 24.5sp on 32sp,
 * weight 600 and spacing 0.5 gives "Name 24/32 - 600 - 0.5", because toInt drops the fraction.
 */
@Composable
private fun FontDisplay(fontName: String, style: TextStyle) {
    // An unset line height has a NaN value, which toInt turns into 0; a null fontWeight prints as
    // "null".
    Text(
        color = AppColor.Text.primary,
        style = style,
        text = "$fontName ${style.fontSize.value.toInt()}/${style.lineHeight.value.toInt()} - ${style.fontWeight?.weight} - ${style.letterSpacing.value}"
    )
}

@DevicePreview
@Composable
private fun FontStylesScreenPreview() {
    PreviewColumn {
        FontStylesScreen()
    }
}
