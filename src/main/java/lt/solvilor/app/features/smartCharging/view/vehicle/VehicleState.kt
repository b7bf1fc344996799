/*
 * Holds the vehicle screen state: refresh and deletion flags, the loaded vehicle data, visibility
 * flags for sheets, modals and alerts, and the chargers offered for selection. Two readers derive
 * display values from the data alone: one finds the chart price for the current time, the other
 * builds arc segments from the charge state and last charging statistics.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import java.time.LocalTime
import lt.solvilor.app.R
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.enode.VehicleViewData
import lt.solvilor.app.design.components.AppTooltipStyle
import lt.solvilor.app.features.smartCharging.home.DevicesToSelectData
import lt.fenrenor.extension.quarterFormatted

data class VehicleState(
    val isRefreshing: Boolean = false,
    val isDeleted: Boolean = false,
    val data: VehicleViewData? = null,
    val showAddInverterSuggestion: Boolean = false,
    val showAddChargerSuggestion: Boolean = false,
    val showPlanInfo: Boolean = false,
    val showDeactivatedInfo: Boolean = false,
    val showActivatedInfo: Boolean = false,
    val showSolarChargingSetup: Boolean = false,
    val showOverrideSetup: Boolean = false,
    val showDeadlineEditModal: Boolean = false,
    val showChargerRequiredAlert: Boolean = false,
    val showInverterRequiredAlert: Boolean = false,
    val chargersToSelect: DevicesToSelectData? = null,
    val userObjectData: UserObjectData? = null,
) {
    /**
     * Returns null when data, chart data or values are missing, or when no value's
     * startHourAndMinute equals the current time as formatted by quarterFormatted.
     */
    fun getPriceAtNow(): Float? {
        val now = LocalTime.now()
        val startHourAndMinute = now.quarterFormatted()
        return data?.chartData?.values?.find { it.startHourAndMinute == startHourAndMinute }?.price
    }

    /**
     * Builds ordered segments: one battery-level segment outside smart charging, otherwise one
     * segment per positive charge amount as a share of battery capacity.
     */
    fun getArcSegments(): List<VehicleArcSegment> {
        val segments = mutableListOf<VehicleArcSegment>()
        val smartChargingFinalState = data?.deviceData?.smartChargingFinalStateEnum?.isInSmartCharging
        // A null smart-charging state counts as not charging, so this branch also covers missing
        // data.
        if (smartChargingFinalState != true) {
            // A missing level falls back to 50.0, giving percent 0.5 and value "50 %"; a level of
            // 80.0 gives 0.8 and "80 %".
            val batteryLevel = data?.deviceData?.chargeState?.batteryLevel ?: 50.0
            segments.add(VehicleArcSegment(
                AppTooltipStyle.DeepBlue,
                batteryLevel / 100.0,
                R.string.smart_charging_start_segment_title,
                value = "%.0f %%".format(batteryLevel),
            ))
            return segments
        }
        // Without capacity or last stats no share can be formed, so an empty list is returned.
        val batteryCapacity = data?.deviceData?.chargeState?.batteryCapacity ?: return segments
        val lastStats = data?.lastChargingStats ?: return segments

        // Each kWh amount is divided by capacity, so 15.0 of 60.0 gives 0.25, shown as "15.0 kWh"
        // with the default locale's decimal separator. Null or non-positive amounts add nothing,
        // and the order start, regular, smart, solar fixes segment order.
        lastStats.startCharge?.let { if (it > 0.0) segments.add(VehicleArcSegment(
            AppTooltipStyle.DeepBlue,
            it / batteryCapacity,
            R.string.smart_charging_start_segment_title,
            value = "%.1f kWh".format(it)
        )) }

        lastStats.regularCharge?.let { if (it > 0.0) segments.add(VehicleArcSegment(
            AppTooltipStyle.Lilac,
            it / batteryCapacity,
            R.string.smart_charging_normal_segment_title,
            value = "%.1f kWh".format(it)
        )) }

        lastStats.smartCharge?.let { if (it > 0.0) segments.add(VehicleArcSegment(
            AppTooltipStyle.Cyan,
            it / batteryCapacity,
            R.string.smart_charging_smart_segment_title,
            value = "%.1f kWh".format(it)
        )) }

        lastStats.solarCharge?.let { if (it > 0.0) segments.add(VehicleArcSegment(
            AppTooltipStyle.Yellow,
            it / batteryCapacity,
            R.string.smart_charging_solar_segment_title,
            value = "%.1f kWh".format(it)
        )) }

        return segments
    }
}
