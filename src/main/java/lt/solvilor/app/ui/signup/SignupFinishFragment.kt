/*
 * Finishes a sign-up whose user and token arrive in navigation arguments: it shows the user's
 * name, code and objects, collects policy, marketing and ads consents, and sends them with that
 * token through the register view model. The policy link opens an agreement screen through an
 * activity result launcher registered in onCreate, and its result sets the policy checkbox. The
 * ads link only shows an information dialog. When the register status reports success with
 * UserData, the user and token are saved to preferences and navigation moves on to the
 * contact-data screen with "finish".
 */
package lt.solvilor.app.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.contract.InformationActivityContract
import lt.solvilor.app.contract.InformationActivityResult
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.AgreementData
import lt.solvilor.app.data.AgreementType
import lt.solvilor.app.data.RegisterFinishRequestData
import lt.solvilor.app.data.UserData
import lt.solvilor.app.databinding.FragmentSignupFinishBinding
import lt.solvilor.app.ui.signup.adapters.ProfileSimpleObjectsRecyclerViewAdapter
import lt.fenrenor.helpers.CustomLinkMovementMethod
import lt.fenrenor.helpers.FormatterHelper

class SignupFinishFragment : BaseFragment<FragmentSignupFinishBinding>() {
    /**
     * Supplies extLoginData, whose user fills the views and whose token is both sent with the
     * request and saved on success.
     */
    private val navArgs by navArgs<SignupFinishFragmentArgs>()
    private val registerViewModel: RegisterViewModel by viewModels()

    /**
     * Assigned in onCreate; because it is lateinit, using it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var agreementActivityLauncher: ActivityResultLauncher<AgreementData>

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSignupFinishBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because activity result launchers must be registered before the
        // fragment is started. The result overwrites the checkbox with the agreed flag, so
        // disagreeing unticks an already ticked box.
        agreementActivityLauncher =
            registerForActivityResult(InformationActivityContract()) { agreementResult: InformationActivityResult ->
                binding.cbxPolicy.isChecked = agreementResult.agreed
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            profileWrap.clipToOutline = true
            tvFullName.text = navArgs.extLoginData.user.formatName()
            incSolvilor.setValue(navArgs.extLoginData.user.solvilorCode)
            cbxPolicy.movementMethod = CustomLinkMovementMethod {
                // Tapping the link also toggles the checkbox, so toggle it back
                binding.cbxPolicy.isChecked = !binding.cbxPolicy.isChecked
                // If the app settings, their texts or the policy entry is missing, the let block
                // is skipped and no agreement screen opens.
                registerViewModel.mPrefs.appSettings?.texts?.get(AgreementType.POLICY.value)?.let {
                    agreementActivityLauncher.launch(
                        AgreementData(
                            AgreementType.POLICY.value,
                            it,
                            getString(R.string.general_agree),
                            getString(R.string.general_disagree)
                        )
                    )
                }
            }
            cbxAds.movementMethod = CustomLinkMovementMethod {
                // Tapping the link also toggles the checkbox, so toggle it back
                binding.cbxAds.isChecked = !binding.cbxAds.isChecked
                Utilities.showAlertDialog(
                    requireContext(),
                    getString(R.string.general_attention),
                    getString(R.string.register_ads_agreement_desc)
                )
            }
            // Built once from the navigation argument list and never replaced afterwards.
            val objectsAdapter =
                ProfileSimpleObjectsRecyclerViewAdapter(navArgs.extLoginData.user.objects)
            rvObjects.adapter = objectsAdapter
            btnSignUp.setOnClickListener { onFinishRegister() }
            observe()
        }
    }

    private fun observe() {
        registerViewModel.registerStatus.observe(viewLifecycleOwner,
            object : BaseViewModel.BaseStatusObserver(this) {
                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)
                    // Only a UserData payload saves anything and navigates; any other success
                    // payload leaves the user on this screen.
                    if (response.data is UserData) {
                        registerViewModel.mPrefs.userData = response.data as UserData
                        // The stored token comes from the navigation arguments, not from the
                        // response.
                        registerViewModel.mPrefs.userToken = navArgs.extLoginData.token
                        findNavController().navigate(
                            SignupFinishFragmentDirections.actionSignupFinishFragmentToProfileContactDataFragment(
                                "finish"
                            )
                        )
                    }
                }

                override fun onError(response: BaseApi.ApiErrorResponse) {
                    super.onError(response)
                }
            })
    }

    private fun onFinishRegister() {
        // Only the policy consent is required; marketing and ads may stay unticked. A failed check
        // shows an error and sends nothing, and a passing check clears any earlier error.
        if (!binding.cbxPolicy.isChecked) {
            binding.cbxPolicy.error =
                getString(R.string.not_empty_error)
            return
        } else binding.cbxPolicy.error = null
        showProgress(true)
        // The policy flag is always true here, because the unticked case returned above.
        registerViewModel.doFinishRegister(
            RegisterFinishRequestData(
                binding.cbxPolicy.isChecked,
                binding.cbxMarketing.isChecked,
                binding.cbxAds.isChecked
            ), navArgs.extLoginData.token
        )
    }

    override fun showProgress(show: Boolean) {
        // FormatterHelper turns the flag into the visibility value for the progress overlay.
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }
}
