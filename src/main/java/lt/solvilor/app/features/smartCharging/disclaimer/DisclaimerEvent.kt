/*
 * Actions the smart-charging disclaimer screen can send to its view model.
 */
package lt.solvilor.app.features.smartCharging.disclaimer

import android.content.Context

sealed interface DisclaimerEvent {
    data object EnableVehicleSmartChargingPolicy : DisclaimerEvent
    data class OpenHelp(val context: Context) : DisclaimerEvent
}
