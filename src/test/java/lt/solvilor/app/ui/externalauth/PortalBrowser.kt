package lt.solvilor.app.ui.externalauth

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import lt.solvilor.app.AppRun
import org.robolectric.Shadows.shadowOf

/**
 * Plays the browser inside the app's WebView, which under Robolectric loads no page: opens the page
 * the WebView was last told to load and hands its redirect to the app's WebViewClient, as a device
 * WebView would.
 */
object PortalBrowser {

    fun webView(run: AppRun): WebView = find(run.current.window.decorView)
        ?: throw AssertionError("No WebView on screen; the screen shows ${run.texts()}")

    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the loaded page without following redirects and navigates to where it redirects. */
    fun signIn(run: AppRun) {
        val page = shadowOf(webView(run)).lastLoadedUrl
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = try {
            connection.getHeaderField("Location")
                ?: throw AssertionError("$page answered ${connection.responseCode} without a redirect")
        } finally {
            connection.disconnect()
        }
        navigate(run, location)
    }

    /** A navigation of the main frame to [url]: the app's client may take it over, else the page loads. */
    fun navigate(run: AppRun, url: String) {
        val view = webView(run)
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        if (!shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request)) view.loadUrl(url)
        run.settle()
    }
}
