/*
 * Renders an HTML string inside a classic TextView hosted in Compose. It copies the font size,
 * line height and color from the Compose text style onto the view. Plain newlines are turned into
 * line breaks before the HTML is parsed.
 */
package lt.solvilor.app.design.components

import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

@Composable
fun AppHTMLText(
    html: String,
    style: TextStyle = AppFont.bodyLarge,
    color: Color = AppColor.Text.primary,
    colorOverride: Color? = null,
    modifier: Modifier = Modifier
) {
    val fontSize = style.fontSize.value
    // The line height is passed as a multiplier of the font size, so a 24sp line height with 16sp
    // text gives 1.5.
    val lineHeightRatio = (style.lineHeight.value / fontSize)
    val finalColor = colorOverride ?: color
    // HTML parsing ignores plain newlines, so they become explicit br tags to keep the original
    // line breaks.
    val safeHtml = html.replace("\n", "<br/>")
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                // Assigning textSize a bare float is read as sp, which matches the unit of the
                // style's font size.
                textSize = fontSize
                setTextColor(finalColor.toArgb())
                setLineSpacing(0f, lineHeightRatio)
                gravity = Gravity.START
            }
        },
        modifier = modifier,
        update = { tv ->
            tv.text =
                HtmlCompat.fromHtml(
                    safeHtml,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            tv.setTextColor(finalColor.toArgb())
            tv.textSize = fontSize
            tv.setLineSpacing(0f, lineHeightRatio)
        }
    )
}
