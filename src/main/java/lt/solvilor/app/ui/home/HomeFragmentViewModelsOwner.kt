/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package lt.solvilor.app.ui.home

import androidx.fragment.app.Fragment

private class HomeFragmentViewModelsOwner(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
