/*
 * Holds an intervention record as a serializable data class with a required id and an optional
 * nested resolution block.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails without it; a missing vendorType becomes UNKNOWN.
 */
@Serializable
data class EnodeIntervention(
    val id: String,
    val vendor: String? = null,
    val vendorType: EnodeVendorType? = EnodeVendorType.UNKNOWN,
    val brand: String? = null,
    val introducedAt: String? = null,
    val domain: String? = null,
    val resolution: Resolution? = null
) {
    /**
     * An empty resolution object decodes with every field null.
     */
    @Serializable
    data class Resolution(
        val title: String? = null,
        val description: String? = null,
        val access: String? = null,
        val agent: String? = null,
        val action: String? = null
    )
}
