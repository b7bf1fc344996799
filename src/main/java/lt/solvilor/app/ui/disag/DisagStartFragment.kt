/*
 * Intro step that, on Next, asks model for the next step's properties with "start" instead of
 * saving a value. It skips the base view setup and hides Next while progress is shown.
 */
package lt.solvilor.app.ui.disag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lt.solvilor.app.databinding.FragmentDisagStartBinding
import lt.fenrenor.helpers.FormatterHelper

class DisagStartFragment : BaseDisagStep<FragmentDisagStartBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDisagStartBinding {
        return FragmentDisagStartBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNext.setOnClickListener {
            // Nothing is saved here; this step only triggers the request.
            model.getNextStepProperties("start")
        }
    }

    override fun initBaseView(view: View, savedInstanceState: Bundle?) {
        // Skips the base view setup
    }

    /**
     * The base progress handling still runs first. The button's visibility is the inverse of show,
     * so it reappears when progress ends.
     */
    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        // Should also hide button while progress being show
        binding.btnNext.visibility = FormatterHelper.formatVisibility(!show)
    }
}
