/*
 * Shows one notification passed in the fragment arguments: its subject, its HTML message with
 * tappable links, and one equal-width button per action in its options. Tapping a button either
 * opens a web link or stores a deep link on MainActivity and finishes the hosting activity. Once
 * the view is filled, the notification is marked as read through the view model.
 */
package lt.solvilor.app.ui.notification

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.databinding.FragmentNotificationsViewBinding
import lt.solvilor.app.databinding.ViewNotificationItemActionBinding
import lt.solvilor.app.ui.MainActivity
import lt.fenrenor.helpers.IntentHelpers
import lt.fenrenor.helpers.TextHelpers

class NotificationsViewFragment : BaseFragment<FragmentNotificationsViewBinding>() {
    val notificationsViewModel: NotificationsListModel by viewModels()

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNotificationsViewBinding {
        return FragmentNotificationsViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "data" argument throws here, because the value is asserted non-null.
        val data = this.requireArguments().getParcelable<NotificationData>("data")!!

        binding.tvTitle.text = data.subject
        // Without LinkMovementMethod, links in the converted HTML would show but not respond to
        // taps.
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.text = TextHelpers.htmlToCharSequence(data.getMessageObj())

        data.options?.pn_actions?.let {
            // Clears any views already in the container so that only these actions appear; when
            // pn_actions is null, the container is left untouched.
            binding.actionsWrap.removeAllViews()
            it.forEach {
                val action = it
                ViewNotificationItemActionBinding.inflate(layoutInflater).apply {
                    root.text = action.name
                    // A width of 0 with weight 1 splits the row evenly, so three actions each get
                    // a third.
                    root.layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                    )
                    binding.actionsWrap.addView(root)

                    root.setOnClickListener {
                        action.action?.let { a ->
                            when {
                                // The prefixes are checked in order; a null action, or one
                                // matching neither prefix, does nothing.
                                a.startsWith("http") -> {
                                    IntentHelpers.openUrl(a, it.context)
                                }
                                a.startsWith("energysmart") -> {
                                    MainActivity.deeplink = a

                                    requireActivity().finish()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs on every view creation, whether or not an action is tapped.
        notificationsViewModel.markAsRead(data)
    }

    companion object {
        val TAG = "NotificationsViewFragment"
    }
}
