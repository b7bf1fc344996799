/*
 * Serializable record pairing a solar device id and metadata with optional configuration, which
 * may be absent when decoding.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class GridioSolar(
    val id: String,
    val metadata: GridioDeviceMeta,
    val config: GridioSolarConfig? = null
)
