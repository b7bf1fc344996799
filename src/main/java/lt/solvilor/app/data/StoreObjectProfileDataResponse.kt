/*
 * Serializable response carrying optional next-step data; a missing field decodes as null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class StoreObjectProfileDataResponse(
    val nextStepData: StepData? = null,
)
