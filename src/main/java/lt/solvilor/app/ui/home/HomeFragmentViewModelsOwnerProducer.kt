/*
 * Forwards to the wrapped owner producer and calls it again on every invocation, with no caching.
 */
package lt.solvilor.app.ui.home

import androidx.lifecycle.ViewModelStoreOwner

private class HomeFragmentViewModelsOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
