/*
 * Collects the registration form, checks it locally and hands a RegisterRequestData to
 * RegisterViewModel, whose registerStatus LiveData reports the outcome back. A RegisterData
 * success moves on to the signup-complete screen. A ValidationErrorData error puts the server's
 * messages on the matching inputs. Tapping the link inside the policy checkbox opens an agreement
 * screen through an activity-result launcher, and that screen's answer sets the checkbox. The
 * launcher and the Prefs injection are set up in onCreate, before onViewCreated wires up the
 * observers and click handlers.
 */
package lt.solvilor.app.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.contract.InformationActivityContract
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.AgreementData
import lt.solvilor.app.data.AgreementType
import lt.solvilor.app.data.RegisterData
import lt.solvilor.app.data.RegisterRequestData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.databinding.FragmentSignupRegisterBinding
import lt.fenrenor.helpers.CustomLinkMovementMethod
import lt.fenrenor.helpers.Patterns
import javax.inject.Inject
import kotlin.text.Regex

class SignupRegisterFragment : BaseFragment<FragmentSignupRegisterBinding>() {

    companion object {
        val TAG = "SignupRegisterFragemnt"
    }

    /**
     * Filled by App.component.inject in onCreate and read only when the policy link is tapped, to
     * find the policy text in the app settings.
     */
    @Inject
    lateinit var mPrefs: Prefs
    private lateinit var model: RegisterViewModel
    lateinit var agreementActivityLauncher: ActivityResultLauncher<AgreementData>

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignupRegisterBinding {
        return FragmentSignupRegisterBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)

        // Activity-result launchers must be registered before the fragment is started, which is
        // why this happens in onCreate. The callback copies agreed into the checkbox, so answering
        // Disagree unchecks it.
        agreementActivityLauncher = registerForActivityResult(InformationActivityContract()) { agreementResult ->
            binding.cbxPolicy.isChecked = agreementResult.agreed
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model = ViewModelProvider(this).get(RegisterViewModel::class.java)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // never touches a dead binding.
        model.registerStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                // Only a RegisterData payload navigates. Other success payloads get just the base
                // observer's handling.
                if (response.data is RegisterData) {
                    findNavController().navigate(SignupRegisterFragmentDirections.actionSignupRegisterFragmentToSignupCompleteFragment())
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)
                (response.data as? ValidationErrorData)?.let { validationErrorData ->
                    validationErrorData.error.let { errorMap ->
                        errorMap.forEach { mapEntry ->

                            val errorsText = mapEntry.value.joinToString(", ")

                            // Each server field key maps to a list of messages joined with ", ",
                            // so {"email": ["taken", "invalid"]} shows "taken, invalid". Keys
                            // without a matching input are ignored.
                            when (mapEntry.key) {
                                "email" -> binding.etEmail.error = errorsText
                                "password" -> binding.etPassword.error = errorsText
                                "phone" -> binding.etPhone.setError(errorsText)
                                "privacy_accepted" -> binding.cbxPolicy.error = errorsText
                            }
                        }
                    }
                }
            }
        })

        // A link click also toggles the checkbox; toggle it back
        binding.cbxPolicy.movementMethod =
            CustomLinkMovementMethod { _ ->
                binding.cbxPolicy.isChecked = !binding.cbxPolicy.isChecked
                // If the app settings or the POLICY text are missing, nothing is launched and the
                // checkbox keeps the state restored just above.
                mPrefs.appSettings?.let { settingsData ->
                    settingsData.texts?.get(AgreementType.POLICY.value)?.let { textData ->
                        agreementActivityLauncher.launch(
                            AgreementData(
                                AgreementType.POLICY.value,
                                textData,
                                getString(R.string.general_agree),
                                getString(R.string.general_disagree)
                            )
                        )
                    }
                }
            }

        // The ads link only undoes the toggle and shows an informational dialog. No answer feeds
        // back into the checkbox.
        binding.cbxAds.movementMethod = CustomLinkMovementMethod { _ ->
            binding.cbxAds.isChecked = !binding.cbxAds.isChecked
            Utilities.showAlertDialog(
                requireContext(),
                getString(R.string.general_attention),
                getString(R.string.register_ads_agreement_desc))
        }

        binding.btnSignUp.setOnClickListener {
            // Every check runs and only lowers this flag, so one tap marks all invalid fields at
            // once.
            var canRegister = true

            if (binding.etPassword.text.isEmpty()) {
                binding.etPassword.error = getString(R.string.not_empty_error)
                canRegister = false
            } else if (binding.etPassword.text.length < 8) {
                binding.etPassword.error = getString(R.string.too_short_error)
                canRegister = false
            } else if (!Regex(Patterns.PASSWORD_PATTERN).matches(binding.etPassword.text)) {
                binding.etPassword.error = getString(R.string.too_simple_error)
                canRegister = false
            } else {
                binding.etPassword.error = null
            }

            if (binding.etEmail.text.isEmpty()) {
                binding.etEmail.error = getString(R.string.not_empty_error)
                canRegister = false
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text).matches()) {
                binding.etEmail.error = getString(R.string.not_email_error)
                canRegister = false
            } else {
                binding.etEmail.error = null
            }

            // Only text starting with "+370" is length-checked, and it must be exactly 12
            // characters: "+37061234567" passes, while an 11-character value fails. Empty text or
            // any other prefix passes.
            if (binding.etPhone.getText()?.startsWith("+370") == true && binding.etPhone.getText()?.length != 12) {
                binding.etPhone.setError(getString(R.string.not_phone_error))
                canRegister = false
            }

            if (!binding.cbxPolicy.isChecked) {
                binding.cbxPolicy.error = getString(R.string.not_empty_error)
                canRegister = false
            } else {
                binding.cbxPolicy.error = null
            }

            if (canRegister) {
                showProgress(true)

                with(binding) {
                    // A null phone is sent as an empty string. Marketing and ads are optional and
                    // are sent as checked.
                    model.doRegister(
                        RegisterRequestData(
                            etEmail.text.toString(),
                            etPassword.text.toString(),
                            etPhone.getText() ?: "",
                            cbxPolicy.isChecked,
                            cbxMarketing.isChecked,
                            cbxAds.isChecked))
                }
            }
        }
    }

    /**
     * When hidden, the overlay is INVISIBLE, so it keeps its layout space.
     */
    override fun showProgress(show: Boolean) {
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = if (show) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
