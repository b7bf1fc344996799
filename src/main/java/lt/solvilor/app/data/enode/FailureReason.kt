/*
 * Carries a failure's type and detail as serializable text, either of which may be null.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class FailureReason(val type: String?,val detail: String?)
