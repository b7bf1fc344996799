/*
 * Shows the signed-in user's profile screen: name, a list of their objects, a contact form, the
 * self-service link state and account actions such as logout, delete and password reset. Nearly
 * all of it is built in onViewCreated from the user data in Prefs, which has to be injected in
 * onCreate first. If that data is null, only the title, the version text, the logout and delete
 * buttons and the observers in observe() are set up. User actions go to ProfileViewModel. Their
 * results come back through LiveData status observers bound to the view lifecycle, which refresh
 * the list, mark form errors, show dialogs, or clear the stored user and restart at
 * SplashActivity. The adapter writes the selected object to mPrefs.currentUserObject, and an
 * observer reads it back into the code field.
 */
package lt.solvilor.app.ui.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.ProfileRequestData
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.databinding.FragmentProfileBinding
import lt.solvilor.app.ui.objects.AddObjectActivity
import lt.solvilor.app.ui.profile.adapters.ProfileObjectsRecyclerViewAdapter
import lt.solvilor.app.ui.splash.SplashActivity
import androidx.recyclerview.widget.DividerItemDecoration
import lt.fenrenor.extension.dismissKeyboard
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.extension.visible
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.IntentHelpers

class ProfileFragment : BaseFragment<FragmentProfileBinding>() {
    /**
     * Shared by both contact fields' focus listeners, so focusing either field cancels whichever
     * delayed keyboard dismissal was stored last.
     */
    private var hideKeyboardJob: Job? = null

    @Inject
    lateinit var mPrefs: Prefs

    companion object {
        val TAG: String = "ProfileFragment"
    }

    /**
     * attachToParent is false because the fragment framework attaches the returned root view
     * itself.
     */
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding =
        FragmentProfileBinding.inflate(inflater, container, false)

    /**
     * Scoped to this fragment through viewModels(), so it outlives view recreation but not the
     * fragment.
     */
    internal val model: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated and onResume read mPrefs. Reading the lateinit field
        // earlier throws UninitializedPropertyAccessException.
        App.component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the link state from the latest stored user data every time the fragment comes
        // back to the foreground.
        mPrefs.userData?.let { updateSelfServiceUI(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvVersion.text = "v.1.5.0(6).release"

        requireActivity().title = getString(R.string.profile_title)

        binding.btnLogout.setOnClickListener {
            model.doLogoutUser()
        }

        // Only the positive button calls doDeleteUser; its result reaches the userDeleteStatus
        // observer in observe(). Cancel just dismisses the dialog.
        binding.btnDelete.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.general_attention)
                .setMessage(R.string.profile_delete_confirm)
                .setNegativeButton(R.string.general_cancel) { _, _ ->

                }
                .setPositiveButton(R.string.general_yes) { _, _ ->
                    model.doDeleteUser()
                }
                .create().show()
        }

        binding.profileWrap.clipToOutline = true

