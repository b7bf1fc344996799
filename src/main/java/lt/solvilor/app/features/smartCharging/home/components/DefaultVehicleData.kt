package lt.solvilor.app.features.smartCharging.home.components

import lt.solvilor.app.data.enode.VehicleChargeState
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleInformation

/**
 * The vehicle the previews start from: a named car with a vendor image, battery level and range.
 */
internal val DefaultVehicleData = VehicleData(
    id = "vehicle-1",
    vendor = "RENAULT",
    information = VehicleInformation(
        displayName = "Zoe",
        brand = "Renault",
        model = "Zoe R135",
    ),
    chargeState = VehicleChargeState(
        batteryLevel = 64.0,
        range = 210.0,
    ),
    vendorImageUrl = "https://example.com/vehicle.png",
)
