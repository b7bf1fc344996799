/*
 * Drives the step-by-step object profile flow: it picks a fragment for each step, asks the backend
 * for step properties, breakdowns and profile status, and stores answers. Each request reports
 * through its own single-fire event by way of launchRequest. Saved answers go into a map shared by
 * all instances and are sent for the object that requireUserObjectUOID picks. A LiveData state
 * tells the UI which breakdown element's info modal to show. showInfoModal sets it and
 * resetShowModal clears it.
 */
package lt.solvilor.app.ui.disag.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.BreakdownElement
import lt.solvilor.app.data.FaqData
import lt.solvilor.app.data.StepData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.ui.disag.BaseDisagStep
import lt.solvilor.app.ui.disag.DisagAreaFragment
import lt.solvilor.app.ui.disag.DisagChoiceFragment
import lt.solvilor.app.ui.disag.DisagEquipmentFragment
import lt.solvilor.app.ui.disag.DisagQuantityFragment

class DisagViewModel : BaseViewModel() {

	companion object {
		val TAG = "DisagViewModel"
		/**
		 * This map lives in the companion object, so every instance of this view model shares it
		 * and it outlives each one.
		 */
		val data = HashMap<String, Any?>()
	}

	var saveStatus = SingleLiveEvent<BaseApi.ApiResponse>()
	var breakdownStatus = SingleLiveEvent<BaseApi.ApiResponse>()
	var nextStepPropertiesStatus = SingleLiveEvent<BaseApi.ApiResponse>()
	var userObjectProfileStatus = SingleLiveEvent<BaseApi.ApiResponse>()

	var selectedUserObjectUOID: Int?= null

	private val _state = MutableLiveData(DevicesState())
	val state: LiveData<DevicesState> = _state


	data class DeviceInfo(
			val data: BreakdownElement,
			val faq: FaqData?,
			val index: Int
	)

	fun doSave(key: String, value: Any?) {
		/**
		 * The value is stored here before the request starts, so the map keeps it even if the save
		 * fails.
		 */
		data[key] = value

		launchRequest(saveStatus) {
			mBackendService.doStoreObjectProfileData(requireUserObjectUOID(), key, value)
		}
	}

	/**
	 * Throws if neither a selected id nor a current user object is set.
	 */
	fun requireUserObjectUOID(): Int {
		// Falls back to the currently selected user object from preferences
		return selectedUserObjectUOID
			?: mPrefs.currentUserObject.value?.uoid!!
	}

	fun getFragment(stepData: StepData): BaseDisagStep<*>? {
		// Cases are checked in order, so a step keyed "persons" gets the quantity fragment
		// whatever its data type; unknown types yield null.
		return when {
			stepData.key == "persons" -> DisagQuantityFragment()
			stepData.data_type == "single_select" ||
			stepData.data_type == "multiple_select" -> DisagChoiceFragment()
			stepData.data_type == "number" -> DisagAreaFragment()
			stepData.data_type == "equipment" -> DisagEquipmentFragment()
			else -> null
		}
	}

	fun getNextStepProperties(currentStep: String? = null) {
		val uo = mPrefs.currentUserObject.value
		// Does nothing when no user object is current; unlike doSave, it ignores
		// selectedUserObjectUOID.
		uo?.let {
			launchRequest(nextStepPropertiesStatus) {
				mBackendService.doGetObjectStepProperties(it.uoid, currentStep)
			}
		}
	}

	fun getBreakdownData(objectId: Int) {
		launchRequest(breakdownStatus) {
			mBackendService.doGetObjectBreakdown(objectId)
		}
	}

	fun getUserObjectProfileStatus(userObjectId: Int) {
		launchRequest(userObjectProfileStatus) {
			mBackendService.getUserObjectProfileStatus(userObjectId)
		}
	}


	fun showInfoModal(data: BreakdownElement, faq: FaqData?, index: Int) {
		_state.value = _state.value?.copy(
			device = DeviceInfo(data, faq, index)
		)
	}

	fun resetShowModal() {
		_state.value = _state.value?.copy(
			device = null
		)
	}

}
