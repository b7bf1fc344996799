/*
 * Lists device kinds, each paired with a readable label in value.
 */
package lt.solvilor.app.data

enum class GridioDevType(
    val value: String,
) {
    EV("Electric vehicle"),
    SOLAR("Solar"),
}
