/*
 * Holds address search results in a state flow. Each search event cancels the previous search,
 * waits 500 ms, then stores the backend's results, so only the latest query lands in the state.
 * Also checks whether a location name is already taken.
 */
package lt.solvilor.app.features.smartCharging.locations.add.newLocation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.enode.AddressData
import lt.solvilor.app.data.enode.LocationData

class NewLocationViewModel(
  val currentLocations: List<LocationData>? = null,
  val initialState: NewLocationState = NewLocationState()
) : ComposableBaseViewModel() {
  private val _state = MutableStateFlow(initialState)
  val state = _state.asStateFlow()

  private var searchJob: Job? = null

  fun sendEvent(event: NewLocationEvent) {
    when (event) {
      NewLocationEvent.ClearAddresses -> _state.update { it.copy(addresses = emptyList()) }
      is NewLocationEvent.SearchAddresses -> {
        // Cancelling here stops a search that is still in its delay, so typing "Vil" then "Viln"
        // within 500 ms queries only "Viln".
        searchJob?.cancel()

        searchJob = viewModelScope.launch {
          if (event.query.isEmpty()) {
            _state.update { it.copy(addresses = emptyList()) }
            return@launch
          }

          // Add a small delay to debounce the search
          delay(500)

          val loadedAddresses = loadData(
            { mBackendService?.doSearchLocations(event.query) }
          ) { (it.data as Array<*>).filterIsInstance<AddressData>() }

          // A null result leaves the earlier addresses in place.
          loadedAddresses?.let { addresses ->
            _state.update { it.copy(addresses = addresses) }
          }
        }
      }
    }
  }

  /**
   * Stored names are lowercased and trimmed but name is compared as given, so callers must pass it
   * in that form; missing data counts as not reserved.
   */
  fun isNameReserved(name: String): Boolean {
    return mPrefs?.userData?.objects?.any { it.name?.lowercase()?.trim() == name } ?: false
            || currentLocations?.any { it.name.lowercase().trim() == name } ?: false
  }
}
