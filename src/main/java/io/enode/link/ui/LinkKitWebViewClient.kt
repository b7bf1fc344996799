package io.enode.link.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.enode.link.bridge.ble.BluetoothInterface
import io.enode.link.bridge.oauth.OAuthInterface
import io.enode.link.util.EnodeLog
import io.enode.link.util.KitContext

/**
 * A custom [WebViewClient] reference implementation to handle communications with the Link UI.
 *
 * @property kitContext A [KitContext] reference to the current Link UI session.
 */
class LinkKitWebViewClient(private val kitContext: KitContext) : WebViewClient(), OAuthCaptureListener {
    /**
     * A javascript fragment supplied to this client. The polyfill is used to translate
     * javascript calls into native integration functions. When it is set, it is injected
     * into the page in [onPageStarted]; otherwise [onPageFinished] initializes a
     * server-side polyfill if the page provides one.
     */
    private var polyfill: String? = null

    /**
     * Determines whether [onPageStarted] is permitted to inject the client-side polyfill.
     */
    private var isPolyfillInjectionAllowed = true

    /**
     * A function stored by the [LinkKitWebViewClient.initWebView] method that is used to relay errors
     * to the host application. It is called in [onReceivedSslError] when an SSL certificate could not be
     * validated, and when the Link UI redirected with an error code response.
     */
    private var onErrorCallback: (String, String) -> Unit = { _: String, _: String -> }

    /**
     * A function stored by the [LinkKitWebViewClient.configureLinkRedirectUri] method that relays a
     * successful completion of a Link UI flow. It is executed whenever
     * [LinkKitWebViewClient.shouldOverrideUrlLoading] receives a URL starting with [linkFinishedRedirectUrl].
     */
    private var onLinkFinishedCallback: () -> Unit = {}

    /**
     * The Link UI redirect url used to determine whether the current redirect should terminate
     * the Link UI session.
     */
    private var linkFinishedRedirectUrl: String? = null

    /**
     * A handler on the main looper, ensuring any results injected into the web view are
     * evaluated on the main thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Set to true only after AndroidSDKInit has run. Nothing in this class resets it, so later
     * page loads skip the server-side polyfill check.
     */
    private var isServerSidePolyfillInitialized = false
    /**
     * Set by onOAuthCaptureFinished and cleared in onProgressChanged once the return URL has
     * loaded halfway, so third-party cookies are disabled once per OAuth return.
     */
    private var isLoadingOAuthReturnUrl = false

    /**
     * Configure the web view for the current Link UI session, and load the Link UI initial URL.
     * Sets a default [WebView] instance configuration, and installs the javascript interfaces
     * and callback listeners.
     *
     * This method registers `AndroidBluetooth` and `AndroidOAuth`, relaying requests from the
     * Link UI to native methods for performing Bluetooth scanning and OAuth operations.
     */
    fun initWebView(
        urlToLoad: String,
        onError: (error: String, errorDescription: String) -> Unit
    ) {
        onErrorCallback = onError
        // Registers this client so onOAuthCaptureFinished receives the return URL after an OAuth
        // capture.
        OAuthWebViewClient.addListener(this)

        val webView = kitContext.linkKitWebView

        webView.webViewClient = kitContext.linkKitWebViewClient

        // Required for the polyfill, the version info injection and the javascript interfaces
        // below.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // Bind Bluetooth and OAuth callbacks to the WebView
        webView.addJavascriptInterface(BluetoothInterface(kitContext), "AndroidBluetooth")
        webView.addJavascriptInterface(OAuthInterface(kitContext), "AndroidOAuth")

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(
                view: WebView?,
                newProgress: Int
            ) {
                super.onProgressChanged(view, newProgress)

                // Prevent screen flicker by only showing the layout
                //  once the progress is at some minimal threshold
                if (kitContext.rootLayout.visibility != View.VISIBLE) {
                    // Keeps the layout hidden until a quarter of the page has loaded.
                    // onPageFinished shows it anyway if this threshold was never crossed.
                    if (webView.progress >= 25) {
                        kitContext.rootLayout.visibility = View.VISIBLE
                    }
                }

                // After we have finished loading the URL passed to OAuth function calls
                //  disable third-party cookies after the view has been updated
                if (isLoadingOAuthReturnUrl) {
                    // Clearing the flag here makes the external web view disable run only once per
                    // OAuth return load.
                    if (webView.progress >= 50) {
                        kitContext.setExternalWebViewEnabled(false)
                        isLoadingOAuthReturnUrl = false
                    }
                }
            }
        }

