/*
 * Lists every event the locations screen can raise as a sealed hierarchy, so a when over
 * LocationsEvent can be exhaustive. Events that only signal intent are singleton objects. Events
 * aimed at one location are data classes carrying its LocationData, so two events with equal
 * payloads compare equal.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import lt.solvilor.app.data.enode.LocationData

sealed interface LocationsEvent {
    // Data loading and refresh
    object RequestDataLoad : LocationsEvent
    object RequestDataRefresh : LocationsEvent
    object AddLocation : LocationsEvent

    // Rename location
    data class ShowRenameLocation(val location: LocationData): LocationsEvent
    /**
     * Carries the new name next to the target location; the name is passed as given, with no blank
     * check here.
     */
    data class RenameLocation(val location: LocationData, val name: String): LocationsEvent
    object DismissRenameLocation : LocationsEvent

    // Delete location
    data class ShowDeleteLocation(val location: LocationData): LocationsEvent
    data class DeleteLocation(val location: LocationData): LocationsEvent
    object DismissDeleteActions : LocationsEvent
    object ShowDeleteSuccess : LocationsEvent
    object DismissDeleteSuccess : LocationsEvent

    // Link location
    data class ShowLinkLocation(val location: LocationData): LocationsEvent
    data class LinkLocation(val location: LocationData): LocationsEvent
    object DismissLinkActions : LocationsEvent

    // Show actions
    data class ShowLocationActions(val location: LocationData): LocationsEvent
    object DismissLocationActions : LocationsEvent

}
