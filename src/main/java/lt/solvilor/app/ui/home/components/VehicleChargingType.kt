/*
 * Lists the charging states a vehicle can report, with a mapping from each state to an error
 * category.
 */
package lt.solvilor.app.ui.home.components

enum class VehicleChargingType {
    Unplugged,
    Updating,
    Activated,
    SmartCharging,
    SolarCharging,
    FastCharging,
    FastChargingStopped,
    FastSmartChargingActivated,
    Charged,
    SetupIncomplete,
    LostConnection,
    Unknown;

    /**
     * Only SetupIncomplete, LostConnection and FastSmartChargingActivated get specific categories;
     * for example, Charged or Unplugged yields VehicleErrorType.Unknown.
     */
    fun toErrorType(): VehicleErrorType {
        return when (this) {
            SetupIncomplete -> VehicleErrorType.Charging
            LostConnection -> VehicleErrorType.Network
            FastSmartChargingActivated -> VehicleErrorType.ChargingInfo
            else -> VehicleErrorType.Unknown
        }
    }
}
