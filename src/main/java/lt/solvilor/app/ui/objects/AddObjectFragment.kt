/*
 * Provides a form for adding an object by its number. A click on Next parses the input and rejects
 * non-positive values locally; otherwise it asks AddObjectViewModel to add the object. The
 * addStatus observer then shows a success dialog that closes the activity, or puts server
 * validation messages on the number field. While a request runs, showProgress blocks taps on the
 * form and shows an overlay.
 */
package lt.solvilor.app.ui.objects

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.ValidationErrorData
import lt.solvilor.app.databinding.FragmentAddObjectBinding

/**
 * Adding new object fragment
 *
 */
class AddObjectFragment : BaseFragment<FragmentAddObjectBinding>() {
    /** ViewModel to get/set data */
    private lateinit var model: AddObjectViewModel

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAddObjectBinding {
        return FragmentAddObjectBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel is scoped to this fragment, so a running request and its status survive
        // configuration changes.
        model = ViewModelProvider(this).get(AddObjectViewModel::class.java)

        // Bound to viewLifecycleOwner so the observer stops when the fragment's view is destroyed.
        model.addStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)

                if (response.data is UserObjectData) {
                    model.mPrefs.userData?.apply {
                        objects?.add(response.data)
                    }

                    // The OK action finishes the hosting activity, which ends the add flow only
                    // after the user acknowledges success.
                    Utilities.showAlertDialog(
                        context!!,
                        getString(R.string.addobject_success_title),
                        getString(R.string.addobject_success_text),
                        getString(R.string.general_ok),
                        null,
                        null,
                        null,
                        {
                            requireActivity().finish()
                        },
                        icon = R.drawable.ic_check_circle,
                        dialog_style = R.style.CenteredAlertDialog
                    )

                    hideSoftKeyboard()
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                super.onError(response)

                // Only ValidationErrorData is mapped. Each field's messages are joined, so ["a",
                // "b"] becomes "a, b". Fields other than "objectId" are ignored.
                if (response.data is ValidationErrorData) {
                    for ((field, errors) in response.data.error) {
                        val error = errors.joinToString(", ")

                        when (field) {
                            "objectId" -> {
                                binding.etObjectId.error = error
                            }
                        }
                    }
                }
            }
        })

        // Makes links in the description text respond to taps.
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()

        binding.btnNext.setOnClickListener {
            // Empty or non-numeric input becomes 0. "abc" gives 0 and shows the error, "-5" is
            // also rejected, and "12" sends a request.
            val objectId: Int = binding.etObjectId.text.toString().toIntOrNull() ?: 0
            if (objectId > 0) {
                model.doAddObject(objectId)
            } else {
                binding.etObjectId.error = getString(R.string.not_object_number_error)
            }
        }

        binding.btnCancel.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * With show true, the form stops taking clicks and the progress overlay appears; with false,
     * both are reversed.
     */
    override fun showProgress(show: Boolean) {
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
