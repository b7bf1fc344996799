/*
 * Casts the wrapped producer's result to a ViewModelStoreOwner on each call, throwing
 * ClassCastException for anything else.
 */
package lt.solvilor.app.ui.usage

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner =
        ownerProducer() as ViewModelStoreOwner
}
