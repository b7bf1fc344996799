/*
 * Lets the user edit their contact email and phone. The fields are prefilled from stored user data
 * and checked locally before anything is sent. onViewCreated registers the status observer first
 * and then wires the save button. A valid click shows the progress overlay and hands a
 * ProfileRequestData to the view model. The observer either navigates according to the
 * "afterSaveAction" argument or puts server validation messages on the matching fields.
 */
package lt.solvilor.app.ui.profile.legacy

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.ProfileRequestData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.databinding.FragmentProfileContactDataBinding
import lt.solvilor.app.ui.MainActivity

class ProfileContactDataFragment : BaseFragment<FragmentProfileContactDataBinding>() {
    private val model: ProfileContactDataViewModel by viewModels()

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProfileContactDataBinding {
        val binding = FragmentProfileContactDataBinding.inflate(inflater, container, false)

        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe()

        // When userData is null the fields keep whatever the layout gives them.
        model.mPrefs.userData?.also { user ->
            binding.etEmail.setText(user.email)
            binding.etPhone.setText(user.phone)
        }

        binding.btnSaveContacts.setOnClickListener {
            // Both fields are always checked, so errors on both can appear at once instead of
            // stopping at the first failure.
            var valid = true

            // The email rules are checked in order: empty gives not_empty_error, a mismatch with
            // the platform email pattern gives not_email_error, and a passing value clears any
            // earlier error.
            if (binding.etEmail.text.isEmpty()) {
                binding.etEmail.error = getString(R.string.not_empty_error)
                valid = false
            } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text).matches()) {
                binding.etEmail.error = getString(R.string.not_email_error)
                valid = false
            } else {
                binding.etEmail.error = null
            }

            val phone = binding.etPhone.getText()
            // Lithuanian numbers must be "+370" followed by 8 digits
            if (phone?.startsWith("+370") == true && phone.length != 12) {
                binding.etPhone.setError(getString(R.string.not_phone_error))
                valid = false
            }

            if (valid) {
                showProgress(true)

                // A blank phone is sent as null rather than as an empty string.
                model.doUpdateProfile(
                    ProfileRequestData(
                        email = binding.etEmail.text.toString(),
                        phone = phone?.takeIf { it.isNotBlank() }
                    )
                )
            }
        }
    }

    private fun observe() {
        model.contactsUpdateStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                // "back" pops this destination and "finish" replaces the activity with
                // MainActivity. A missing or different value leaves the screen as it is.
                arguments?.getString("afterSaveAction").also { afterSaveAction ->
                    when (afterSaveAction) {
                        "back" -> findNavController().popBackStack()
                        "finish" -> {
                            MainActivity.start(requireContext())
                            requireActivity().finish()
                        }
                    }
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)

                (response.data as? ValidationErrorData)?.also { data ->
                    data.error.forEach { (key, errors) ->
                        val error = errors.joinToString(", ")
                        when (key) {
                            "phone" -> binding.etPhone.setError(error)
                            "email" -> binding.etEmail.error = error
                        }
                    }
                }
            }
        })
    }

    override fun showProgress(show: Boolean) {
        // Making formWrap non-clickable while the request runs is paired with showing the overlay.
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
