/*
 * Names the external auth flow sent with a ticket to backend login and account-linking calls.
 */
package lt.solvilor.app.ui.externalauth

enum class ExternalAuthProvider {
    SOLVILOR,
    IDENTITY;
}
