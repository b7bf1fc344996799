/*
 * The three actions a location can take: rename, delete or link.
 */
package lt.solvilor.app.features.smartCharging.locations.view

enum class LocationActionEnum {
    RENAME,
    DELETE,
    LINK
}