        // Everything inside this block depends on stored user data. With no user, the list,
        // contact form and remaining buttons stay unconfigured.
        mPrefs.userData?.let { ud ->
            binding.tvFullName.text = ud.formatName()
            updateSelfServiceUI(ud)

            // The adapter gets the object list and the currently selected object. A click writes
            // the new selection to Prefs, and the observer near the end of this block shows its
            // code.
            val adapter = ProfileObjectsRecyclerViewAdapter(ud.objects, mPrefs.currentUserObject.value)
            adapter.onObjectClick = {
                mPrefs.currentUserObject.value = it
            }
            adapter.onObjectProfileChange = { userObject, cl, autoMode ->
                model.saveUserObjectProfile(userObject, cl, autoMode)
            }
            // The progress overlay turns on only after the user confirms. Declining leaves the
            // screen unchanged and sends nothing to the model.
            adapter.onObjectDelete = { userObject ->
                Utilities.showAlertDialog(requireContext(), getString(R.string.general_attention), getString(R.string.profile_object_delete_confirm), getString(R.string.general_yes), getString(R.string.general_no), DialogInterface.OnClickListener { _, _ ->
                    showProgress(true)
                    model.doDeleteObject(userObject)
                })
            }

            // Passes the tapped object's uoid as the navigation argument for adding a remote
            // object to it.
            adapter.onRemoteObjectAdd = {
                findNavController().navigate(ProfileFragmentDirections.actionNavProfileToAddRemoteObjectFragment(it.uoid))
            }

            adapter.onRemoteObjectDelete = { userObject, userRemoteObject ->
                Utilities.showAlertDialog(requireContext(), getString(R.string.general_attention), getString(R.string.profile_remote_object_delete_confirm), getString(R.string.general_yes), getString(R.string.general_no), DialogInterface.OnClickListener { _, _ ->
                    showProgress(true)
                    model.doDeleteRemoteObject(userObject, userRemoteObject)
                })
            }

            // Both delete observers redraw every row with notifyDataSetChanged on success, because
            // no position is known here. They are registered inside this block, so they exist only
            // when user data was present.
            model.objectDeleteStatus.observe(viewLifecycleOwner, object: BaseViewModel.BaseStatusObserver(this@ProfileFragment) {
                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)
                    adapter.notifyDataSetChanged()
                }
            })

            model.remoteObjectDeleteStatus.observe(viewLifecycleOwner, object: BaseViewModel.BaseStatusObserver(this@ProfileFragment) {
                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)
                    adapter.notifyDataSetChanged()
                }
            })

            // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical
            // LinearLayoutManager.
            binding.rvObjects.layoutManager = LinearLayoutManager(activity)
            binding.rvObjects.addItemDecoration(DividerItemDecoration(context, 1))
            binding.rvObjects.adapter = adapter

            binding.btnAddObject.setOnClickListener {
                AddObjectActivity.start(requireContext())
            }

            binding.etEmail.setText(ud.email)
            binding.etPhone.setText(ud.phone)

            binding.contactsToggleWrap.setOnClickListener {
                // The wrap's selected state doubles as the open/closed flag, so each click inverts
                // it and shows or hides the form to match.
                toggleContactsWrap(!binding.contactsToggleWrap.isSelected)
            }

            // Hide the keyboard a moment after a field loses focus; cancelled when a field gains focus again
            binding.etEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Each loss of focus replaces the stored job without cancelling the earlier
                    // one. Example: moving from email to phone starts a 1000 ms job, then phone
                    // gaining focus cancels it, so the keyboard stays up.
                    hideKeyboardJob = lifecycleScope.launch {
                        delay(1000)
                        dismissKeyboard(view)
                    }
                } else {
                    hideKeyboardJob?.cancel()
                }
            }

            binding.etPhone.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Leaving the phone field waits 100 ms, not the 1000 ms used for email.
                    hideKeyboardJob = lifecycleScope.launch {
                        delay(100)
                        dismissKeyboard(view)
                    }
                } else {
                    hideKeyboardJob?.cancel()
                }
            }

            binding.btnSaveContacts.setOnClickListener {
                // Checks run in order, empty then pattern. The first failure sets its message on
                // the field and stops the save.
                if (binding.etEmail.text.isEmpty()) {
                    binding.etEmail.error = getString(R.string.not_empty_error)
                    return@setOnClickListener
                }

                if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text).matches()) {
                    binding.etEmail.error = getString(R.string.not_email_error)
                    return@setOnClickListener
                }

                binding.etEmail.error = null

                showProgress(true)
                // A blank phone is sent as null, so "   " clears the number rather than storing
                // spaces, while the email is sent as typed.
                model.doUpdateProfile(ProfileRequestData(binding.etEmail.text.toString(), if (binding.etPhone.text.isNotBlank()) binding.etPhone.text.toString() else null))
            }

            binding.btnPassword.setOnClickListener {
                // If the stored email is null, nothing is requested and the user gets no feedback.
                val email = mPrefs.requireUserData().email
                if (email != null) {
                    model.doRequestPasswordReset(email)
                }
            }

            binding.btnAgreementsAndSettings.setOnClickListener {
                findNavController().navigate(ProfileFragmentDirections.actionNavProfileToNavAgreements())
            }

            // Visibility is decided once when the view is created. The click reads contactUrl
            // again and does nothing if it is null by then.
            binding.btnContact.setIsVisible(!model.mPrefs.appSettings?.contactUrl.isNullOrBlank())
            binding.btnContact.setOnClickListener {
                model.mPrefs.appSettings?.contactUrl?.let {
                    IntentHelpers.openUrl(it, requireContext())
                }

            }

            binding.btnReset.setIsVisible(false)
            binding.btnReset.setOnClickListener {
                mPrefs.resetChecks()
                Toast.makeText(requireContext(), "All checks removed", Toast.LENGTH_SHORT).show()
            }

            // Shows "---" when no object is selected or it has no userCode.
            mPrefs.currentUserObject.observe(viewLifecycleOwner, Observer { co ->
                binding.incEso.value = co?.`object`?.userCode ?: "---"
            })
        }

        // Runs whether or not user data exists, so logout, delete and password results are always
        // observed.
        observe()
    }

    private fun observe() {
        model.contactsUpdateStatus.observe(viewLifecycleOwner, object: BaseViewModel.BaseStatusObserver(this) {
            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)

                // Field errors from the server are matched by key. Several messages for one field
                // are joined, e.g. ["taken","invalid"] becomes "taken, invalid", and keys other
                // than phone and email are ignored.
                if (response.data is ValidationErrorData) {
                    response.data.error.forEach {
                        val value = it.value.joinToString(", ")
                        when (it.key) {
                            "phone" -> binding.etPhone.error = value
                            "email" -> binding.etEmail.error = value
                        }
                    }
                }
            }
        })

        model.passwordResetStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                Utilities.showAlertDialog(context!!, getString(R.string.reset_request_success_title), getString(R.string.reset_request_success_text), getString(R.string.general_ok))
            }
        })

        model.userDeleteStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                // Clears the stored user before starting SplashActivity and finishing this
                // activity, so the next screen finds no user data.
                mPrefs.cleanupUserData()
                SplashActivity.start(requireContext())
                requireActivity().finish()
            }
        })

        model.userLogoutStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                mPrefs.cleanupUserData()
                // Logout follows the same teardown as account deletion but passes true to
                // SplashActivity.start.
                SplashActivity.start(requireContext(), true)
                requireActivity().finish()
            }
        })
    }

    override fun setUpTransitionAnimations() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Makes the form non-clickable and shows the progress layout while a request is pending.
     * Passing false reverses both.
     */
    override fun showProgress(show: Boolean) {
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun toggleContactsWrap(visible: Boolean) {
        binding.contactsToggleWrap.isSelected = visible
        // FormatterHelper.formatVisibility turns the flag into the visibility value for the form.
        binding.contactsFormWrap.visibility = FormatterHelper.formatVisibility(visible)
    }

    /**
     * Called from onViewCreated and from every onResume. With a null solvilorCode, each call
     * attaches a new link listener, replacing the previous one.
     */
    private fun updateSelfServiceUI(userData: UserData) {
        // A non-null solvilorCode shows the linked block with tvId hidden and removes the link
        // button. Otherwise only the link button is shown, and its listener is attached in that
        // case only.
        if (userData.solvilorCode != null) {
            binding.incSolvilor.root.visible()
            binding.incSolvilor.tvId.gone()
            binding.btnLink.gone()
        } else {
            binding.btnLink.visible()
            binding.incSolvilor.root.gone()
            binding.btnLink.setOnClickListener {
                findNavController().navigate(ProfileFragmentDirections.actionNavProfileToExternalAuth())
            }
        }
    }
}
