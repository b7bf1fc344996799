/*
 * Sends a tapped HVAC widget either to the HVAC info screen or to the model's general
 * widget-action handler, depending on its action type.
 */
package lt.solvilor.app.features.hvac.view

import lt.solvilor.app.service.retrofit.WidgetActionType

suspend fun handleWidgetTapped(event: HvacEvent, model: HvacViewModel) {
    // The cast throws if the event is not WidgetTapped.
    when ((event as HvacEvent.WidgetTapped).link.actionType) {
        WidgetActionType.HOME_HVAC_INFO -> {
            model._effects.emit(HvacEffect.Navigate.HvacInfo(model.hvacId))
        }
        else -> model.handleWidgetAction(event.link, event.navCtx)
    }
}
