package lt.solvilor.app.design.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * Text in one of the AppFont styles. font, appFont and textStyle are other names for style,
 * textColor for color, and alignment and align for textAlign; a caller sets one name of each.
 * text may be a String or an AnnotatedString.
 */
@Composable
fun AppText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    style: TextStyle = AppFont.bodyMedium,
    color: Color = AppColor.Text.primary,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    font: TextStyle = style,
    appFont: TextStyle = font,
    textStyle: TextStyle = appFont,
    textColor: Color = color,
    alignment: TextAlign? = textAlign,
    align: TextAlign? = alignment,
) {
    Text(
        text = text as? AnnotatedString ?: AnnotatedString(text.toString()),
        modifier = modifier,
        style = textStyle,
        color = textColor,
        textAlign = align,
        maxLines = maxLines,
        overflow = overflow,
    )
}
