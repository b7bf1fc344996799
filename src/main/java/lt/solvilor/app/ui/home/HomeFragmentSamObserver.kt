/*
 * Adapts a Kotlin function to a LiveData Observer and passes each changed value to it; equality
 * and hash come from the wrapped function.
 */
package lt.solvilor.app.ui.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class HomeFragmentSamObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?): Unit {
        function.invoke(value)
    }

    /**
     * Equal when both sides wrap an equal function, so a fresh wrapper of the same function
     * matches the observer already registered.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
