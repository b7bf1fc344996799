/*
 * Holds the home screen's state as LiveData. doGetDashboardData loads the object summary through
 * launchRequest, reporting on summaryStatus and keeping a successful payload in summaryData.
 * update fetches the "home" widgets with an asynchronous Retrofit call and writes them into state.
 * Error dialogs are tracked separately in errorState, opened by onErrorIconClick and closed by
 * onDismissModal. Each change copies the current value, so fields outside the change are
 * preserved.
 */
package lt.solvilor.app.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.GridioVehicle
import lt.solvilor.app.data.SummaryData
import lt.solvilor.app.service.retrofit.RetrofitClient
import lt.solvilor.app.service.retrofit.Widget
import lt.solvilor.app.ui.home.components.VehicleErrorType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel : BaseViewModel() {
	/**
	 * Companion object for HomeViewModel
	 */
	companion object {
		val TAG: String = "HomeViewModel"
	}

	var summaryStatus = SingleLiveEvent<BaseApi.ApiResponse>()
	var summaryData: SummaryData? = null
	private val _state = MutableLiveData(HomeState())
	val state: LiveData<HomeState> = _state
	private val _errorState = MutableLiveData(HomeErrorState())
	val errorState: LiveData<HomeErrorState> = _errorState

	fun doGetDashboardData(userObjectId: Int) {
		launchRequest(summaryStatus) {
			val response = mBackendService.doGetObjectSummary(userObjectId)
			// summaryData is replaced only on success, so a failed request leaves the previously
			// loaded summary in place.
			if (response is BaseApi.ApiSuccessResponse)
				summaryData = response.data as SummaryData

			response
		}
	}

	fun update() {
		viewModelScope.launch {
			val call = RetrofitClient.instance.getWidgets(
				location = "home"
			)
			// enqueue returns at once and the callbacks run later, so the coroutine only starts
			// the request. Assigning _state.value directly relies on Retrofit's Android default of
			// delivering callbacks on the main thread.
			call.enqueue(object : Callback<List<Widget>> {
				override fun onResponse(
					call: Call<List<Widget>>,
					response: Response<List<Widget>>
				) {
					// onResponse also fires for HTTP error codes, where body() is null; those and
					// empty bodies both yield an empty carousel.
					_state.value = _state.value?.copy(messagesCarousel = response.body() ?: listOf())
				}

				override fun onFailure(call: Call<List<Widget>>, t: Throwable) {
					// A failed request clears previously loaded widgets instead of keeping them.
					_state.value = _state.value?.copy(messagesCarousel = listOf())
				}
			})
		}
	}


	/**
	 * The checks are independent, and each opens only its own flag. Only Unknown also stores the
	 * vehicle, so the other types leave gridioVehicle as it was.
	 */
	fun onErrorIconClick(type: VehicleErrorType, vehicle: GridioVehicle) {
		if (type == VehicleErrorType.Network) {
			_errorState.value = _errorState.value?.copy(showVehicleErrorNetworkModal = true)
		}
		if (type == VehicleErrorType.Charging) {
			_errorState.value = _errorState.value?.copy(showVehicleErrorModal = true)
		}
		if (type == VehicleErrorType.Unknown) {
			_errorState.value = _errorState.value?.copy(showUnknown = true, gridioVehicle = vehicle)
		}
		if (type == VehicleErrorType.ChargingInfo) {
			_errorState.value = _errorState.value?.copy(showChargeInfo = true)
		}
	}

	fun resetToast() {
		_errorState.value = _errorState.value?.copy(showToast = "")
	}

	// Clears every error flag and the selected vehicle; the toast message is kept
	fun onDismissModal() {
		_errorState.value = _errorState.value?.copy(
			showVehicleErrorModal = false,
			showVehicleErrorNetworkModal = false,
			showUnknown = false,
			gridioVehicle = null,
			showChargeInfo = false
		)
	}
}
