package lt.solvilor.app.ui.addObject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import lt.solvilor.app.App
import lt.solvilor.app.core.BaseComposeFragment
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.addObject.modal.ModalBottomSheetObjectAdded

class AddObjectFragment : BaseComposeFragment() {

    private lateinit var model: AddObjectViewModel

    private val initiatedByUser: Boolean by lazy {
        // The intent extra is read only when arguments is null. If arguments exist without this
        // key, getBoolean returns false, not true. The lazy read happens on first use, after the
        // fragment is attached.
        arguments?.getBoolean(AddObjectActivity.ARG_INITIATED_BY_USER) ?:
        requireActivity().intent.getBooleanExtra(AddObjectActivity.ARG_INITIATED_BY_USER, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        model = ViewModelProvider(this).get(AddObjectViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            // The second callback opens MainActivity and finishes this activity so it is not left
            // on the back stack.
            AddObjectScreen(
                model,
                initiatedByUser,
                { data -> handleSuccess(data) },
                { MainActivity.start(requireContext()); requireActivity().finish() }
            )
        }
        return view
    }

    private fun handleSuccess(data: UserObjectData) {
        // A user-started add keeps this screen until the modal's callback finishes it; otherwise
        // the app moves straight on to MainActivity.
        if (initiatedByUser) {
            openObjectAddedModal(data.isPending)
        } else {
            MainActivity.start(requireContext())
            requireActivity().finish()
        }
    }

    private fun openObjectAddedModal(isPending: Boolean) {
        ModalBottomSheetObjectAdded(isPending) { requireActivity().finish() }
            .show(
                (requireActivity() as AppCompatActivity).supportFragmentManager,
                "ModalBottomSheet",
            )
    }
}
