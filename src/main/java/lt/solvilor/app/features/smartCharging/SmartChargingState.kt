/*
 * Holds the root screen's selectable devices and user object data; both stay null until set.
 */
package lt.solvilor.app.features.smartCharging

import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.features.smartCharging.home.DevicesToSelectData

data class SmartChargingState(
    val devicesToSelect: DevicesToSelectData? = null,
    val userObjectData: UserObjectData? = null
)
