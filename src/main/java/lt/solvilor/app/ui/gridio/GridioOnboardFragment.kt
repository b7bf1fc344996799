/*
 * Shows the Gridio onboarding screen and routes the user onward: start opens the steps
 * destination, while skip jumps straight to the devices destination.
 */
package lt.solvilor.app.ui.gridio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.databinding.FragmentGridioOnboardBinding

class GridioOnboardFragment : BaseFragment<FragmentGridioOnboardBinding>() {

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentGridioOnboardBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnStart.setOnClickListener {
            findNavController().navigate(
                R.id.nav_gridio_steps,
            )
        }

        binding.btnSkip.setOnClickListener {
            findNavController().navigate(
                R.id.nav_gridio_devices,
                null,
                navOptions {
                    // Without inclusive, popUpTo keeps nav_home and clears everything above it, so
                    // Back from devices returns home rather than to this screen.
                    popUpTo(R.id.nav_home)
                },
            )
        }
    }

    /**
     * Returns a fixed screen-view name for logging.
     */
    override fun getLogScreenViewName(): String {
        return "GridioOnboardViewController"
    }

}
