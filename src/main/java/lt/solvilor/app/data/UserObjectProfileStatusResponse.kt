/*
 * Kotlinx-serializable status response in which reminder and step_data default to null when
 * missing from the input.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class UserObjectProfileStatusResponse(
    val status: String,
    val reminder: UserObjectProfileReminder? = null,
    var step_data: StepData? = null
)
