package lt.solvilor.app.ui.usage.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet asking the user to update the household survey, with UpdateInfoModalContent as its
 * content. The caller decides what each button does, including dismissing the sheet.
 */
class ModalBottomSheetUpdateInfo : BottomSheetDialogFragment() {

    private var onUpdateClick: (() -> Unit)? = null
    private var onRemindLaterClick: (() -> Unit)? = null

    fun setOnUpdateClick(callback: () -> Unit) {
        onUpdateClick = callback
    }

    fun setOnRemindLaterClick(callback: () -> Unit) {
        onRemindLaterClick = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                UpdateInfoModalContent(
                    onUpdateClick = { onUpdateClick?.invoke() },
                    onRemindLaterClick = { onRemindLaterClick?.invoke() }
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens fully expanded; dragging down dismisses it instead of stopping at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }
}
