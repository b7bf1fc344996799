/*
 * On each call, resolves the default view-model factory of the fragment's host activity;
 * requireActivity throws if the fragment is detached.
 */
package lt.solvilor.app.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class HomeFragmentActivityViewModelsFactory(
    private val thisActivityViewModels: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val factory: ViewModelProvider.Factory = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
