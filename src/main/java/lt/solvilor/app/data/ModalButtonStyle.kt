/*
 * Two button styles; parsedStyle matches constant names, so value is not consulted.
 */
package lt.solvilor.app.data

enum class ModalButtonStyle(val value: String) {
    BUTTON("button"),
    LINK("link")
}
