/*
 * Lets the user attach a remote object to a user object, with a power value and a start date. On
 * view creation it asks the view model for the list of remote objects, then waits for input: the
 * object is picked from a list dialog, the date from a calendar picker, and the power is typed.
 * Results come back through two status LiveData objects: the list status fills remoteObjects, and
 * the add status either shows a success dialog that leaves the screen or puts server validation
 * messages on matching fields. The picker dialog reads remoteObjects when it is opened, so it
 * lists nothing until the load has succeeded.
 */
package lt.solvilor.app.ui.general

import android.app.AlertDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.Date
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.UserRemoteObjectData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.data.ObjectData
import lt.solvilor.app.databinding.FragmentAddRemoteObjectBinding
import lt.fenrenor.extension.formatDate

class AddRemoteObjectFragment : BaseFragment<FragmentAddRemoteObjectBinding>() {
    val model: AddRemoteObjectViewModel by viewModels()
    var remoteObjects: List<ObjectData> = emptyList()
    var selectedRemoteObject: ObjectData? = null
        set(value) {
            field = value
            binding.etRemoteObjectId.setText(value?.formatRemoteTitle() ?: "")
        }

    override fun initBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentAddRemoteObjectBinding {
        return FragmentAddRemoteObjectBinding.inflate(inflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.getRemoteObjectsStatus.observe(viewLifecycleOwner, object :
            BaseViewModel.BaseStatusObserver(this@AddRemoteObjectFragment) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                if(response.data is List<*>) {
                    // Only the outer List type is checked here, and the elements are cast to
                    // ObjectData as they are.
                    this@AddRemoteObjectFragment.remoteObjects = response.data as List<ObjectData>
                }
            }
        })

        model.addStatus.observe(viewLifecycleOwner, object :
            BaseViewModel.BaseStatusObserver(this@AddRemoteObjectFragment) {

            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                // The success dialog appears only for a UserRemoteObjectData payload; any other
                // payload leaves the screen unchanged.
                if(response.data is UserRemoteObjectData) {
                    Utilities.showAlertDialog(
                        checkNotNull(context),
                        getString(R.string.addremoteobject_success_title),
                        getString(R.string.addremoteobject_success_text),
                        getString(R.string.general_ok),
                        null,
                        null,
                        null,
                        {
                            // Calls nextAction, so this dialog callback returns to the previous
                            // screen.
                            nextAction()
                        }
                    )
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)

                if(response.data is ValidationErrorData) {
                    response.data.error.forEach {
                        val error = it.value.joinToString(", ")
                        // Messages for a key are joined, so ["too short", "required"] shows as
                        // "too short, required". Keys other than these three are ignored.
                        when(it.key) {
                            "remoteObjectId" -> binding.etRemoteObjectId.setError(error)
                            "power" -> binding.etPower.setError(error)
                            "dateFrom" -> binding.etDateFrom.setError(error)
                        }
                    }
                }
            }
        })

        binding.btnNext.setOnClickListener {
            // Every check runs even after one has failed, so each invalid field shows its error in
            // the same pass.
            var isValid = true

            if(selectedRemoteObject == null) {
                binding.etRemoteObjectId.setError(getString(R.string.not_empty_error))
                isValid = false
            }
            else binding.etRemoteObjectId.setError(null)

            // Empty or unparsable text becomes 0f and fails the check below. For example, "abc"
            // gives 0f and fails, "-2" fails, and "1.5" passes.
            val power = binding.etPower.text.toString().toFloatOrNull() ?: 0f
            if(power <= 0f) {
                binding.etPower.setError(getString(R.string.not_empty_error))
                isValid = false
            }
            else binding.etPower.setError(null)

            val dateFrom = binding.etDateFrom.text.toString()
            if(dateFrom.isNotBlank())
                binding.etDateFrom.setError(null)
            else {
                binding.etDateFrom.setError(getString(R.string.not_empty_error))
                isValid = false
            }

            // userObjectId comes from the navigation arguments. The checkNotNull cannot fail here
            // because isValid stays true only when an object is selected.
            if(isValid) model.doAddRemoteObject(AddRemoteObjectFragmentArgs.fromBundle(requireArguments()).userObjectId, checkNotNull(selectedRemoteObject).id, power, dateFrom)
        }

        binding.btnCancel.setOnClickListener {
            nextAction()
        }

        binding.etRemoteObjectId.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setCancelable(true)

            // The labels are built from remoteObjects in list order, so the tapped index maps
            // straight back to the same element.
            builder.setItems(remoteObjects.map { it.formatRemoteTitle() }.toTypedArray()) { dialog, item ->
                dialog.dismiss()
                selectedRemoteObject = remoteObjects[item]
            }

            builder.setTitle(getString(R.string.addremoteobject_object_id))

            builder.create().show()
        }

        binding.etDateFrom.setOnClickListener {
            val datePicker = MaterialDatePicker.Builder.datePicker()
                .setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .setFirstDayOfWeek(Calendar.MONDAY)
                        .build()
                )
                .build()
            datePicker.addOnPositiveButtonClickListener {
                // The picker reports the selection as epoch milliseconds. The formatted text in
                // this field is also the dateFrom string that gets submitted.
                binding.etDateFrom.setText(Date(it).formatDate())
            }
            datePicker.show(parentFragmentManager, datePicker.toString())
        }

        binding.tvDesc.setMovementMethod(LinkMovementMethod.getInstance())

        // The load starts only after both observers are registered.
        model.doGetRemoteObjects()
    }

    override fun showProgress(show: Boolean) {
        // Makes the form non-clickable while the progress overlay is visible.
        binding.formWrap.isClickable = show.not()
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun nextAction() {
        // Used both by the cancel button and after a successful add.
        findNavController().navigateUp()
    }
}
