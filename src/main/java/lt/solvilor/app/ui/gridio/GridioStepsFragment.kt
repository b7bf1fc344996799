/*
 * Runs the Gridio connection steps: tapping start asks GridioViewModel for an integration URL, and
 * a successful String result is opened with openGridioWebComponent. mCustomTabsOpened records that
 * opening, so the next onResume, when the user returns, navigates to devices with the back stack
 * popped to home and then clears the flag.
 */
package lt.solvilor.app.ui.gridio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.databinding.FragmentGridioStepsBinding
import lt.solvilor.app.ui.gridio.models.GridioViewModel
import lt.fenrenor.helpers.FormatterHelper

class GridioStepsFragment : BaseFragment<FragmentGridioStepsBinding>() {

    /**
     * Set only after a URL is opened; read and reset in onResume.
     */
    var mCustomTabsOpened = false

    val model by viewModels<GridioViewModel>()

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentGridioStepsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.integrationUrlStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                // A success payload that is not a String is ignored, so the flag stays false and
                // no navigation follows.
                if (response.data is String) {
                    mCustomTabsOpened = true
                    model.openGridioWebComponent(requireContext(), response.data as String)
                }
            }
        })

        binding.btnStart.setOnClickListener {
            model.doGetIntegrationUrl()
        }
    }

    override fun onResume() {
        if (mCustomTabsOpened) {
            findNavController().navigate(
                R.id.nav_gridio_devices,
                null,
                navOptions {
                    popUpTo(R.id.nav_home)
                },
            )
            mCustomTabsOpened = false
        }
        super.onResume()
    }

    /**
     * FormatterHelper maps the flag to a visibility value, which is applied to the root of the
     * included progress overlay.
     */
    override fun showProgress(show: Boolean) {
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }

    override fun getLogScreenViewName(): String {
        return "GridioStepsViewController"
    }

}
