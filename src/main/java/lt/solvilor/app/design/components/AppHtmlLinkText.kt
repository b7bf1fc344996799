/*
 * Renders an HTML string as Compose text whose links are coloured, optionally underlined, and
 * opened in another app when tapped. The HTML is parsed into a spanned string, whose plain text
 * and URLSpan ranges become an annotated string with a "URL" annotation and a link style per span.
 * Text writes its layout into shared state, and the tap handler uses that layout to turn a tap
 * position into a character offset, look up a URL annotation there and launch a VIEW intent. Taps
 * before the first layout, or away from any link, do nothing.
 */
package lt.solvilor.app.design.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

@Composable
fun AppHtmlLinkText(
    html: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    linkColor: Color = style.color,
    underlineLinks: Boolean = true,
) {
    val spanned = remember(html) {
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    val annotated = remember(spanned, linkColor, underlineLinks) {
        buildAnnotatedString {
            // Only the plain text is kept, so HTML styling other than links is dropped; span
            // offsets from spanned index this same text, so link ranges line up.
            append(spanned.toString())

            spanned
                .getSpans(0, spanned.length, URLSpan::class.java)
                .forEach { urlSpan ->
                    val start = spanned.getSpanStart(urlSpan)
                    val end = spanned.getSpanEnd(urlSpan)
                    val url = urlSpan.url

                    // A lookup with start equal to end finds any annotation covering that offset,
                    // e.g. a link over offsets 6 to 10 is found by a tap at offset 7.
                    addStringAnnotation(
                        tag = "URL",
                        annotation = url,
                        start = start,
                        end = end,
                    )
                    addStyle(
                        style = SpanStyle(
                            color = linkColor,
                            textDecoration = if (underlineLinks) {
                                TextDecoration.Underline
                            } else {
                                TextDecoration.None
                            },
                        ),
                        start = start,
                        end = end,
                    )
                }
        }
    }

    val context = LocalContext.current
    // Stays null until Text reports its first layout; taps before then are ignored.
    var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
    // The handler reads layout only when a tap arrives, so it always uses the latest layout
    // without being rebuilt.
    val pointerHandler = remember(annotated, context) {
        PointerInputEventHandler {
            detectTapGestures { position ->
                val textLayout = layout ?: return@detectTapGestures
                val offset = textLayout.getOffsetForPosition(position)
                annotated
                    .getStringAnnotations(
                        tag = "URL",
                        start = offset,
                        end = offset,
                    )
                    .firstOrNull()
                    ?.let { annotation ->
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))
                        } catch (e: ActivityNotFoundException) {
                            // No installed app can open this link, so the tap is ignored.
                        }
                    }
            }
        }
    }

    // Keying pointerInput on annotated and the handler restarts tap detection whenever the text or
    // handler changes.
    Text(
        text = annotated,
        modifier = modifier.pointerInput(annotated, pointerHandler),
        style = style,
        onTextLayout = { layout = it },
    )
}
