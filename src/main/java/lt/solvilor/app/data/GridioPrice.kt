/*
 * Pairs a timestamp string with a price value, serializable via kotlinx.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class GridioPrice(val timestamp: String, val value: Float)
