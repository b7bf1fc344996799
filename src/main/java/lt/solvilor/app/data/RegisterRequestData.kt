/*
 * Bundles email, password and phone with consent flags; marketing and ads default to false unless
 * set.
 */
package lt.solvilor.app.data

data class RegisterRequestData(
    val email: String,
    val password: String,
    val phone: String,
    val privacy: Boolean,
    val marketing: Boolean = false,
    val ads: Boolean = false,
)
