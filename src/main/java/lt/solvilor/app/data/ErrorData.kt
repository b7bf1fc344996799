/*
 * Error details; code and token are nullable yet, unlike errorType, must be passed.
 */
package lt.solvilor.app.data

data class ErrorData(
    val error: String,
    val errorType: String? = null,
    val code: Int?,
    val token: String?,
)
