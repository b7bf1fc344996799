/*
 * Holds one immutable snapshot of an inverter screen: loading and error flags, menu and dialog
 * visibility, energy totals and device choices, with defaults describing a first load before any
 * data arrives.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import java.time.LocalDateTime
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.UserObjectData

/**
 * Energy figures and lastUpdated default to null, so missing data stays distinct from a real zero
 * reading; as a data class, copy can change single fields and keep the rest.
 */
data class HomeSolarPowerSystemState(
    val isLoading: Boolean = false,
    val isFirstLoad: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLostConnectionError: Boolean = false,
    val isGenericError: Boolean = false,
    val isProducing: Boolean = false,
    val addressOrName: String = "",
    val todayGeneratedKWh: Double? = null,
    val weekGeneratedKWh: Double? = null,
    val monthGeneratedKWh: Double? = null,
    val yearGeneratedKWh: Double? = null,
    val allTimeGeneratedKWh: Double? = null,
    val generatingKW: Double? = null,
    val lastUpdated: LocalDateTime? = null,
    val statisticValues: List<Float> = listOf(),
    val errorData: ErrorData? = null,
    val showPopupMenu: Boolean = false,
    val showDeleteInverterDialog: Boolean = false,
    val deviceSelectionDevices: List<CoreDeviceDTO>? = null,
    val userObject: UserObjectData? = null,
    ) {
    /**
     * Title and message pair for an error; the errorData field defaults to null.
     */
    data class ErrorData(val title: String, val message: String)
}
