/*
 * Lists the two actions an external auth screen can be started for.
 */
package lt.solvilor.app.ui.externalauth

enum class CallbackAction {
    AUTH,
    LINK
}
