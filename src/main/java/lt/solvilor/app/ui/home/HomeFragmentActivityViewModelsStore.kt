/*
 * Returns the host activity's view-model store on each call, so view models kept there belong to
 * the activity rather than the fragment.
 */
package lt.solvilor.app.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class HomeFragmentActivityViewModelsStore(
    private val thisActivityViewModels: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val store: ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore
        return store
    }
}
