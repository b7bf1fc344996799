/*
 * Carries three consent flags: privacy must be passed, while marketing and ads default to false.
 */
package lt.solvilor.app.data

data class RegisterFinishRequestData(
    val privacy: Boolean,
    val marketing: Boolean = false,
    val ads: Boolean = false,
)
