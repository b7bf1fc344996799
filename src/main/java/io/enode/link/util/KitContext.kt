/*
 * Holds one activity's shared kit state: its web views and clients, a sliding panel for external
 * pages, Bluetooth permission requests and hardware checks, and an optional URL host override.
 * Permission requests from any caller are queued and answered by a single system request.
 * Registering the result launcher during construction means an instance must be created before the
 * activity starts.
 */
package io.enode.link.util

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import androidx.transition.TransitionManager
import io.enode.link.R
import io.enode.link.ble.BluetoothService
import io.enode.link.ui.ExternalWebViewClient
import io.enode.link.ui.LinkKitWebViewClient
import io.enode.link.ui.OAuthWebViewClient
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class KitContext(val activity: AppCompatActivity) {

  private data class PermissionQueueJob(
    val callback: (granted: Boolean) -> Unit,
  )

  companion object {
    private const val LOG_PREFIX = "[KitContext]" // + SPACE

    private const val URL_HOST_REGEX = """/([a-z0-9]*)(\.link\.enode\.com)/gm"""
  }

  val linkKitWebViewClient = LinkKitWebViewClient(this)

  val isDisplayingExternalContent: Boolean get() = _isDisplayingExternalContent
  /**
   * Written only by setExternalWebViewEnabled; the delayed cleanup reads it to spare a page that
   * was reopened within the delay.
   */
  private var _isDisplayingExternalContent: Boolean = false

  val oauthWebViewClient = OAuthWebViewClient(this)
  private val externalWebViewClient: ExternalWebViewClient by lazy { ExternalWebViewClient(this) }

  /**
   * Guarded together with permissionCheckInProgress by the lock on this instance.
   */
  private val permissionQueue: Queue<PermissionQueueJob> = ConcurrentLinkedQueue()
  var bluetoothService: BluetoothService? = null
  private var permissionCheckInProgress: Boolean = false

  /**
   * Looked up on first read and then cached; the types are non-null, so reading these before the
   * activity's layout is set fails.
   */
  val rootLayout: ConstraintLayout by lazy { activity.findViewById(R.id.rootLayout) }
  val linkKitWebView:  WebView by lazy { activity.findViewById(R.id.linkkitWebView) }
  val externalWebView: WebView by lazy { activity.findViewById(R.id.externalWebView) }
  private val externalContentLayout: ConstraintLayout by lazy { activity.findViewById(R.id.externalContentLayout) }
  val toolbarTextView: TextView by lazy { activity.findViewById(R.id.linkkitToolbarTitle) }
  private val toolbarCloseBtn: ImageView by lazy { activity.findViewById(R.id.linkkitClose) }

  private val permissionsResultLauncher = activity.registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
  ) { permissions: Map<String, Boolean> ->
    permissions.filter { (name, granted) ->
      if (!granted) {
        EnodeLog.e("$LOG_PREFIX Required permission was not granted: '$name'")
      }
      !granted
    }.let { missingPermissions ->
      val permissionsAreMissing = missingPermissions.isNotEmpty()
      // Every queued caller gets the same verdict, which is true only when nothing was denied.
      // Clearing the queue and resetting the flag lets the next requestPermissions call launch a
      // fresh request.
      synchronized(this@KitContext) {
        permissionQueue.forEach { job -> job.callback(!permissionsAreMissing) }
        permissionQueue.clear()
        permissionCheckInProgress = false
      }
    }
  }

  fun setExternalWebViewEnabled(
    isEnabled: Boolean,
    onCloseBtnClick: ((v: View) -> Unit)? = null
  ) {
    if (!isEnabled) {
      // Matches the slide duration, so the page is wiped after it has slid out of view.
      val delay = 250L
      Handler(Looper.getMainLooper()).postDelayed(
        {
          // A page opened again before the slide finished is left as it is.
          if (_isDisplayingExternalContent) return@postDelayed
          externalWebView.stopLoading()
          externalWebView.clearCache(true)
          externalWebView.clearHistory()
          externalWebView.clearFormData()
          externalWebView.loadUrl("about:blank")
        },
        delay
      )
    }

    val viewVisibility = if (isEnabled) { View.VISIBLE } else { View.GONE };
    Slide(Gravity.BOTTOM).also { slide ->
      slide.duration = 250L
      slide.addTarget(externalContentLayout)
      // A transition failure is swallowed; the visibility change below still happens, just without
      // animation.
      runCatching {
        TransitionManager.beginDelayedTransition((externalContentLayout.parent as ViewGroup), slide)
      }
    }
    externalContentLayout.visibility = viewVisibility
    // The close button has a listener only while the panel is enabled with a callback; disabling
    // removes it.
    toolbarCloseBtn.setOnClickListener(
      if (isEnabled && onCloseBtnClick != null) View.OnClickListener { v -> onCloseBtnClick(v) }
      else { null }
    )
    _isDisplayingExternalContent = isEnabled
  }

  fun loadExternalUrl(url: String) {
    activity.runOnUiThread {
      externalWebView.webViewClient = externalWebViewClient
      // External pages load with JavaScript off and through their own client; the close button
      // hides the panel only if it is still showing.
      externalWebView.settings.javaScriptEnabled = false
      externalWebView.loadUrl(url)
      setExternalWebViewEnabled(true, { _ ->
        if (isDisplayingExternalContent) {
          setExternalWebViewEnabled(false)
        }
      })
    }
  }

  fun getSanitizedUrl(originalUrl: String): String {
    try {
      if (shouldOverrideUrlHost(originalUrl)) {
        val hostName: String = Uri.parse(originalUrl).host ?: ""
        return originalUrl.replace(
          hostName,
          urlHostOverride ?: ""
        )
      }
    } catch (_: Exception) { }
    return originalUrl
  }

  fun shouldOverrideUrlHost(url: String): Boolean {
    try {
      val hostOverride: String? = this@KitContext.urlHostOverride
      // A null or blank override turns rewriting off, and an exception also yields false.
      if (hostOverride.isNullOrBlank()) return false
      val hostName: String? = Uri.parse(url).host
      // The pattern may match anywhere in the host, but it needs a dot before the suffix, so a
      // bare suffix with no subdomain does not match.
      val matchesRegex = Regex("""([a-z0-9]*)(\.link\.enode\.com)""").containsMatchIn(input = hostName ?: "")
      Log.e("", "Host: ${hostName} - hostOverride == $hostOverride - match == $matchesRegex")
      return (!hostName.isNullOrBlank()
          && (hostOverride.isNotBlank()
          && matchesRegex))
    } catch (_: Exception) { }
    return false
  }

  fun requestPermissions(callback: (granted: Boolean) -> Unit) {
    // Before Android 12 the legacy BLUETOOTH permission is requested. From Android 12 on,
    // BLUETOOTH_SCAN and BLUETOOTH_CONNECT take its place, and location is requested in both
    // cases.
    val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      arrayOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
      )
    } else {
      arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
      )
    }
    synchronized(this@KitContext) {
      // The callback is queued before the in-progress check, so a caller that arrives while a
      // request is pending gets that request's result instead of launching a second request.
      permissionQueue.add(PermissionQueueJob(callback))
      if (permissionCheckInProgress) { return }
      permissionCheckInProgress = true
      permissionsResultLauncher.launch(permissions)
    }
  }

  fun checkBLEHardwareState() {
    // A missing location service counts as disabled; either the GPS or the network provider being
    // on is enough.
    val isLocationEnabled = (activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.let {
      it.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } ?: false

    EnodeLog.i("$LOG_PREFIX Location services enabled: $isLocationEnabled")
    if ( !isLocationEnabled ) {
      // Location is checked first, so when both location and Bluetooth are off, only this error is
      // thrown.
      throw Exception("error_location_unavailable")
    }

    val bluetoothAdapter = ContextCompat.getSystemService<BluetoothManager>(activity, BluetoothManager::class.java)?.adapter
    // A missing Bluetooth manager or adapter counts as Bluetooth off.
    val isBluetoothEnabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled

    EnodeLog.i("$LOG_PREFIX Bluetooth enabled: $isBluetoothEnabled")
    if (!isBluetoothEnabled) {
      throw Exception("error_bluetooth_unavailable")
    }
  }

  @Throws (Exception::class)
  fun getBLEService(): BluetoothService {
    // Throws until bluetoothService has been assigned.
    bluetoothService?.let { return it }
    throw Exception("Bluetooth Service not initialized")
  }

  var urlHostOverride: String? = null

}
