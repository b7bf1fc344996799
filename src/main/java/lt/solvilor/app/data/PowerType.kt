/*
 * Looks up a power type by its code, ignoring case; null or unmatched input yields null.
 */
package lt.solvilor.app.data

enum class PowerType(val code: String) {
    IGG("IGG"),
    LGG("LGG");

    companion object {
        fun from(value: String?): PowerType? =
            values().firstOrNull { it.code.equals(value, ignoreCase = true) }
    }
}
