/*
 * Shows the user's objects in a bottom-sheet list and reports the user's choice to the host
 * through two optional callbacks. The host assigns onChangeCallback and onAddCallback after
 * construction and before the sheet is shown. onViewCreated then routes the adapter's clicks to
 * those callbacks and closes the sheet.
 */
package lt.solvilor.app.ui.objectsChooser

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lt.solvilor.app.data.SettingsData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.databinding.ModalBottomSheetObjectsBinding
import androidx.recyclerview.widget.DividerItemDecoration

class ModalObjectsBottomSheet(
    val userObjects: List<UserObjectData>,
    val currentUserObject: UserObjectData?,
    val appSettings: SettingsData?
) : BottomSheetDialogFragment() {

    /**
     * Built at construction from the constructor arguments. Its click handlers are attached later,
     * in onViewCreated, once the view exists.
     */
    val adapter = UserObjectsAdapter(userObjects, currentUserObject, appSettings)
    private lateinit var binding: ModalBottomSheetObjectsBinding

    /**
     * Both callbacks may stay null, in which case a click only dismisses the sheet.
     */
    var onChangeCallback: ((UserObjectData) -> Unit)? = null
    var onAddCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ModalBottomSheetObjectsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter's argument is used as a position in userObjects, so the adapter must report
        // positions in the same list it was given. The choice is delivered before the sheet
        // closes.
        adapter.onItemClick = {
            onChangeCallback?.invoke(userObjects[it])
            dismiss()
        }
        // Here the sheet closes first and only then is the host told, so the next screen opens
        // after dismissal starts.
        adapter.onAddClick = {
            dismiss()
            onAddCallback?.invoke()
        }

        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(activity)
        binding.rv.addItemDecoration(
            DividerItemDecoration(
                context,
                1
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "ModalObjectsBottomSheet"
    }
}
