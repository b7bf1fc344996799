/*
 * Immutable record of an hour's price together with its transfer-distribution price, market price
 * and zone.
 */
package lt.solvilor.app.data

public data class EnergyPrice(
    val hour: String,
    val price: Float,
    val transfer_distribution_price: Float,
    val market_price: Float,
    val zone: String,
)
