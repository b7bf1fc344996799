/*
 * Picks creation extras for a view model: a non-null result from the optional producer is used
 * first, otherwise the owner read from the Lazy supplies its defaults.
 */
package lt.solvilor.app.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

private class HomeFragmentViewModelsExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var extras: CreationExtras?
        if (extrasProducer != null) {
            extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }

        val owner = ownerDelegate.value
        // An owner without a default factory has no default extras, so Empty is returned instead
        // of null.
        if (owner is HasDefaultViewModelProviderFactory) {
            extras = owner.defaultViewModelCreationExtras
        } else {
            extras = CreationExtras.Empty
        }

        return extras
    }
}
