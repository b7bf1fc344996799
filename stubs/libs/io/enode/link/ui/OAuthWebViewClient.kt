// Stand-in for the unserved part of the Enode Link SDK: runs an OAuth flow in the external web view and captures its redirect.
package io.enode.link.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.enode.link.model.OAuthCaptureConfig
import io.enode.link.util.KitContext

class OAuthWebViewClient(private val kitContext: KitContext) : WebViewClient() {

    private var captureConfig: OAuthCaptureConfig? = null

    fun configureOAuthCapture(config: OAuthCaptureConfig, authorizeUrl: String) {
        captureConfig = config
        kitContext.activity.runOnUiThread {
            val webView = kitContext.externalWebView
            webView.webViewClient = this
            webView.settings.javaScriptEnabled = true
            webView.loadUrl(authorizeUrl, config.interceptConfig.headers)
            kitContext.setExternalWebViewEnabled(true) { _ -> kitContext.setExternalWebViewEnabled(false) }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val config = captureConfig ?: return false
        val uri = request?.url ?: return false
        if (!uri.toString().startsWith(config.interceptUrl)) return false

        captureConfig = null
        // The query of the captured redirect (code, state, ...) is handed on to the return URL.
        val query = uri.encodedQuery
        val returnUrl = if (query.isNullOrEmpty()) config.returnUrl
            else config.returnUrl + (if (config.returnUrl.contains('?')) "&" else "?") + query
        synchronized(listeners) { listeners.toList() }.forEach { it.onOAuthCaptureFinished(returnUrl) }
        return true
    }

    companion object {
        private val listeners = mutableSetOf<OAuthCaptureListener>()

        fun addListener(listener: OAuthCaptureListener) {
            synchronized(listeners) { listeners.add(listener) }
        }

        fun removeAllListeners() {
            synchronized(listeners) { listeners.clear() }
        }
    }
}
