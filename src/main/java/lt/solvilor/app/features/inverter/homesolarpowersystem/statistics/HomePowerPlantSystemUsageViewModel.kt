/*
 * Loads an inverter's summary and statistics in parallel, merges them into one payload and
 * publishes it through combinedStatus. It also keeps a separate UsageState LiveData for the
 * quarter-display flag. Each loadData call takes a fresh token and cancels the previous job. It
 * then either serves a cached success or starts both backend calls through launchRequest. After
 * both calls finish, a stale token yields an error response; otherwise the combined success is
 * cached and returned. The init block calls App.component.inject(this) when the object is built,
 * before any load can run.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.DeviceStatistics
import lt.solvilor.app.data.DeviceSummary
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.UsageState
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum

class HomePowerPlantSystemUsageViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * checkNotNull throws IllegalStateException if either saved-state key is absent, so
     * construction fails without both arguments.
     */
    private val inverterId: String = checkNotNull(savedStateHandle.get<String>("extra_inverter_id"))
    private val objectId: String = checkNotNull(savedStateHandle.get<String>("extra_uoid"))

    var combinedStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    /**
     * Only combined successes are stored here, and the code never removes entries.
     */
    var combinedCache = mutableMapOf<String, BaseApi.ApiSuccessResponse>()
    var loadJob: Job? = null

    // Incremented per load; responses of superseded loads are discarded
    @Volatile private var requestToken: Long = 0

    data class HomePowerPlantSystemPayload(
        val summary: DeviceSummary,
        val statistics: DeviceStatistics
    )

    init {
        App.component.inject(this)
    }

    private val _state = MutableLiveData(UsageState())
    val state: LiveData<UsageState> get() = _state

    fun loadData(period: UsagePeriodEnum, interval: PeriodInterval? = null, noCache: Boolean = false) {
        // The token is taken before cancelling, so any in-flight coroutine that still completes
        // sees a mismatch at the stale check.
        val currentToken = nextToken()
        loadJob?.cancel()

        val parameter = TimeDisplayParameter.fromValue(mPrefs.homeSolarPowerSystemUsageTimeDisplay)
        val cacheKey = "$inverterId-$objectId-${period.name}-${interval?.period}-${parameter.parameter}"

        // With noCache set, the lookup is skipped, but a successful result still overwrites the
        // entry below.
        if (!noCache) {
            combinedCache[cacheKey]?.let { response ->
                if (currentToken == requestToken) {
                    combinedStatus.value = response
                }
                // A cache hit returns here whether or not the token matched, so no request is
                // started.
                return
            }
        }

        loadJob = launchRequest(combinedStatus) {
            coroutineScope {
                // Both calls run inside coroutineScope, so an exception in one cancels the other.
                val summaryDeferred = async {
                    mBackendService.doGetInverterSummary(inverterId)
                }

                val statisticsDeferred = async {
                    mBackendService.doGetInverterStatistics(
                        inverterId,
                        period,
                        parameter,
                        interval?.getFromDate(),
                        interval?.getToDate()
                    )
                }

                // Wait for both results
                val summaryResponse = summaryDeferred.await()
                val statisticsResponse = statisticsDeferred.await()

                // Check if request is still valid
                if (currentToken != requestToken) {
                    // A newer load has started; this result is replaced by an error response
                    // instead of the merged data.
                    return@coroutineScope BaseApi.ApiErrorResponse(-1, -1)
                }

                // Handle summary result
                val summary = when (summaryResponse) {
                    is BaseApi.ApiSuccessResponse -> summaryResponse.data as DeviceSummary
                    is BaseApi.ApiErrorResponse -> return@coroutineScope summaryResponse
                    else -> return@coroutineScope BaseApi.ApiErrorResponse("Unknown response type (summary)", 0)
                }

                // Handle statistics result
                val statistics = when (statisticsResponse) {
                    is BaseApi.ApiSuccessResponse -> statisticsResponse.data as DeviceStatistics
                    is BaseApi.ApiErrorResponse -> return@coroutineScope statisticsResponse
                    else -> return@coroutineScope BaseApi.ApiErrorResponse("Unknown response type (statistics)", 0)
                }

                // Combine results
                val combinedData = HomePowerPlantSystemPayload(summary, statistics)
                val successResponse = BaseApi.ApiSuccessResponse(combinedData)

                // The key was computed when loadData started, so a preference change during the
                // request does not move the entry.
                combinedCache[cacheKey] = successResponse
                successResponse
            }
        }
    }

    fun updateRedDotIndicatorState() {
        val isQuarterDisplay =
            TimeDisplayParameter.fromValue(mPrefs.homeSolarPowerSystemUsageTimeDisplay) == TimeDisplayParameter.Quarter

        viewModelScope.launch(Dispatchers.Main) {
            // Copies the current state with its first constructor property set to the quarter
            // flag.
            _state.value = _state.value?.copy(isQuarterDisplay)
        }
    }

    private fun nextToken(): Long {
        // The lock gives concurrent callers distinct tokens, and @Volatile lets the unlocked
        // comparisons see the latest value.
        synchronized(this) {
            requestToken++
            return requestToken
        }
    }

    companion object {
        val TAG = "HomePowerPlantSystemUsageViewModel"
    }
}
