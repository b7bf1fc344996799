/*
 * Declares the two provider constants that ExternalAuthViewModel passes to backend requests.
 */
package lt.solvilor.app.ui.general

enum class ExternalAuthProvider {
    SOLVILOR, IDENTITY
}
