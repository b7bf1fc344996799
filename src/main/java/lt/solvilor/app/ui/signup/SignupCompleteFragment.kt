/*
 * Shows the screen after signup: a next button that opens AddObjectActivity and, when Prefs holds
 * an e-mail, a button that asks for the confirmation again. Prefs is injected in onCreate, before
 * onViewCreated reads it. The view model is obtained in onViewCreated, and its repeatStatus is
 * observed there, so a successful repeat request raises an alert dialog. showProgress switches the
 * progress overlay and the form's clickability around that request.
 */
package lt.solvilor.app.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.databinding.FragmentSignupCompleteBinding
import lt.solvilor.app.ui.addObject.AddObjectActivity

class SignupCompleteFragment: BaseFragment<FragmentSignupCompleteBinding>() {

    @Inject
    lateinit var mPrefs: Prefs

    private lateinit var model: SignupCompleteViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here so mPrefs is set before onViewCreated reads it; reading a
        // lateinit property earlier throws UninitializedPropertyAccessException.
        App.component.inject(this)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignupCompleteBinding {
        return FragmentSignupCompleteBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = ViewModelProvider(this).get(SignupCompleteViewModel::class.java)

        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed and a recreated view does not stack duplicates.
        model.repeatStatus.observe(viewLifecycleOwner, object: BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(
                response: BaseApi.ApiSuccessResponse
            ) {
                super.onSuccess(response)
                Utilities.showAlertDialog(
                    requireContext(),
                    getString(R.string.register_repeat_activation_title),
                    getString(R.string.register_repeat_activation_text),
                    getString(R.string.general_ok)
                )
            }
        })

        binding.btnNext.setOnClickListener {
            AddObjectActivity.start(requireContext(), false)
        }

        // The repeat-activation button is offered only when a stored e-mail is known
        mPrefs.userData?.email?.let { email ->
            binding.btnActivateRepeat.visibility = View.VISIBLE
            binding.btnActivateRepeat.setOnClickListener {
                showProgress(true)
                model.doRepeatConfirmation(email)
            }
        } ?: run {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            binding.btnActivateRepeat.visibility = View.GONE
        }

    }

    override fun showProgress(show: Boolean) {
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        val TAG = "SignupCompleteFragment"
    }
}
