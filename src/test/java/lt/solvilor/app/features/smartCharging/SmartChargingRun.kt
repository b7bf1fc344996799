package lt.solvilor.app.features.smartCharging

import android.content.ComponentName
import android.content.Intent
import io.enode.link.ble.BluetoothService
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.ui.externalauth.PortalBrowser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.ChargingArea

/** Smart charging opened as a push or the profile opens it: energysmart://smartcharging[/route]. */
fun BackendTest.openSmartCharging(route: String = ""): AppRun =
    launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://smartcharging$route")).apply { settle(3000) }

/** The stand-in's Enode side (linked devices, locations, actions) of user [id]. */
fun BackendTest.enodeAccount(id: Int = 1) = backend.state.area("charging") { ChargingArea(it) }.account(id)

/**
 * Android creates the service that LinkKit binds (declared in the manifest) and hands its binder
 * over; Robolectric hands over nothing unless told which binder to give.
 */
fun bindLinkKitService() {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.setupService(BluetoothService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BluetoothService::class.java), service.onBind(Intent()))
}

/** Enode's link page in LinkKit's WebView: the person signs in at the vendor and the page returns to the app. */
fun AppRun.finishEnodeLink() {
    PortalBrowser.signIn(this)
    settle(3000)
}
