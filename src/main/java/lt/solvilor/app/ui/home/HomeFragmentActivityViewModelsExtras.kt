/*
 * Supplies creation extras for view models: a caller-given producer wins when it returns non-null,
 * otherwise the host activity's default extras are used.
 */
package lt.solvilor.app.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class HomeFragmentActivityViewModelsExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val thisActivityViewModels: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var extras: CreationExtras?
        if (extrasProducer != null) {
            extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        extras = thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
        return extras
    }
}
