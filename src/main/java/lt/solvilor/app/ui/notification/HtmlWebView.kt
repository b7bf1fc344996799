/*
 * Shows an HTML string inside an Android WebView embedded in Compose, sending link taps and taps
 * on empty areas to two callbacks. The factory builds and configures the WebView, and the update
 * lambda loads the HTML into it. Link navigation is intercepted so the WebView itself never moves
 * to another page. After each page load the view scrolls by one pixel following a short delay.
 */
package lt.solvilor.app.ui.notification

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun HtmlWebView(
    modifier: Modifier = Modifier,
    htmlContent: String,
    onLinkClicked: (String) -> Unit = {},
    onWebViewClick: () -> Unit = {}
) {
    // Keyed on both callbacks, so a new factory lambda is made only when one of them changes;
    // AndroidView creates the WebView from it.
    val factory = remember(onLinkClicked, onWebViewClick) {
        { context: Context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    // Any non-null URL goes to onLinkClicked, and returning true keeps the WebView
                    // from loading it; a null URL falls back to default handling.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        if (url != null) {
                            onLinkClicked(url)
                            return true
                        }
                        return false
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // The scroll to (1, 1) runs 100 ms after the page finishes, on the view's
                        // own handler.
                        view?.postDelayed({
                            view.scrollTo(1, 1)
                        }, 100)
                    }
                }

                // A tap that did not hit a link or other element counts as a click on the view itself
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Waits 100 ms after the finger lifts before reading the hit test;
                        // UNKNOWN_TYPE means nothing recognised was under the touch.
                        postDelayed({
                            val hitTestResult = hitTestResult
                            if (hitTestResult.type == WebView.HitTestResult.UNKNOWN_TYPE) {
                                onWebViewClick()
                            }
                        }, 100)
                    }
                    // Returning false leaves the touch to the WebView, so scrolling and link taps
                    // still work.
                    false
                }
            }
        }
    }

    // Keyed on htmlContent, so new content gives a new lambda, which reloads the page with a null
    // base URL.
    val update = remember(htmlContent) {
        { webView: WebView ->
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
        }
    }

    AndroidView(
        factory = factory,
        modifier = modifier.wrapContentHeight(),
        update = update
    )
}
