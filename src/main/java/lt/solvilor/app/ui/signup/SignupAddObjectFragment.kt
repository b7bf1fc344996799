/*
 * A signup step that collects an object number and, when a remote-park switch is on, a remote
 * object, a power value and a start date, then asks the view model to add the object. On view
 * creation it registers observers for two view-model statuses, wires the click handlers and
 * requests the remote object list, which fills remoteObjects for the picker dialog. Submitting
 * validates locally, marks errors on fields, and calls doAddObject only when every check passes.
 * Server validation errors are mapped back onto fields by key, and both success and cancel start
 * MainActivity and finish the current activity.
 */
package lt.solvilor.app.ui.signup

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.ObjectData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.databinding.FragmentSignupAddObjectBinding
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.Utillies.Utilities
import lt.fenrenor.helpers.FormatterHelper

class SignupAddObjectFragment : BaseFragment<FragmentSignupAddObjectBinding>() {
    val model: SignupAddObjectViewModel by viewModels()
    /**
     * Empty until the fetch succeeds, so a picker opened before then lists no items.
     */
    var remoteObjects = listOf<ObjectData>()

    /**
     * The setter mirrors the selection into the text field, and a null selection clears it to an
     * empty string.
     */
    var selectedRemoteObject: ObjectData? = null
        set(value) {
            field = value
            binding.etRemoteObjectId.setText(value?.formatRemoteTitle() ?: "")
        }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignupAddObjectBinding {
        return FragmentSignupAddObjectBinding.inflate(inflater, container, false)
    }

    /**
     * The form wrapper stops taking clicks while the progress overlay is visible.
     */
    override fun showProgress(show: Boolean) {
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fetched list replaces remoteObjects only when the data casts to a List; otherwise
        // the previous list is kept.
        model.getRemoteObjectsStatus.observe(viewLifecycleOwner, object :
            BaseViewModel.BaseStatusObserver(this@SignupAddObjectFragment) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                (response.data as? List<ObjectData>)?.let { objects ->
                    remoteObjects = objects
                }
            }
        })

        model.addStatus.observe(viewLifecycleOwner, object :
            BaseViewModel.BaseStatusObserver(this@SignupAddObjectFragment) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                // The success dialog appears only for UserObjectData, and its confirm callback
                // leaves the signup flow through nextAction.
                if (response.data is UserObjectData) {
                    Utilities.showAlertDialog(context!!,
                        getString(R.string.addobject_success_title),
                        getString(R.string.addobject_success_text),
                        getString(R.string.general_ok),
                        null, null, null,
                        { nextAction() }
                    )
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)
                if (response.data is ValidationErrorData) {
                    // Show server validation messages on the matching input fields
                    (response.data as ValidationErrorData).error.forEach {
                        // Each field's messages are joined, so ["too short", "required"] becomes
                        // "too short, required". Keys not listed below are ignored.
                        val errString = it.value.joinToString(", ")
                        when (it.key) {
                            "objectId" -> binding.etObjectId.error = errString
                            "remoteObjectId" -> binding.etRemoteObjectId.error = errString
                            "remoteObjectPower" -> binding.etPower.error = errString
                            "remoteObjectDateFrom" -> binding.etDateFrom.error = errString
                        }
                    }
                }
            }
        })

        binding.btnNext.setOnClickListener {
            submitForm()
        }

        binding.swRemotePark.setOnClickListener {
            binding.parkWrap.visibility = FormatterHelper.formatVisibility(binding.swRemotePark.isChecked)
        }

        binding.btnCancel.setOnClickListener {
            nextAction()
        }

        // Titles and the selection both come from remoteObjects in the same order, so the tapped
        // index i maps to the matching object.
        binding.etRemoteObjectId.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setCancelable(true)
            builder.setItems(remoteObjects.map { it.formatRemoteTitle() }.toTypedArray(),
                DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                    selectedRemoteObject = remoteObjects[i]
                })
            builder.setTitle(getString(R.string.addremoteobject_object_id))
            builder.create().show()
        }

        binding.etDateFrom.setOnClickListener {
            val datePicker = DatePickerDialog(requireContext())
            datePicker.setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                binding.etDateFrom.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth))
            }
            datePicker.show()
        }

        // Lets links inside the description texts respond to taps.
        binding.tvRemoteDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()

        // The fetch is issued after the observers are registered, so its result reaches the
        // remoteObjects handler.
        model.doGetRemoteObjects()
    }

    /**
     * Shared by cancel and by the success dialog; finishing the activity removes the signup screen
     * from the back stack.
     */
    protected fun nextAction() {
        MainActivity.start(requireContext())
        requireActivity().finish()
    }

    protected fun submitForm() {
        // Empty or non-numeric input becomes 0, which then fails the positive-number check.
        val objectId = binding.etObjectId.text.toString().toIntOrNull() ?: 0
        var validForm = true

        if (objectId <= 0) {
            binding.etObjectId.error = getString(R.string.not_object_number_error)
            validForm = false
        } else {
            binding.etObjectId.error = null

        }

        // These stay null when the switch is off, so doAddObject receives nulls for all remote
        // fields.
        var remoteObjectId: Int? = null
        var power: Float? = null
        var dateFrom: String? = null
        if (binding.swRemotePark.isChecked) {
            selectedRemoteObject?.let {
                remoteObjectId = it.id
                binding.etRemoteObjectId.error = null
            } ?: run {
                validForm = false
                binding.etRemoteObjectId.error = getString(R.string.not_empty_error)
            }

            // Input such as "abc" parses to null, is treated as 0F and is rejected, as is any
            // value of zero or less.
            power = binding.etPower.text.toString().toFloatOrNull()
            if ((power ?: 0F) > 0F) {
                binding.etPower.error = null
            } else {
                validForm = false
                binding.etPower.error = getString(R.string.not_empty_error)
            }

            // Only checks that the date is non-blank; the format comes from the date picker.
            dateFrom = binding.etDateFrom.text.toString()
            if (dateFrom.isNotBlank()) {
                binding.etDateFrom.error = null
            } else {
                validForm = false
                binding.etDateFrom.error = getString(R.string.not_empty_error)
            }
        }

        // All checks run before this point, so every invalid field shows its error at the same
        // time rather than stopping at the first one.
        if (validForm) {
            model.doAddObject(objectId, remoteObjectId, power, dateFrom)
        }
    }
}
