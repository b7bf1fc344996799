/*
 * Pairs a charge rate limit with its action identifier.
 */
package lt.solvilor.app.features.smartCharging.view.charger

data class LastChargeRateLimit(
    val chargeRateLimit: Double,
    val actionId: String
)
