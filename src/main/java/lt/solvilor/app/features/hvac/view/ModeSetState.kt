/*
 * Models the stages of a thermostat mode change.
 */
package lt.solvilor.app.features.hvac.view

sealed interface ModeSetState {
    /**
     * Changes are blocked only while PENDING, which is also the only state that shows an
     * indication.
     */
    fun allowChange(): Boolean = this !is PENDING
    fun showIndication(): Boolean = this is PENDING

    object NONE : ModeSetState
    object WAITING : ModeSetState
    data class PENDING(val actionId: String?, val count: Int = 0) : ModeSetState

    object COMPLETED : ModeSetState
    object CANCELED : ModeSetState
}
