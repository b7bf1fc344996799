package lt.solvilor.app.features.smartCharging.view.vehicle.components

/** Events that VehicleChargeArc collects from its screen. */
sealed interface VehicleChargeArcEvent {
    /** The user pressed somewhere on the screen; the arc clears its selected segment. */
    object TapAnyWhere : VehicleChargeArcEvent
}
