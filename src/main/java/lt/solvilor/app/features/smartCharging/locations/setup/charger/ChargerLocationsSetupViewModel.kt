/*
 * Runs the screen for choosing which user object a charger belongs to, and keeps its state in a
 * StateFlow seeded from initialState. Creating the view model loads the charger from the
 * repository and the objects from preferences, then preselects the charger's current object.
 * SelectLocation changes only the local selection. AssignLocation sends the assignment to the
 * backend and calls onNext when that succeeds.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.charger

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.repository.EnodeRepository

class ChargerLocationsSetupViewModel(
    val deviceId: String,
    val initialState: ChargerLocationsSetupState = ChargerLocationsSetupState(),
    val enodeRepository: EnodeRepository,
    val onNext: (() -> Unit)? = null,
) : ComposableBaseViewModel() {

    private val _state = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    init {
        // When no charger is found, deviceData keeps its value from initialState rather than being
        // cleared.
        val chargerData = enodeRepository.getCharger(deviceId)

        if (chargerData != null){
            _state.update { it.copy(deviceData = chargerData) }
        }

        mPrefs?.userData?.objects?.let { objects ->
            _state.update { it.copy(objectsLocations = objects) }
        }

        // Preselect the object the charger is already assigned to
        _state.update {
            // This update must come after the two above because it reads deviceData and
            // objectsLocations back from state; it always overwrites any selectedLocation from
            // initialState, using null when nothing matches.
            it.copy(
                selectedLocation = it.objectsLocations?.firstOrNull { item ->
                    val chargerLocation = it.deviceData?.location
                    // A charger without an objectId matches nothing; for example, objectId 7
                    // checked against objects with ids 3 and 7 selects the second.
                    val isEqualByLocationId = chargerLocation?.objectId?.let { locationId -> item.`object`.id == locationId } ?: false

                    return@firstOrNull isEqualByLocationId
                }
            )
        }
    }

    fun sendEvent(event: ChargerLocationsSetupEvent) {
        when (event) {
            is ChargerLocationsSetupEvent.AssignLocation -> {
                viewModelScope.launch {
                    // The backend call uses the event's location, not selectedLocation, so the two
                    // can differ.
                    val responseData = loadData(
                        { mBackendService?.doSetChargerLocation(deviceId, event.location.uoid) }
                    ) { it.data as? ChargerData }

                    // onNext fires only when loadData returns non-null, and the mapper gives that
                    // only when the response data is a ChargerData.
                    if (responseData != null) {
                        onNext?.invoke()
                    }
                }
            }

            is ChargerLocationsSetupEvent.SelectLocation -> {
                viewModelScope.launch {
                    // Only the state changes here; nothing reaches the backend until
                    // AssignLocation.
                    _state.update { it.copy(selectedLocation = event.location) }
                }
            }
        }
    }
}
