/*
 * Names the two directions a temperature can be adjusted: up or down.
 */
package lt.solvilor.app.features.hvac.view

enum class TemperatureAdjustDirection {
    UP,
    DOWN
}
