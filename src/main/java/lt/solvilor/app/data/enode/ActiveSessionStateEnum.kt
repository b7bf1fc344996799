/*
 * Maps fixed session-state strings, several with a colon suffix, onto four constants.
 */
package lt.solvilor.app.data.enode

enum class ActiveSessionStateEnum(val value: String) {
    UPCOMING("UPCOMING"),
    ACTIVE_BATTERY_RESERVE("ACTIVE:BATTERY_RESERVE"),
    ACTIVE_REGULAR("ACTIVE:REGULAR"),
    ACTIVE_IMMEDIATE_START("ACTIVE:IMMEDIATE_START");

    companion object {
        /**
         * Matches the exact, case-sensitive value; null or unmatched input such as "ACTIVE"
         * returns null.
         */
        fun fromValue(value: String?) = ActiveSessionStateEnum.entries.find { it.value == value }
    }
}
