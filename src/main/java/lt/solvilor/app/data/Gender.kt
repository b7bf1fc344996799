/*
 * Serializable gender values, where only MALE and FEMALE get the short JSON codes M and F.
 */
package lt.solvilor.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Gender {
    @SerialName("M")
    MALE,
    @SerialName("F")
    FEMALE,
    /**
     * Has no SerialName, so it is serialized under its own name.
     */
    UNKNOWN
}
