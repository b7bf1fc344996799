/*
 * Wraps one Fragment as a function that returns that same instance on every call.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
