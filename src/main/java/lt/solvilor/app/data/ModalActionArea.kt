/*
 * Enumerates two action areas, each paired with a lowercase string value.
 */
package lt.solvilor.app.data

enum class ModalActionArea(val value: String) {
    LINK("link"),
    WHOLE("whole")
}
