/*
 * Holds the email and password of one login request; both are required.
 */
package lt.solvilor.app.data

data class LoginRequestData(
    val email: String,
    val password: String,
)
