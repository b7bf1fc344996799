/*
 * Shows a title and a description in a modal bottom sheet, built the same way as
 * ModalBottomSheetUsageInfo. Construction stores both strings in the arguments, and onCreateView
 * inflates the binding. onViewCreated fills the two text views. onCreateDialog forces the expanded
 * state and restyles the navigation bar when the dialog appears.
 */
package lt.solvilor.app.ui.usage.ui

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
import lt.solvilor.app.databinding.ModalBottomSheetUsageTrendsBinding

class ModalBottomSheetUsageTrends(title: String = "", descr: String = "") :
    BottomSheetDialogFragment() {
    // Kept in the arguments, so the fragment manager can build the sheet again after a rotation.
    init {
        arguments = bundleOf("title" to title, "descr" to descr)
    }
    /**
     * Getters over the arguments bundle: an absent key yields an empty string, and onViewCreated
     * writes the result into the bound views.
     */
    val title: String get() = requireArguments().getString("title").orEmpty()
    val descr: String get() = requireArguments().getString("descr").orEmpty()

    private lateinit var binding: ModalBottomSheetUsageTrendsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment, not the inflater, adds the returned root to
        // the dialog.
        binding = ModalBottomSheetUsageTrendsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.usageTitle.setText(title)
        binding.usageDescr.setText(descr)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            // Once the sheet is shown, use a white navigation bar with dark icons
            parentLayout?.let {
                // window?.apply hands the window on to decorView, and the OR on systemUiVisibility
                // keeps any flags already set.
                dialog.window?.apply {
                    navigationBarColor = Color.WHITE
                }?.decorView?.apply {
                    systemUiVisibility =
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }

        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Without skipCollapsed, dragging down from the expanded state would stop at the collapsed
        // peek height before the sheet is dismissed.
        dialog.behavior.skipCollapsed = true

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Same string as ModalBottomSheetUsageInfo.TAG.
         */
        const val TAG = "ModalBottomSheet"
    }
}
