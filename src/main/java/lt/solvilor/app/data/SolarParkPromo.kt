/*
 * Holds promo text, where title and subtitle are required and the link and power fields are
 * optional.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * When decoding, fields with null defaults may be missing from the input.
 */
@Serializable
data class SolarParkPromo(
    val title: String,
    val subtitle: String,
    val link: String? = null,
    val linkName: String? = null,
    val powerTitle: String? = null,
    val noDataDescription: String? = null,
    val powerDescription: String? = null,
    val powerValue: String? = null,
)
