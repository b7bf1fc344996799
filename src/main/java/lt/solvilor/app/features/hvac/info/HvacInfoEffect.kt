/*
 * Effects the HVAC info view model sends to the UI once each.
 */
package lt.solvilor.app.features.hvac.info

sealed class HvacInfoEffect {
    data class ShowError(val message: String) : HvacInfoEffect()
    data class OpenLink(val url: String) : HvacInfoEffect()
}
