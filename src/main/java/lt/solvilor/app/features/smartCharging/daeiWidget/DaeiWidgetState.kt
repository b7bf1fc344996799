/*
 * Holds the widget's DAEI records, null when absent or disabled, plus a refresh flag.
 */
package lt.solvilor.app.features.smartCharging.daeiWidget

import lt.solvilor.app.data.daei.DAEIRecord

data class DaeiWidgetState(
    val daeiStatus: List<DAEIRecord>? = null,
    val isRefreshing: Boolean = false,
)