        // Loaded last, so the client, settings and interfaces are all in place before the first
        // onPageStarted.
        webView.loadUrl(urlToLoad)
    }

    /**
     * Register a uri and function callback to relay to the developer a successful Link UI
     * session. When the web view intercepts a redirect to a URL starting with [uri],
     * [linkFinishedCallback] is invoked.
     */
    fun configureLinkRedirectUri(uri: String, linkFinishedCallback: () -> Unit) {
        linkFinishedRedirectUrl = uri
        onLinkFinishedCallback = linkFinishedCallback

        EnodeLog.i("$LOG_PREFIX Link UI redirect uri has been configured: $uri")
    }

    /**
     * Configure the Javascript polyfill injected into the Link UI.
     */
    fun configurePolyfill(polyfill: String?) {
        this.polyfill = polyfill
    }

    /**
     * Reject a javascript promise on a specific callback channel. Intended for use with
     * rejecting the result of a promise that returns a success or error condition.
     */
    fun reject(returnChannel: String, exception: Exception) {
        EnodeLog.e("$LOG_PREFIX Rejecting promise on $returnChannel with exception", exception)

        // evaluateJavascript must run on the main thread, and callers of reject may be on another
        // thread.
        handler.post {
            // Escape the message so it stays inside the javascript string literal
            val message = exception.message?.replace("\\", "\\\\")?.replace("\"", "\\\"")
            // Rejection passes null as the result and the message as the error, while resolve
            // passes only the response.
            kitContext.linkKitWebView.evaluateJavascript("${getCallbackFuncName()}(\"$returnChannel\", null, \"$message\");", null)
        }
    }

    /**
     * @see reject
     */
    fun resolve(returnChannel: String, response: String) {
        EnodeLog.i("$LOG_PREFIX Resolving promise on $returnChannel with response '$response'")

        // Escape backslashes before quotes so the response stays inside the javascript string literal
        val quotedResponse = response.replace("\\", "\\\\").replace("\"", "\\\"")
        handler.post {
            // The handler name is read when the posted task runs, so it follows the polyfill
            // configured at that moment.
            val func = getCallbackFuncName()
            val callBackString = "$func(\"$returnChannel\",\"$quotedResponse\");"

            kitContext.linkKitWebView.evaluateJavascript(callBackString, null)
        }
    }

    /**
     * As early as possible during the page load, inject the client-side polyfill if one was
     * configured and the page does not already define `SDKCallbackHandler`.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        EnodeLog.i("$LOG_PREFIX onPageStarted() -- URL: '$url'")

        if (!isPolyfillInjectionAllowed) return

        synchronized(this) {
            val polyfill = this.polyfill
            if (polyfill != null && view != null) {
                // The result arrives JSON-encoded, so a defined function yields the string "true".
                // A handler the page already defines takes precedence over the built-in polyfill.
                view.evaluateJavascript("typeof window['SDKCallbackHandler'] === 'function'") {
                    if (it == "true") {
                        return@evaluateJavascript
                    }
                    view.evaluateJavascript(polyfill, null)
                    // This runs after the polyfill because Object.assign throws if
                    // window._LINK_UI_SDK is still undefined.
                    view.evaluateJavascript(buildSDKVersionInfo(), null)

                    EnodeLog.i("$LOG_PREFIX Injected built-in polyfill")
                }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        EnodeLog.i("$LOG_PREFIX onPageFinished() -- URL: '$url'")

        // Failsafe for if for some reason the webview hasn't been
        //  configured visible yet
        if (kitContext.rootLayout.visibility != View.VISIBLE) {
            kitContext.rootLayout.visibility = View.VISIBLE
        }

        if (isServerSidePolyfillInitialized) return

        synchronized(this) {
            // The server-side path is used only without a client polyfill. This matches
            // getCallbackFuncName, which then targets AndroidCallbackHandler.
            if (polyfill == null && view != null) {
                view.evaluateJavascript("typeof window['AndroidSDKInit'] === 'function'") {
                    if (it == "true") {
                        view.evaluateJavascript("AndroidSDKInit();", null)
                        view.evaluateJavascript(buildSDKVersionInfo(), null)

                        EnodeLog.i("$LOG_PREFIX Initialized server-side polyfill")
                        isServerSidePolyfillInitialized = true
                    } else {
                        EnodeLog.i("$LOG_PREFIX Server-Side Android SDK polyfill was not present, not initializing. Check result $it")
                    }
                }
            }
        }
    }

    /**
     * Called when a link in the UI is about to be loaded by the WebView and we can determine
     * if this request should be handled.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        EnodeLog.i("$LOG_PREFIX shouldOverrideUrlLoading() -- URL: '${request?.url}'")

        // With no request URL, the WebView loads normally.
        val uri = request?.url ?: return false

        // Returning true keeps the WebView from loading these schemes itself, whether or not an
        // app handled them.
        if (uri.scheme == "tel" || uri.scheme == "mailto") {
            // If the application received a request to open a tel or mailto URI scheme
            //  start the Activity for the scheme and handle it if possible.
            //
            //  Discard the exception if the user has no compatible
            //  applications installed to handle the intent.
            try {
                kitContext.activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                EnodeLog.e("$LOG_PREFIX User attempted to open mailto/tel link, but no app was available to handle it")
            }
            return true
        }

        // Runs before the finish redirect check, so a redirect carrying an error parameter reports
        // the error instead of completing the flow. Opaque URIs (no "//" after the scheme) are
        // also blocked here.
        if (handleBackendError(uri)) {
            return true
        }

        val updatedUrl = uri.toString()
        if (linkFinishedRedirectUrl != null) {
            if (updatedUrl.startsWith(linkFinishedRedirectUrl!!)) {
                onLinkFinishedCallback()
                return true
            }
        }


        // The sanitized URL is loaded instead, and true stops the original from loading.
        if (kitContext.shouldOverrideUrlHost(updatedUrl)) {
            view?.loadUrl(kitContext.getSanitizedUrl(updatedUrl))
            return true
        }

        return false
    }

    /**
     * Handles situations where the current web view instance enters a state where it cannot verify
     * the authenticity of an SSL certificate, and relays the error through [onErrorCallback].
     */
    override fun onReceivedSslError(
        view: WebView?,
        sslErrorHandler: SslErrorHandler?,
        error: SslError?
    ) {
        if (error != null) {
            // Any other primary error code falls back to the generic SSL_INVALID text.
            val errorType = when (error.primaryError) {
                SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID - The date of the certificate is invalid"
                SslError.SSL_EXPIRED -> "SSL_EXPIRED - The certificate has expired"
                SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH - Hostname mismatch"
                SslError.SSL_INVALID -> "SSL_INVALID - A generic error occurred"
                SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID - The certificate is not yet valid"
                SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED - The certificate authority is not trusted"
                else -> "SSL_INVALID - A generic error occurred"
            }

            EnodeLog.e("$LOG_PREFIX SSL Error received: $errorType")

            onErrorCallback("sslError", errorType)
        }

        sslErrorHandler?.cancel()
    }

    /**
     * Build and return the javascript injection designed to populate the current OS version for SDK reporting.
     */
    private fun buildSDKVersionInfo(): String {
        // os_version is the API level as a string, for example "34".
        return "Object.assign(window._LINK_UI_SDK, { " +
            " os: \"android\"," +
            "  sdk_version: \"1.0.7\"," +
            "  os_version: \"${Build.VERSION.SDK_INT}\"" +
        "});"
    }

    /**
     * Determine which reference callback function to invoke via EvaluateJavascript
     */
    private fun getCallbackFuncName(): String {
        // This must name the handler that was actually installed: SDKCallbackHandler from the
        // client polyfill, otherwise AndroidCallbackHandler.
        return if (polyfill != null) "SDKCallbackHandler" else "AndroidCallbackHandler"
    }

    /**
     * Parse the current URL for any error params. If found, [onErrorCallback] is called
     * and the URL is not loaded. Non-hierarchical URIs are not loaded either.
     */
    private fun handleBackendError(uri: Uri): Boolean {
        if (!uri.isHierarchical) {
            return true
        }

        // For example, "?error=access_denied" without error_description calls
        // onErrorCallback("access_denied", "Unknown").
        uri.getQueryParameter(PARAM_ERROR)?.let { error ->
            val description = uri.getQueryParameter(PARAM_ERROR_MESSAGE) ?: "Unknown"
            EnodeLog.e("$LOG_PREFIX Received error from backend. Code: '$error' - Description: $description")

            onErrorCallback(error, description)
            return true
        }

        return false
    }

    override fun onOAuthCaptureFinished(returnUrl: String) {
        with(kitContext.linkKitWebView) {
            // Third-party cookies are disabled in [WebChromeClient.onProgressChanged] once the
            //  returnUrl has loaded far enough, not before navigation.
            loadUrl(returnUrl)
            isLoadingOAuthReturnUrl = true
        }
    }

    companion object {
        private const val LOG_PREFIX = "[LinkKitWebViewClient]"
        private const val PARAM_ERROR = "error"
        private const val PARAM_ERROR_MESSAGE = "error_description"
    }
}
