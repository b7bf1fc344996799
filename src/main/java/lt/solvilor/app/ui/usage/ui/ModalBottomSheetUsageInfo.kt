/*
 * Shows a title and a description in a modal bottom sheet that opens fully expanded. Both strings
 * go into the fragment arguments at construction and are read back through getters. onCreateView
 * inflates the binding and onViewCreated copies the strings into it. onCreateDialog sets how the
 * sheet opens and, once it is shown, styles the navigation bar.
 */
package lt.solvilor.app.ui.usage.ui

import android.app.Dialog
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
import lt.solvilor.app.databinding.ModalBottomSheetUsageInfoBinding

class ModalBottomSheetUsageInfo(title: String = "", descr: String = "") : BottomSheetDialogFragment() {
    // Kept in the arguments, so the fragment manager can build the sheet again after a rotation.
    init {
        arguments = bundleOf("title" to title, "descr" to descr)
    }
    /**
     * Read fresh from the arguments on every access; a missing key gives an empty string rather
     * than null.
     */
    val title: String get() = requireArguments().getString("title").orEmpty()
    val descr: String get() = requireArguments().getString("descr").orEmpty()

    /**
     * Assigned in onCreateView; reading it earlier throws, so onViewCreated, which runs after it,
     * is the first reader.
     */
    private lateinit var binding: ModalBottomSheetUsageInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ModalBottomSheetUsageInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.usageTitle.setText(title)
        binding.usageDescr.setText(descr)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs each time the dialog is shown; the styling is applied only if the sheet's container
        // view is found.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            // Once the sheet is shown, use a white navigation bar with dark icons
            parentLayout?.let {
                dialog.window?.apply {
                    navigationBarColor = Color.WHITE
                }?.decorView?.apply {
                    systemUiVisibility =
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
        // Expanded with collapsing skipped, so the sheet opens at full height and a downward drag
        // dismisses it instead of stopping at a peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    companion object {
        const val TAG = "ModalBottomSheet"
    }
}
