/*
 * Wraps a lambda as a LiveData Observer that forwards each value to it. Equality and hash code
 * follow the wrapped function, so two wrappers around the same lambda count as the same observer.
 */
package lt.solvilor.app.ui.usage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class UsageObserver(private val function: (Any) -> Unit) :
    Observer<Any>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        function

    override fun onChanged(value: Any) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        val thatFunc: Function<*>? =
            if (other is Observer<*> && other is FunctionAdapter) {
                other.getFunctionDelegate()
            } else {
                null
            }
        return thatFunc != null && thatFunc == getFunctionDelegate()
    }

    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()
}
