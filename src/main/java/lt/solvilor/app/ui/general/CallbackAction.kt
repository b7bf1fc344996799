/*
 * Declares two callback action constants, AUTH and LINK, with no fields.
 */
package lt.solvilor.app.ui.general

enum class CallbackAction {
    AUTH, LINK
}
