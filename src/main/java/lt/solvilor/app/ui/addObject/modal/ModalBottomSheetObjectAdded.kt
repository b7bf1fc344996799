/*
 * Shows a bottom sheet confirming that an object was added, with its title and text chosen by a
 * pending flag. The flag is stored in the fragment arguments and read back through isPending when
 * the view is built. The dismiss callback is kept as a plain field. onCreateDialog opens the sheet
 * fully expanded and, once it is shown, turns the navigation bar white with light icons. Any
 * dismissal, by the button or otherwise, ends in onDismiss, which runs the callback.
 */
package lt.solvilor.app.ui.addObject.modal

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ModalBottomSheetObjectAddedBinding

class ModalBottomSheetObjectAdded(isPending: Boolean = false, val onDismissCallback: () -> Unit = {}) :
    BottomSheetDialogFragment() {

    // Kept in the arguments, so the fragment manager can build the sheet again after a rotation.
    init {
        arguments = bundleOf("isPending" to isPending)
    }
    // Reads the arguments on every access, so requireArguments throws IllegalStateException if
    // they have been cleared.
    val isPending: Boolean get() = requireArguments().getBoolean("isPending")

    companion object {
        const val TAG = "ModalBottomSheet"
    }

    // Assigned in onCreateView; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var binding : ModalBottomSheetObjectAddedBinding;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        binding = ModalBottomSheetObjectAddedBinding.inflate(inflater, container, false)

        return binding.root;

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // True picks the pending title and text; false picks the plain success strings.
        binding.addObjectTitle.text = if (isPending) getString(R.string.addobject_success_pending_title) else getString(R.string.addobject_success_title)
        binding.addObjectDescr.text = if (isPending) getString(R.string.addobject_success_pending_text) else getString(R.string.addobject_success_text)

        // The button dismisses the sheet; the callback then runs from onDismiss.
        binding.btnOkay.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // custom onShow to invert nav bar color for light theme
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di: DialogInterface ->
            val d = di as BottomSheetDialog
            val bottomSheetInternal =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // The window changes apply only when the material sheet view is found.
            if (bottomSheetInternal != null) {
                // invert nav bar color
                val w = dialog!!.window
                w?.navigationBarColor = Color.WHITE
                w?.decorView?.let {
                    it.systemUiVisibility = it.systemUiVisibility or /*SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR*/0x10
                }
            }
        }
        // Together with skipCollapsed, the sheet opens at full height and, when dragged down, goes
        // straight to hidden instead of stopping at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Skipped when the dialog is torn down after state is saved, such as on rotation.
        if (!isStateSaved) onDismissCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
