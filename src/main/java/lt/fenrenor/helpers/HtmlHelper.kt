package lt.fenrenor.helpers

import android.content.Context

object HtmlHelper {

    /**
     * Wraps an HTML fragment into a full document for a WebView, scaled to the device width and
     * tagged with the device language.
     */
    fun formatHtmlDoc(context: Context, body: String): String {
        val language = context.resources.configuration.locales[0].language
        return "<!DOCTYPE html><html lang=\"$language\"><head><meta charset=\"utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>body{margin:0;font-family:sans-serif;font-size:16px;color:#172E62;}" +
                "img{max-width:100%;height:auto;}a{color:#4057E3;}</style>" +
                "</head><body>$body</body></html>"
    }
}
