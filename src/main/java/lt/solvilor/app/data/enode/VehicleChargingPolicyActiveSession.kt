/*
 * Holds one charging-policy session as nullable strings and derives date and time views from them
 * on demand. The lazy properties are computed on first access and then cached for the life of the
 * instance, so the two block lookups that compare against the current time keep their first
 * answer. The two Context-taking functions recompute on every call and prepend a short weekday
 * name to the "HH:mm" time.
 */
package lt.solvilor.app.data.enode

import android.content.Context
import kotlinx.serialization.Serializable
import lt.fenrenor.extension.RFC3339ToDate
import lt.fenrenor.extension.formatDate
import lt.fenrenor.helpers.DateHelper
import java.time.LocalDateTime

@Serializable
data class VehicleChargingPolicyActiveSession(
    val id: String? = null,
    val state: String? = null,
    val policyId: String? = null,
    val vehicleId: String? = null,
    val locationId: String? = null,
    val pluggedInAt: String? = null,
    val pluggedOutAt: String? = null,
    val statistics: VehicleChargingPolicyActiveSessionStatistics? = null,
    val target : VehicleChargingPolicyActiveSessionTarget? = null,
    val blocks: List<VehicleChargingPolicyActiveSessionBlock>? = null,
    val startAt: String? = null,
    val endAt: String? = null
) {

    /**
     * Null or absent startAt gives null here rather than failing.
     */
    val startAtDate : LocalDateTime? by lazy {
        startAt?.RFC3339ToDate()
    }

    val endAtDate : LocalDateTime? by lazy {
        endAt?.RFC3339ToDate()
    }

    val startAtTime: String? by lazy {
        startAtDate?.formatDate("HH:mm")
    }

    val endAtTime: String? by lazy {
        endAtDate?.formatDate("HH:mm")
    }

    val stateEnum by lazy { ActiveSessionStateEnum.fromValue(state) }

    val smartPlanStartAtTime: String? by lazy {
        // Built from pluggedInAt, not startAt, so it can differ from startAtTime.
        pluggedInAt?.RFC3339ToDate()?.formatDate("HH:mm")
    }

    /**
     * For example, a pluggedInAt on a Monday at 07:30 passes 1 (Monday) to the weekday helper and
     * yields "<short name>, 07:30".
     */
    fun getSmartPlanStartAtTimeAndWeekday(context: Context): String? {
        return pluggedInAt?.RFC3339ToDate()?.let {
            String.format(
                "%s, %s",
                DateHelper.getWeekDayShortName(it.dayOfWeek.value, context),
                it.formatDate("HH:mm")
            )
        }
    }

    val smartPlanFinishAtTime: String? by lazy {
        target?.latest?.readyByTime?.formatDate("HH:mm")
    }

    fun getSmartPlanFinishAtTimeAndWeekday(context: Context): String? {
        return target?.latest?.readyByTime?.let {
            String.format(
                "%s, %s",
                DateHelper.getWeekDayShortName(it.dayOfWeek.value, context),
                it.formatDate("HH:mm")
            )
        }
    }

    // First known block starting now or later; blocks without a start date are skipped
    val nextChargingBlock by lazy {
        // A null start date falls back to -1, which fails the >= 0 test. find returns the first
        // match in list order, not the earliest date.
        blocks?.find {  (it.startAtDate?.compareTo(LocalDateTime.now()) ?: -1) >= 0 && it.source != "UNKNOWN"}
    }

    // Last known block that has already started; blocks without a start date are skipped
    val currentBlock by lazy {
        // A null start date falls back to 1, which fails the <= 0 test. findLast returns the last
        // match in list order.
        blocks?.findLast {  (it.startAtDate?.compareTo(LocalDateTime.now()) ?: 1) <= 0 && it.source != "UNKNOWN"}
    }

}
