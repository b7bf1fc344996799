/*
 * Immutable vehicle settings screen state: loaded data, refresh flag, open-modal flags and
 * editable values with defaults.
 */
package lt.solvilor.app.features.smartCharging.settings.vehicle

import lt.solvilor.app.data.enode.VehicleSettingsData

data class VehicleSettingsState(
    val isRefreshing: Boolean = false,
    val data: VehicleSettingsData? = null,

    // deadline
    val showDeadlineEditModal: Boolean = false,

    // minimum charge target
    val showMinimumChargeTargetEditModal: Boolean = false,

    // battery reserve
    val showBatteryReserveEditModal: Boolean = false,

    // editable fields
    val deadline: String = "07:00",
    val minimumChargeTarget: Double = 50.0,
    val batteryReserve: Double = 20.0,
) {
    /**
     * Lazy, so it is computed once per instance on first read; it is true only if data shows the
     * vehicle plugged in and smart charging activated, so null data gives false.
     */
    val shouldConfirmEdit: Boolean by lazy {
        val isPluggedIn = data?.deviceData?.chargeState?.isPluggedIn == true
        val isSmartChargingActivated = data?.deviceData?.isSmartChargingActivated == true
        isPluggedIn && isSmartChargingActivated
    }
}
