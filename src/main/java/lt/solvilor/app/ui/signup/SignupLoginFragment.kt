/*
 * Presents an email and password login form. It checks both fields locally and, only when both
 * pass, shows the progress overlay and sends a LoginRequestData through LoginViewModel.doLogin.
 * The view model's loginStatus is observed for the view's lifetime. A LoginData success opens
 * MainActivity and finishes the current activity, while a ValidationErrorData failure puts server
 * messages on the matching inputs. Dependencies are injected in onCreate, ahead of view creation,
 * and the reset and register buttons move to sibling signup screens.
 */
package lt.solvilor.app.ui.signup

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.LoginData
import lt.solvilor.app.data.LoginRequestData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.databinding.FragmentSignupLoginBinding
import lt.solvilor.app.ui.MainActivity

class SignupLoginFragment : BaseFragment<FragmentSignupLoginBinding>() {

    @Inject
    lateinit var mPrefs: Prefs

    private val loginViewModel: LoginViewModel by viewModels()

    companion object {
        val TAG = "SignupLoginFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields such as mPrefs. It must run before anything reads them, which
        // is why it sits in onCreate rather than in view setup.
        App.component.inject(this)
    }

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSignupLoginBinding = FragmentSignupLoginBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With viewLifecycleOwner, LiveData drops this observer when the view is destroyed, so the
        // callbacks cannot touch binding after the view is gone.
        loginViewModel.loginStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                (response.data as? LoginData)?.let {
                    MainActivity.start(requireContext())
                    requireActivity().finish()
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)
                (response.data as? ValidationErrorData)?.let { data ->
                    data.error.forEach {
                        // Each error key carries a list of messages joined into one string, e.g.
                        // ["required", "too short"] becomes "required, too short". Keys other than
                        // email and password are shown on no field.
                        val message = it.value.joinToString(", ")
                        when (it.key) {
                            "email" -> binding.etLoginEmail.error = message
                            "password" -> binding.etPassword.error = message
                        }
                    }
                }
            }
        })

        binding.btnLoginUp.setOnClickListener {
            // Both fields are checked before deciding, so one tap sets or clears the error on each
            // field instead of stopping at the first bad one.
            val isEmailValid = if (binding.etLoginEmail.text.isEmpty()) {
                binding.etLoginEmail.error = getString(R.string.not_empty_error)
                false
            } else {
                if (Patterns.EMAIL_ADDRESS.matcher(binding.etLoginEmail.text).matches()) {
                    binding.etLoginEmail.error = null
                    true
                } else {
                    binding.etLoginEmail.error = getString(R.string.not_email_error)
                    false
                }
            }
            // The password is only checked for being non-empty. No length or format rule applies
            // here.
            val isPasswordValid = if (binding.etPassword.text.isEmpty()) {
                binding.etPassword.error = getString(R.string.not_empty_error)
                false
            } else {
                binding.etPassword.error = null
                true
            }
            val isAllValid = isEmailValid && isPasswordValid
            if (!isAllValid) {
                return@setOnClickListener
            }
            // The overlay is shown before the request leaves, so it is already visible when
            // loginStatus reports back.
            showProgress(true)
            loginViewModel.doLogin(
                LoginRequestData(
                    binding.etLoginEmail.text.toString(),
                    binding.etPassword.text.toString()
                )
            )
        }

        binding.btnReset.setOnClickListener {
            findNavController().navigate(SignupLoginFragmentDirections.actionSignupLoginFragmentToSignupResetFragment())
        }

        binding.btnRegister.setOnClickListener {
            findNavController().navigate(SignupLoginFragmentDirections.actionSignupLoginFragmentToSignupRegisterFragment())
        }

        // The impose button is hidden, and no click listener is set on it here.
        binding.btnImpose.visibility = View.GONE
    }

    /**
     * binding.btnImpose onClick
     */
    private fun onImposeClick(it: View) {
        // Unlike the login path, the email is only checked for being non-empty before it is passed
        // to doImpose.
        if (binding.etLoginEmail.text.isEmpty()) {
            binding.etLoginEmail.error = getString(R.string.not_empty_error)
            return
        }
        showProgress(true)
        loginViewModel.doImpose(binding.etLoginEmail.text.toString())
    }

    /**
     * Presents progress whilst request is ongoing
     */
    override fun showProgress(show: Boolean) {
        // formWrap's clickability is always the inverse of the overlay's visibility.
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
