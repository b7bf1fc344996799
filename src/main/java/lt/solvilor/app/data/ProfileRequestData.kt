/*
 * Carries an email and an optional phone, which is null when omitted.
 */
package lt.solvilor.app.data

data class ProfileRequestData(
    val email: String,
    val phone: String? = null,
)
