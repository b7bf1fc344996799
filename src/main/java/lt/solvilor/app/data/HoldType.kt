/*
 * Enumerates the two hold kinds, each carrying its uppercase name as a raw string.
 */
package lt.solvilor.app.data

enum class HoldType(val rawValue: String) {
    SCHEDULED("SCHEDULED"),
    PERMANENT("PERMANENT")
}
