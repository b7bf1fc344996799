/*
 * Chooses the view-model factory: the default factory of the owner read from the Lazy when it has
 * one, else the fragment's own default factory.
 */
package lt.solvilor.app.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

private class HomeFragmentViewModelsFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        var factory: ViewModelProvider.Factory? = null
        if (owner is HasDefaultViewModelProviderFactory) {
            factory = owner.defaultViewModelProviderFactory
        }

        // Reached when the owner does not implement HasDefaultViewModelProviderFactory; the
        // fragment's factory is the fallback, so a factory is always returned.
        if (factory == null) {
            factory = thisViewModels.defaultViewModelProviderFactory
        }

        return factory
    }
}
