/*
 * Maps session target strings to entries; a null or unmatched string yields null.
 */
package lt.solvilor.app.data.enode

enum class SessionTargetEnum(val value: String) {
    IMMEDIATE_START("IMMEDIATE_START"),
    REGULAR("REGULAR")
    ;

    companion object {
        fun fromValue(value: String?): SessionTargetEnum? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
