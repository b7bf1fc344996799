/*
 * Serializable charger location record whose optional timestamp string is parsed lazily into a
 * LocalDateTime on first access.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class ChargerLocation(
    val id: String? = null,
    val lastUpdated: String? = null,
    val objectId: Int? = null,
    val address: String? = null,
    val name: String? = null,
) {

    val lastUpdatedDateTime: LocalDateTime? by lazy {
        // A null lastUpdated gives null without calling the parser.
        lastUpdated?.let { DateHelper.strToDateTime(it, "yyyy-MM-dd'T'HH:mm:ss.SSSX")   }
    }

    val formattedName: String? by lazy {
        name
    }

}
