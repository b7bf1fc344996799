/*
 * Cases that VehicleErrorModal uses to choose its texts and contact button.
 */
package lt.solvilor.app.ui.home.components

enum class VehicleErrorType {
    Charging,
    Network,
    ChargingInfo,
    Unknown,
}
