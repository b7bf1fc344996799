/*
 * Suspends for the given delay, then asks the model to refresh HVAC state.
 */
package lt.solvilor.app.features.hvac.view

import kotlinx.coroutines.delay

suspend fun scheduleTargetTemperatureUpdate(delayMillis: Long, model: HvacViewModel) {
    delay(delayMillis)
    model.updateHvacState()
}
