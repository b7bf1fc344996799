/*
 * Shows a settings screen that lists the agreement texts stored in app settings next to
 * notification toggles, and saves each choice as a flag through the view model. Agreement flags
 * hold the accepted text's version, or 0 when declined. Notification flags hold a boolean under a
 * key made from the notification type and the transport type. onCreate injects Prefs and registers
 * the launcher for the detail screen. onViewCreated then builds both lists, wires the adapter
 * callbacks and observes the save status.
 */
package lt.solvilor.app.ui.agreements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.adapter.SettingsRecyclerViewAdapter
import lt.solvilor.app.contract.InformationActivityContract
import lt.solvilor.app.contract.InformationActivityResult
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.AgreementData
import lt.solvilor.app.data.NotificationSettingsData
import lt.solvilor.app.data.NotificationTransportType
import lt.solvilor.app.data.NotificationType
import lt.solvilor.app.data.TransportType
import lt.solvilor.app.databinding.FragmentAgreementsBinding
import lt.fenrenor.helpers.FormatterHelper

class AgreementsFragment : BaseFragment<FragmentAgreementsBinding>() {

    companion object {
        val TAG = "AgreementsFragment"
    }

    /**
     * Scoped to this fragment by viewModels(), so the same instance outlives configuration changes
     * until the fragment is finally destroyed.
     */
    val model: AgreementsViewModel by viewModels()

    // -----------------------------------------------------------------------------------------------------------------

    @Inject
    lateinit var mPrefs: Prefs

    // -----------------------------------------------------------------------------------------------------------------

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAgreementsBinding {
        return FragmentAgreementsBinding.inflate(inflater, container, false)
    }

    /**
     * Shows or hides the progress overlay from a boolean, with the visibility value computed by
     * FormatterHelper.
     */
    override fun showProgress(show: Boolean) {
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before mPrefs is read here, in the result callback or in onViewCreated, since
        // the lateinit field is unset until then.
        App.component.inject(this)

        // Registration has to happen before the fragment is started, and onCreate runs once per
        // fragment. The launcher is only used from the row click, after this assignment.
        informationActivityLauncher =
            registerForActivityResult(InformationActivityContract()) { data: InformationActivityResult ->
                mPrefs.appSettings?.texts?.get(data.type)
                    ?.let {
                        // The current text for the returned type is looked up again, so agreeing
                        // saves its version (e.g. 3) and disagreeing saves 0. If settings or that
                        // text are missing, nothing is saved.
                        model.saveFlag(
                            data.type,
                            if (data.agreed) it.version else 0
                        )
                    }
                // Runs even when nothing was saved, so every row is rebuilt after returning from
                // the detail screen.
                binding.rvAgreements.adapter?.notifyDataSetChanged()
            }
    }

    lateinit var informationActivityLauncher: ActivityResultLauncher<AgreementData>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().title = getString(R.string.profile_agreements_and_settings)



        // Each entry of the texts map becomes one agreement row. With no settings or no texts the
        // list is empty and only notification rows appear.
        val agreements = mPrefs.appSettings?.texts?.map { (key, text) ->
            AgreementData(
                key,
                text,
                getString(R.string.general_agree),
                getString(R.string.general_disagree)
            )
        } ?: emptyList()

        // Three categories, each with a push and an email transport, give six toggles in a fixed
        // order.
        val notifSettings = listOf(
            NotificationSettingsData(
                getString(R.string.notification_system),
                NotificationType.SYSTEM,
                listOf(
                    NotificationTransportType(
                        TransportType.PUSH,
                        getString(R.string.notification_transport_push)
                    ),
                    NotificationTransportType(
                        TransportType.EMAIL,
                        getString(R.string.notification_transport_email)
                    )
                )
            ),
            NotificationSettingsData(
                getString(R.string.notification_info),
                NotificationType.INFO,
                listOf(
                    NotificationTransportType(
                        TransportType.PUSH,
                        getString(R.string.notification_transport_push)
                    ),
                    NotificationTransportType(
                        TransportType.EMAIL,
                        getString(R.string.notification_transport_email)
                    )
                )
            ),
            NotificationSettingsData(
                getString(R.string.notification_marketing),
                NotificationType.MARKETING,
                listOf(
                    NotificationTransportType(
                        TransportType.PUSH,
                        getString(R.string.notification_transport_push)
                    ),
                    NotificationTransportType(
                        TransportType.EMAIL,
                        getString(R.string.notification_transport_email)
                    )
                )
            )
        )

        val adapter = SettingsRecyclerViewAdapter(
            notifSettings, agreements, mPrefs
        )
        // An inline toggle saves the version of the text the row already holds, without opening
        // the detail screen.
        adapter.onAgreementToggle = { data, agreed ->
            model.saveFlag(
                data.type,
                if (agreed) data.textData.version else 0
            )
        }
        // Opens the detail screen for the row; its outcome comes back through the callback
        // registered in onCreate.
        adapter.onAgreementMore = {
            informationActivityLauncher.launch(it)
        }

        // Email toggles only save the flag. Push toggles also change the device's topic
        // subscription, using the notification type's value as the topic name.
        adapter.onSettingsToggle = { notificationData, notificationTransport, allow ->
            // Flag key is "<notification type>_<transport type>"
            val setting = "${notificationData.type}_${notificationTransport.type}"
            model.saveFlag(setting, allow)
            if (notificationTransport.type == TransportType.PUSH) {
                if (allow)
                    // The subscription change is started without waiting for it or for the flag
                    // save, so the two can disagree if one fails.
                    FirebaseMessaging.getInstance().subscribeToTopic(notificationData.type.value)
                else
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(notificationData.type.value)

            }
        }

        binding.rvAgreements.layoutManager = LinearLayoutManager(activity)
        binding.rvAgreements.adapter = adapter

        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed and is set
        // up again when it is recreated.
        model.flagSaveStatus.observe(
            viewLifecycleOwner,
            object : BaseViewModel.BaseStatusObserver(this) {}
        )
    }
}
