/*
 * Reads the owner from the Lazy on each call and returns its view-model store, which holds the
 * view models that owner keeps.
 */
package lt.solvilor.app.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

private class HomeFragmentViewModelsStore(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val store: ViewModelStore = ownerDelegate.value.viewModelStore
        return store
    }
}
