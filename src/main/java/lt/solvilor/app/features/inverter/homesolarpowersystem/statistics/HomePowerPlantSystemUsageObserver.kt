/*
 * Adapts a plain function into a LiveData Observer whose identity is that function. Two observers
 * built from the same function therefore compare equal and hash alike.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class HomePowerPlantSystemUsageObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {

        val thisFunction = this.getFunctionDelegate()

        val otherFunction = if (other is Observer<*> && other is FunctionAdapter) {
            other.getFunctionDelegate()
        } else {
            null
        }

        // If the other object is not both an observer and a function adapter, otherFunction stays
        // null. The wrapped function is non-null, so such comparisons are always false.
        return thisFunction == otherFunction
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
