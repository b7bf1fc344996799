/*
 * A sealed type with one case, the singleton OnDelete.
 */
package lt.solvilor.app.features.smartCharging

sealed interface SmartChargingBackReason {

    object OnDelete : SmartChargingBackReason
}
