/*
 * Function object that always returns the fragment it was built with.
 */
package lt.solvilor.app.ui.usage

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
