/*
 * Pairs each modal presentation kind with its lowercase string value.
 */
package lt.solvilor.app.data

enum class ModalType(val value: String) {
    BOTTOM_SHEET("bottom_sheet"),
    TOAST("toast")
}
