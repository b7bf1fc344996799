/*
 * Holds the screen state for a device's charging locations and turns user events into state
 * changes, backend calls or navigation. Screen state changes go through _state, which is exposed
 * read-only as state. Dialogs are driven by nullable location fields, which Show events set and
 * Dismiss events clear. Vehicles are read once at construction. After that, load() fetches the
 * locations, and it runs again after refresh, rename and delete so the list follows the backend.
 * Navigation and inverter integration are passed up through onRootEvent.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.ErrorData
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath

/**
 * deviceId is used only to build the add-location navigation path. The defaults let the view model
 * be created with an empty state, a new repository and a root handler that does nothing.
 */
class LocationsViewModel(
    val deviceId: String,
    val initialState: LocationsState = LocationsState(),
    private val enodeRepository: EnodeRepository = EnodeRepository(),
    val onRootEvent: (SmartChargingEvent) -> Unit = {}
) : ComposableBaseViewModel() {

    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<LocationsState> = _state.asStateFlow()

    init {
        // Vehicles are read once, synchronously, before any event arrives. hasActiveCharging
        // checks against this snapshot, and load() never refreshes it.
        _state.update { it.copy(vehicles = enodeRepository.getVehicles()) }
    }

    fun sendEvent(event: LocationsEvent) {
        when (event) {
            LocationsEvent.RequestDataLoad -> {
                viewModelScope.launch { load() }
            }
            LocationsEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    // isRefreshing stays true for the whole load call, so the indicator covers the
                    // full fetch. It is reset once load returns, whether or not locations came
                    // back.
                    _state.update { it.copy(isRefreshing = true) }
                    load()
                    _state.update { it.copy(isRefreshing = false) }
                }
            }
            LocationsEvent.AddLocation -> {
                onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleLocationsAdd(deviceId)))
            }
            LocationsEvent.DismissRenameLocation -> _state.update { it.copy(renameThisLocation = null) }
            LocationsEvent.DismissLocationActions -> _state.update { it.copy(actionsForThisLocation = null) }
            LocationsEvent.DismissDeleteActions -> _state.update { it.copy(deleteThisLocation = null) }
            LocationsEvent.DismissLinkActions -> _state.update { it.copy(linkThisLocation = null) }
            is LocationsEvent.ShowLocationActions -> {
                // Editing is blocked while a vehicle at this location is charging. The error is
                // shown and the actions sheet is not opened.
                if (hasActiveCharging(event.location)) {
                    showError(
                        ErrorData(
                            description = UiText.ResourceString(R.string.smart_charging_location_edit_impossible),
                            acceptButtonTitle = UiText.ResourceString(R.string.action_got_it)
                        )
                    )
                    return
                }
                _state.update { it.copy(actionsForThisLocation = event.location) }
            }
            is LocationsEvent.ShowRenameLocation -> {
                // Locations bound to a user object cannot be renamed, so only unbound ones reach
                // the rename dialog.
                if (getUserObjectByLocation(event.location) != null) {
                    showError(
                        ErrorData(
                            description = UiText.ResourceString(R.string.smart_charging_location_rename_impossible),
                            acceptButtonTitle = UiText.ResourceString(R.string.action_got_it)
                        )
                    )
                    return
                }
                _state.update { it.copy(renameThisLocation = event.location) }
            }
            is LocationsEvent.ShowDeleteLocation -> _state.update { it.copy(deleteThisLocation = event.location) }
            is LocationsEvent.ShowLinkLocation -> {
                // Only bound locations trigger integration, passing the object's uoid upward. For
                // an unbound location the event does nothing.
                getUserObjectByLocation(event.location)?.let { userObject ->
                    onRootEvent(SmartChargingEvent.IntegrateInverter(userObject.uoid))
                }
            }
            is LocationsEvent.RenameLocation -> {
                viewModelScope.launch {
                    // With no id the backend call is skipped, but the list is still reloaded
                    // below.
                    event.location.id?.let { locationId ->
                        loadData(
                            { mBackendService?.doRenameEnodeLocation(locationId, event.name) }
                        ) { response ->
                            response.data as? LocationData
                        }
                    }
                    load()
                }
            }
            is LocationsEvent.DeleteLocation -> {
                viewModelScope.launch {
                    // Unlike rename, a missing id ends the coroutine without reloading the list.
                    val locationId = event.location.id ?: return@launch
                    val deleted = loadData(
                        { mBackendService?.doDeleteEnodeLocation(locationId) }
                    ) { response ->
                        response.data as? LocationData
                    }
                    load()
                    // Sent after the reload only when the delete call returned a location.
                    if (deleted != null) {
                        sendEvent(LocationsEvent.ShowDeleteSuccess)
                    }
                }
            }
            is LocationsEvent.LinkLocation -> {
                viewModelScope.launch {
                    showError("LinkLocation is not implemented")
                }
            }
            LocationsEvent.ShowDeleteSuccess -> _state.update { it.copy(showDeleteSuccess = true) }
            LocationsEvent.DismissDeleteSuccess -> _state.update { it.copy(showDeleteSuccess = false) }
        }
    }

    // Finds the user's object that the location is bound to, if any.
    fun getUserObjectByLocation(location: LocationData): UserObjectData? {
        // A location without an objectId yields null, as does a missing prefs, user data or
        // objects list. When several objects share the id, the first match wins.
        val objectId = location.objectId ?: return null
        return mPrefs?.userData?.objects?.firstOrNull {
            it.`object`.id == objectId
        }
    }

    // True if a vehicle at this location is currently charging.
    fun hasActiveCharging(location: LocationData): Boolean {
        // A null vehicle list counts as nothing charging. isCharging must be exactly true, so a
        // null charge state or null flag counts as not charging.
        return _state.value.vehicles?.any { vehicle ->
            vehicle.location?.id == location.id && vehicle.chargeState?.isCharging == true
        } == true
    }

    suspend fun load() {
        // Data that is not an array maps to null, so the previous list is kept. Array elements
        // that are not LocationData are dropped, so [loc, null, loc] becomes two locations.
        loadData({ mBackendService?.doGetEnodeLocations() }) { response ->
            (response.data as? Array<*>)?.filterIsInstance<LocationData>()
        }?.let { locations ->
            _state.update { it.copy(enodeLocations = locations) }
        }
    }
}
