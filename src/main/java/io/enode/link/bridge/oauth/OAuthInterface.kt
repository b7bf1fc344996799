/*
 * Gives page JavaScript an entry point that starts an OAuth flow. It requires three URLs, decodes
 * an optional header configuration from JSON, and passes a capture configuration with the
 * authorize URL to the kit's OAuth web view client.
 */
package io.enode.link.bridge.oauth

import android.webkit.JavascriptInterface
import io.enode.link.bridge.oauth.model.OAuthInterceptConfig
import io.enode.link.model.OAuthCaptureConfig
import io.enode.link.util.EnodeLog
import io.enode.link.util.KitContext
import kotlinx.serialization.json.Json

class OAuthInterface(
  private val kitContext: KitContext,
) {

  /**
   * Called from the page on a WebView background thread. Any null URL logs an error and returns
   * without starting OAuth.
   */
  @JavascriptInterface
  fun oauth(
    authorizeUrl: String?,
    interceptUrl: String?,
    returnUrl: String?,
    customHeaders: String?
  ) {
    if (authorizeUrl == null) {
      EnodeLog.e("${LOG_PREFIX} Attempted to call oauth() without authorize url")
      return
    }

    if (interceptUrl == null) {
      EnodeLog.e("${LOG_PREFIX} Attempted to call oauth() without intercept url")
      return
    }

    if (returnUrl == null) {
      EnodeLog.e("${LOG_PREFIX} Attempted to call oauth() without return url")
      return
    }

    // Missing custom headers decode as an empty config
    val interceptConfig: OAuthInterceptConfig = Json.decodeFromString(OAuthInterceptConfig.serializer(), customHeaders ?: "{}")

    EnodeLog.i("${LOG_PREFIX} Attempting to navigate to external url '$authorizeUrl'")
    // The intercept and return URLs travel with the decoded config in one call.
    kitContext.oauthWebViewClient.configureOAuthCapture(OAuthCaptureConfig(interceptUrl, returnUrl, interceptConfig), authorizeUrl)
  }

  companion object {
    private const val LOG_PREFIX = "[OAuthInterface] "
  }
}
