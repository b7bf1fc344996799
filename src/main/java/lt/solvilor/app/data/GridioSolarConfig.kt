/*
 * Mutable serializable solar settings where every field defaults to null, so any key may be
 * missing from input.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, since no field is renamed.
 */
@Serializable
data class GridioSolarConfig(
    var loc_id: String? = null,
    var solar_start: Float? = null,
    var solar_stop: Float? = null,
    var solar_export_threshold_price: Float? = null,
    var base_load: Float? = null
)
