/*
 * Events passed to the view model's sendEvent, either starting an address search or clearing the
 * results.
 */
package lt.solvilor.app.features.smartCharging.locations.add.newLocation

sealed interface NewLocationEvent {
  data class SearchAddresses(val query: String) : NewLocationEvent
  object ClearAddresses : NewLocationEvent
}
