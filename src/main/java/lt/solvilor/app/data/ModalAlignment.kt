/*
 * Enumerates two alignments, each paired with a lowercase string value.
 */
package lt.solvilor.app.data

enum class ModalAlignment(val value: String) {
    START("start"),
    END("end")
}
