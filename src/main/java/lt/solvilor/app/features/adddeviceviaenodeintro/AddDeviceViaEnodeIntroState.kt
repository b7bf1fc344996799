/*
 * The intro screen's state: a loading flag, the Enode vendor type (inverter by default) and an
 * optional user object.
 */
package lt.solvilor.app.features.adddeviceviaenodeintro

import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.UserObjectData

data class AddDeviceViaEnodeIntroState(
    val isLoading: Boolean = false,
    val deviceType: EnodeVendorType = EnodeVendorType.INVERTER,
    val userObject: UserObjectData? = null,
)
