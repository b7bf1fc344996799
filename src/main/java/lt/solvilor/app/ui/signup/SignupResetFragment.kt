/*
 * Asks the server for a password reset for the entered email. It checks the field locally and then
 * calls ResetViewModel.doReset. Through resetStatus, a String success payload opens a confirmation
 * dialog, and its OK button navigates back to the previous screen.
 */
package lt.solvilor.app.ui.signup

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.databinding.FragmentSignupResetBinding

class SignupResetFragment : BaseFragment<FragmentSignupResetBinding>() {

    companion object {
        val TAG = "SignupResetFragment"
    }

    private lateinit var model: ResetViewModel

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignupResetBinding {
        return FragmentSignupResetBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model = ViewModelProvider(this).get(ResetViewModel::class.java)

        // Observed with viewLifecycleOwner so the callback stops once the view is gone. Only a
        // String payload triggers the dialog. The trailing lambda is the OK button action that
        // calls navigateUp.
        model.resetStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                if (response.data is String) {
                    Utilities.showAlertDialog(
                        context!!,
                        getString(R.string.reset_request_success_title),
                        getString(R.string.reset_request_success_text),
                        getString(R.string.general_ok),
                        null,
                        null,
                        null,
                        { _ -> findNavController().navigateUp() }
                    )
                }
            }
        })

        binding.btnReset.setOnClickListener {
            // Unlike the register form, the checks stop at the first failure with an early return.
            // A stale error is cleared only once the address is both non-empty and matches
            // EMAIL_ADDRESS.
            if (binding.etLoginEmail.text.isEmpty()) {
                binding.etLoginEmail.error = getString(R.string.not_empty_error)
                return@setOnClickListener
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(binding.etLoginEmail.text).matches()) {
                binding.etLoginEmail.error = getString(R.string.not_email_error)
                return@setOnClickListener
            }

            binding.etLoginEmail.error = null

            showProgress(false)

            model.doReset(binding.etLoginEmail.text.toString())
        }
    }

    override fun showProgress(show: Boolean) {
        binding.formWrap.isClickable = !show
        // GONE takes the progress overlay out of layout entirely while it is hidden.
        binding.progressWrap.root.setVisibility(if (show) View.VISIBLE else View.GONE)
    }
}
