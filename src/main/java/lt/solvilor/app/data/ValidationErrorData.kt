/*
 * A serializable holder that maps each key to an array of strings.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ValidationErrorData(val error: Map<String, Array<String>>)
