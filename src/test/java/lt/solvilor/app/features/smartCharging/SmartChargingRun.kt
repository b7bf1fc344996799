package lt.solvilor.app.features.smartCharging

import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import stub.backend.ChargingArea

/** Smart charging opened as a push or the profile opens it: energysmart://smartcharging[/route]. */
fun BackendTest.openSmartCharging(route: String = ""): AppRun =
    launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://smartcharging$route")).apply { settle(3000) }

/** The stand-in's Enode side (linked devices, locations, actions) of user [id]. */
fun BackendTest.enodeAccount(id: Int = 1) = backend.state.area("charging") { ChargingArea(it) }.account(id)
