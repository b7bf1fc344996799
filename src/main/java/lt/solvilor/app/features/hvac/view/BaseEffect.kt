/*
 * Sealed set of effects the view can receive; ShowError carries a message string.
 */
package lt.solvilor.app.features.hvac.view

sealed class BaseEffect {
    data class ShowError(val message: String) : BaseEffect()
}
