/*
 * Waits 100 milliseconds, then asks the fragment to reposition its no-data view.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import kotlinx.coroutines.delay

suspend fun updateNoDataPositionDelayed(fragment: HomePowerPlantSystemUsageFragment) {
    delay(100)
    fragment.updateNoDataPosition()
}
