/*
 * Keeps the prices screen state: the selected tab index, a red-dot flag taken from the saved price
 * time display preference, and price fetches whose results arrive through pricesStatus. A profile
 * flag change is written to the in-memory object first and then saved remotely.
 */
package lt.solvilor.app.ui.prices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Job

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum

class PricesActivityViewModel: BaseViewModel() {
    /**
     * Runs injection at construction, before any request method can be called.
     */
    init { App.component.inject(this) }

    private var doGetPricesJob: Job? = null
    private val _state = MutableLiveData(PricesState())

    val state: LiveData<PricesState> = _state

    private val _selectedTab = MutableLiveData(0)

    val selectedTab: LiveData<Int> = _selectedTab

    var periodType: PricePeriodTypeEnum = PricePeriodTypeEnum.REALTIME

    var pricesStatus: SingleLiveEvent<BaseApi.ApiResponse> = SingleLiveEvent()

    fun onTabSelected(index: Int) {
        _selectedTab.value = index
    }

    fun doGetPrices(period: PricePeriodEnum, interval: PeriodInterval? = null) {
        // The preference is read on every call, so a changed display setting applies to the next
        // fetch.
        val intervalPrice = TimeDisplayParameter.fromValue(mPrefs.priceTimeDisplay)
        // Cancelling the previous job stops an older fetch from running alongside the new one.
        doGetPricesJob?.cancel()
        doGetPricesJob = launchRequest(pricesStatus) {
            mBackendService.doGetPrices(period, interval, intervalPrice)
        }
    }

    fun updateRedDotState() {
        val intervalPrice = TimeDisplayParameter.fromValue(mPrefs.priceTimeDisplay)
        // Only a preference that maps to Quarter shows the dot; any other value hides it.
        val showRedDot = intervalPrice == TimeDisplayParameter.Quarter
        // copy keeps the other fields; the value starts non-null from the initial PricesState.
        _state.value = _state.value?.copy(showRedDotIndicator = showRedDot)
    }

    fun saveUserObjectProfile(userObjectData: UserObjectData, key: String, value: Boolean) {
        //Change in memory too
        userObjectData.setProfileAsBool(key, value)
        doUserObjectSaveProfile(userObjectData, key, value)
    }

    private fun doUserObjectSaveProfile(userObjectData: UserObjectData, key: String, value: Boolean) {
        // A null status means nothing observes the save result, and the job is not stored, so
        // later saves never cancel it.
        launchRequest(null) {
            mBackendService.doUserObjectProfileSave(userObjectData, key, if (value) "1" else "0")
        }
    }
}
