/*
 * Loads energy usage for an object and publishes each response through getEnergyUsagesStatus.
 * Successful responses are kept in an in-memory cache keyed by object, period, interval and the
 * stored time display setting. Each new load cancels the previous job first. Separately holds UI
 * state whose red dot flag follows the caller or the quarter display preference.
 */
package lt.solvilor.app.ui.usage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum

class UsageChartViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "UserUsageViewModel"

        fun getTAG(): String = TAG
    }

    var getEnergyUsagesStatus: SingleLiveEvent<BaseApi.ApiResponse> = SingleLiveEvent()
    var energyDataUsageCache: MutableMap<String, BaseApi.ApiSuccessResponse> = mutableMapOf()

    var doGetEnergyUsagesJob: Job? = null

    init {
        App.component.inject(this)
    }

    fun doGetEnergyUsages(objectId: Int, period: UsagePeriodEnum, date: PeriodInterval? = null, noCache: Boolean = false) {
        doGetEnergyUsagesJob?.cancel()

        val selectedTimeDisplay = TimeDisplayParameter.fromValue(mPrefs.usageTimeDisplay)
        val cacheIdentifier = "${objectId}-${period.name}-${date?.period}-${selectedTimeDisplay.parameter}"

        // With noCache the lookup is skipped, but a successful fresh response still replaces the
        // cached entry.
        if (energyDataUsageCache.containsKey(cacheIdentifier) && !noCache) {
            getEnergyUsagesStatus.value = energyDataUsageCache[cacheIdentifier]
            return
        }

        doGetEnergyUsagesJob = launchRequest(getEnergyUsagesStatus) {
            val response = mBackendService.doGetObjectUsage(objectId, period, date, selectedTimeDisplay)

            if (response is BaseApi.ApiSuccessResponse) {
                // Only successes are cached, so a failed request is retried on the next call with
                // the same key.
                energyDataUsageCache[cacheIdentifier] = response
            }

            return@launchRequest response
        }
    }

    private val _state = MutableLiveData(UsageState())
    val state: LiveData<UsageState> = _state

    /**
     * Updates the red dot indicator state. The indicator is shown when requested
     * or when the quarter time display is selected.
     */
    fun updateRedDotIndicatorState(showIndicator: Boolean) {
        // Show always if selected quarter display
        val isQuarterDisplay =
            TimeDisplayParameter.fromValue(mPrefs.usageTimeDisplay) == TimeDisplayParameter.Quarter

        viewModelScope.launch(Dispatchers.Main) {
            // If _state.value were null, the copy is skipped and state stays null.
            _state.value = _state.value?.copy(showRedDotIndicator = showIndicator || isQuarterDisplay)
        }
    }
}
