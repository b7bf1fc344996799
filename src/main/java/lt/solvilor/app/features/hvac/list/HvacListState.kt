/*
 * Immutable snapshot of the list: loading and refresh flags, loaded items, deletion modal
 * visibility and devices offered for selection.
 */
package lt.solvilor.app.features.hvac.list

import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.HvacData

data class HvacListState(
    val isLoading: Boolean = false,
    val isFirstLoad: Boolean = true,
    val isRefreshing: Boolean = false,
    val hvacs: List<HvacData> = emptyList(),
    val isDeletionSuccessModalVisible: Boolean = false,
    val devicesToSelect: List<CoreDeviceDTO>? = null,
)
