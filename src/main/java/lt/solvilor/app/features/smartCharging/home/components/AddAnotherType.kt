/*
 * Three enum constants, Vehicle, Location and Charger, that tag each AnotherObject with its kind.
 */
package lt.solvilor.app.features.smartCharging.home.components

enum class AddAnotherType{
    Vehicle,
    Location,
    Charger
}
