/*
 * Serializable device record where id and make are required, while the other fields are mutable
 * and may be omitted, defaulting to null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class GridioDeviceMeta(
        val dev_id: String,
        var dev_type: String? = null,
        val dev_make: String,
        var phys_id: String? = null,
        var setup_complete: Boolean? = null
)
