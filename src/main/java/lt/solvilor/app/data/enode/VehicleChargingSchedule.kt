/*
 * Models a weekly vehicle charging schedule with one optional entry per weekday, read and written
 * through kotlinx serialization.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * Every day defaults to null, so serialized input that leaves out a day still decodes, with that
 * day set to null.
 */
@Serializable
data class VehicleChargingSchedule(
    val monday: VehicleChargingScheduleDay? = null,
    val tuesday: VehicleChargingScheduleDay? = null,
    val wednesday: VehicleChargingScheduleDay? = null,
    val thursday: VehicleChargingScheduleDay? = null,
    val friday: VehicleChargingScheduleDay? = null,
    val saturday: VehicleChargingScheduleDay? = null,
    val sunday: VehicleChargingScheduleDay? = null,
)
