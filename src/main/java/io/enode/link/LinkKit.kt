/*
 * Hosts a web-based linking flow: it reads a base64 link token from the launch intent, binds a
 * local Bluetooth service, and once that service is connected loads the sanitized link URL in a
 * web view driven through KitContext. While the activity is resumed, BLE events arrive as local
 * broadcasts and are passed to the web view client as serialized events. initLinkToken runs inside
 * onCreate, but the service connection callback comes later on the main thread, so linkTokenData
 * is already set when initWebView reads it. Every exit sets a result and finishes: RESULT_OK
 * carries the redirect URI, and RESULT_CANCELED carries an error code and details.
 */
package io.enode.link

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.webkit.CookieManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.enode.link.ble.BluetoothService
import io.enode.link.bridge.ble.model.event.CharacteristicDataEvent
import io.enode.link.bridge.ble.model.event.ConnectionEvent
import io.enode.link.model.LinkTokenData
import io.enode.link.ui.OAuthWebViewClient
import io.enode.link.util.EnodeLog
import io.enode.link.util.KitContext

class LinkKit : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key for the base64 link token; without it the activity fails with
         * missingLinkToken.
         */
        const val INTENT_LINK_TOKEN = "LinkToken"

        /**
         * Optional extra read in initWebView; when absent, the host override is set to an empty
         * string.
         */
        const val URL_OVERRIDE = "URL_OVERRIDE"

        const val REDIRECT_URI = "redirectUri"

        /**
         * Result extra keys that returnActivityFailed fills on every cancelled exit.
         */
        const val ERROR_CODE = "ERROR_CODE"
        const val ERROR_DETAILS = "ERROR_DETAILS"
    }
    /**
     * Created at most once by registerBackCallbackIfNeeded.
     */
    private var backCallback: OnBackPressedCallback? = null
    
    /**
     * Shared holder for the bound service, both web views and the web view client that the other
     * members use.
     */
    private val kitContext = KitContext(this)
    private var linkTokenData: LinkTokenData? = null
    /**
     * Holds the return value of bindService, so onDestroy unbinds only when binding actually
     * succeeded.
     */
    private var isServiceBound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // The cast works only with the service's in-process LocalBinder.
            val binder = iBinder as BluetoothService.LocalBinder
            kitContext.bluetoothService = binder.service
            // The web view is set up only here, so the page is not loaded until the Bluetooth
            // service is available.
            initWebView()
        }
        
        override fun onServiceDisconnected(componentName: ComponentName) {
            kitContext.bluetoothService = null
        }
    }

    private val gattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "io.enode.linkkit.intent.gatt-characteristic-changed" -> {
                    // If any of the four extras is missing, the event is dropped without reaching
                    // the web view.
                    val address = intent.getStringExtra("io.enode.linkkit.intent.data.device-address") ?: return
                    val serviceId = intent.getStringExtra("io.enode.linkkit.intent.data.service-uuid") ?: return
                    val characteristicId = intent.getStringExtra("io.enode.linkkit.intent.data.characteristic-uuid") ?: return
                    val value = intent.getStringExtra("io.enode.linkkit.intent.data.characteristic-value") ?: return
                    val event = CharacteristicDataEvent(address, serviceId, characteristicId, value)
                    kitContext.linkKitWebViewClient.resolve("onCharacteristicChanged", event.serialize())
                }
                "io.enode.linkkit.intent.gatt-device-disconnected" -> {
                    // A disconnect without an address is ignored; if dropping the GATT object
                    // fails, the error is logged and the web view is still told about the
                    // disconnect.
                    val address = intent.getStringExtra("io.enode.linkkit.intent.data.device-address")
                    if (address != null) {
                        val event = ConnectionEvent(address)
                        try {
                            kitContext.getBLEService().disconnect(address)
                        } catch (e: Exception) {
                            Log.e("LinkKit", "Failed to drop GATT object", e)
                        }
                        kitContext.linkKitWebViewClient.resolve("onGATTServerDisconnected", event.serialize())
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // From API 34 the per-activity transition override is used, and the older
        // pending-transition call serves lower versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
        super.onCreate(savedInstanceState)

        // Abort if no WebView is available on host device.
        val cookieManager = runCatching { CookieManager.getInstance() }
        // CookieManager.getInstance throws when the device has no WebView provider. Returning here
        // skips the layout and the service binding, so onDestroy finds the service unbound and
        // does not unbind.
        if (cookieManager.isFailure) {
            // Fails before setContentView and bindService, so isServiceBound stays false.
            returnActivityFailed("webViewNotInstalled", "No WebView installed")
            return
        }

        setContentView(R.layout.activity_linkkit)

        // Both the window and the decor view are made transparent so only the layout's own content
        // shows.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)

        // initLinkToken runs right after binding; any failure it reports finishes the activity,
        // and onDestroy then unbinds.
        isServiceBound = bindService(Intent(this, BluetoothService::class.java), connection, BIND_AUTO_CREATE)

        initLinkToken()
    }

    override fun onResume() {
        super.onResume()
        // Set up the receive listener for BLE events
        LocalBroadcastManager.getInstance(this).registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter())
    }

    override fun onPause() {
        super.onPause()
        // Unregister the BLE event listener.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gattUpdateReceiver)
        
        // Dump the remaining events to logs before shutting down.
        EnodeLog.flushImmediate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag before unbinding keeps unbindService from being called twice.
        if (isServiceBound) {
            isServiceBound = false
            unbindService(connection)
        }
        OAuthWebViewClient.removeAllListeners()
    }

    private fun registerBackCallbackIfNeeded() {
        // Guards against adding a second callback if initWebView runs again after the service
        // reconnects.
        if (backCallback != null) return

        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }

        onBackPressedDispatcher.addCallback(this, backCallback!!)
    }

    @ColorInt
    private fun getThemeAttribute(attrId: Int, defaultValue: Int): Int {
        // Reads one color attribute from the current theme, returning defaultValue when the theme
        // does not resolve it.
        val typedAttrs = theme.obtainStyledAttributes(intArrayOf(attrId))
        return typedAttrs.getColor(0, defaultValue)
    }

    private fun initLinkToken() {
        try {
            val linkToken =

                intent.getStringExtra(INTENT_LINK_TOKEN) ?:
                    return run {
                        // returnActivityFailed returns Unit, so the run block exits initLinkToken
                        // right after setting the failure result.
                        returnActivityFailed(
                            "missingLinkToken",
                            "Provide a linkToken in the intent used to launch LinkKit"
                        )
                    }

            // Any exception while decoding the token falls through to the catch below and reports
            // malformedLinkToken.
            linkTokenData = LinkTokenData.fromBase64(linkToken)

            // The redirect handler is registered only when the token carries a redirect URI; when
            // it fires, the activity returns RESULT_OK with that URI.
            linkTokenData?.urlData?.redirectUri?.let { redirectUri ->
                kitContext.linkKitWebViewClient.configureLinkRedirectUri(redirectUri) {
                    val returnIntent = Intent().apply {
                        putExtra(REDIRECT_URI, redirectUri)
                    }
                    returnActivityExited(RESULT_OK, returnIntent)
                }
            }

            // Initialize our logging context here so that future logs from LinkKit will have the necessary
            // context to report.
            val apiRoot        = linkTokenData?.baseUrl
            val state          = linkTokenData?.state
            // Remote logging is initialized only when the token has both a base URL and a state;
            // otherwise later EnodeLog calls run without that context.
            if (apiRoot != null && state != null) {
                EnodeLog.initialize(this, apiRoot, state)

                EnodeLog.i("New LinkKit session initiated -- UserId: ${linkTokenData?.stateData?.userId} -- ClientId: ${linkTokenData?.stateData?.clientId}")
            }

        } catch (exception: Exception) {
            EnodeLog.e("LinkToken was malformed", exception)

            // Issue returning intent to sender application with appropriate
            // error message in bundled data.
            returnActivityFailed(
                "malformedLinkToken",
                "linkToken was malformed."
            )
        }
    }

    private fun initWebView() {
        // A missing link URL becomes an empty string; if sanitizing yields a blank result, the
        // activity fails below.
        kitContext.urlHostOverride = intent.getStringExtra(URL_OVERRIDE) ?: ""
        val sanitizedUrl = kitContext.getSanitizedUrl(this.linkTokenData?.urlData?.linkUrl ?: "")

        if (sanitizedUrl.isBlank()) {
            returnActivityFailed(
                "malformedLinkToken",
                "Malformed linkToken"
            )
            return
        }

        // Tag requests with the SDK version cookie.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The cookie is scoped to the sanitized URL and flushed right away, so it is stored before
        // the first page load.
        cookieManager.setCookie(sanitizedUrl, "enode-sdk=Android-v1.0.7; Secure; HttpOnly; SameSite=Lax; path=/;")
        cookieManager.flush()

        // Try to load the builtin polyfill, if this fails fall back to the version from the server.
        try {
            // Any failure reading the bundled polyfill is only logged, and the web view is still
            // started.
            val buffer = resources.openRawResource(R.raw.polyfill).use { it.readBytes() }
            kitContext.linkKitWebViewClient.configurePolyfill(String(buffer, Charsets.UTF_8))
        } catch (e: Exception) {
            EnodeLog.e("Failed to load built-in polyfill, falling back to server-side polyfill", e)
        }

        // Initialize the web view.
        kitContext.linkKitWebViewClient.initWebView(sanitizedUrl) { code, details ->
            returnActivityFailed(code, details)
        }

        // The back callback is added only after the web view exists, because handleBackPress reads
        // the web views from kitContext.
        registerBackCallbackIfNeeded()
    }

    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("io.enode.linkkit.intent.gatt-device-disconnected")
        intentFilter.addAction("io.enode.linkkit.intent.gatt-characteristic-changed")
        return intentFilter
    }

    private fun handleBackPress() {
        // Back first navigates history in whichever view is showing, then closes the external
        // view, and only then cancels the activity.
        val activeWebView = if (kitContext.isDisplayingExternalContent) kitContext.externalWebView else kitContext.linkKitWebView

        if (activeWebView.canGoBack()) {
            activeWebView.goBack()
        } else if (kitContext.isDisplayingExternalContent) {
            kitContext.setExternalWebViewEnabled(false)
        } else {
            returnActivityFailed(
                "cancelledByUser",
                "User navigated from LinkUI to client app using native back-button/gesture.",
            )
        }
    }

    /**
     * Either value may be null and is put into the result intent unchanged.
     */
    private fun returnActivityFailed(errorCode: String?, errorDetails: String?) {
        val returnIntent = Intent().apply {
            putExtra(ERROR_CODE, errorCode)
            putExtra(ERROR_DETAILS, errorDetails)
        }
        returnActivityExited(RESULT_CANCELED, returnIntent)
    }

    private fun returnActivityExited(result: Int, returnIntent: Intent) {
        // The result must be set before finish so that the caller receives it.
        setResult(result, returnIntent)
        finish()
    }
}
