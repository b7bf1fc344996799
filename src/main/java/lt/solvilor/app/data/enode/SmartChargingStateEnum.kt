/*
 * Maps smart-charging state strings to enum constants and derives key strings from each constant's
 * value. fromValue turns a raw, possibly null string into a constant, and nameKey and descKey
 * build name and description keys from that constant's value.
 */
package lt.solvilor.app.data.enode

enum class SmartChargingStateEnum(val value: String) {
    DISABLED("DISABLED"),
    CONSIDERING("CONSIDERING"),
    PLAN_EXECUTING_STOPPING("PLAN:EXECUTING:STOPPING"),
    PLAN_EXECUTING_STOP_FAILED("PLAN:EXECUTING:STOP_FAILED"),
    PLAN_EXECUTING_STOPPED("PLAN:EXECUTING:STOPPED"),
    PLAN_EXECUTING_STOPPED_AWAITING_PRICES("PLAN:EXECUTING:STOPPED:AWAITING_PRICES"),
    PLAN_EXECUTING_STARTING("PLAN:EXECUTING:STARTING"),
    PLAN_EXECUTING_START_FAILED("PLAN:EXECUTING:START_FAILED"),
    PLAN_EXECUTING_STARTED("PLAN:EXECUTING:STARTED"),
    PLAN_EXECUTING_CHARGE_INTERRUPTED("PLAN:EXECUTING:CHARGE_INTERRUPTED"),
    PLAN_EXECUTING_OVERRIDDEN("PLAN:EXECUTING:OVERRIDDEN"),
    PLAN_ENDED_FINISHED("PLAN:ENDED:FINISHED"),
    PLAN_ENDED_UNPLUGGED("PLAN:ENDED:UNPLUGGED"),
    PLAN_ENDED_FAILED("PLAN:ENDED:FAILED"),
    PLAN_ENDED_DISABLED("PLAN:ENDED:DISABLED"),
    PLAN_ENDED_DEADLINE_CHANGED("PLAN:ENDED:DEADLINE_CHANGED"),
    FULLY_CHARGED("FULLY_CHARGED"),
    UNKNOWN("UNKNOWN");

    /**
     * Lowercases value and turns colons into underscores, so PLAN:ENDED:FAILED gives
     * smart_charging_plan_ended_failed_status_name; computed once on first access.
     */
    val nameKey: String by lazy {
        "smart_charging_${value.lowercase().replace(":", "_")}_status_name"
    }

    val descKey: String by lazy {
        "smart_charging_${value.lowercase().replace(":", "_")}_status_desc"
    }

    companion object {
        /**
         * Matches the exact, case-sensitive value string, not the constant name; null or any
         * unmatched string yields UNKNOWN.
         */
        fun fromValue(value: String?): SmartChargingStateEnum {
            val enum = SmartChargingStateEnum.entries.find { it.value == value }
            if (enum == null)
                return UNKNOWN
            return enum
        }
    }

}
