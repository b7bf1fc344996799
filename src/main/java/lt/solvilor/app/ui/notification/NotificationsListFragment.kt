/*
 * Shows two tabs, messages and advice, in one RecyclerView, with a Compose card above the list for
 * a message taken from the view model's state. onViewCreated wires the observers, picks the
 * starting tab from the activity's intent extras and may open a deep-linked detail screen once. It
 * then calls onTabChange, which either reuses data already held in the view model or requests it;
 * the status observer builds an adapter when the reply arrives. currentTabPosition is shared by
 * the observers, updateMessage and onTabChange, and isInitialDataOpened survives recreation
 * through the saved instance state.
 */
package lt.solvilor.app.ui.notification

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.NavParams
import lt.solvilor.app.core.WidgetActionTypeNavigator
import lt.solvilor.app.core.navCtx
import lt.solvilor.app.data.FaqData
import lt.solvilor.app.data.FaqDataResponse
import lt.solvilor.app.data.MessageUserResponse
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.data.NotificationDataResponse
import lt.solvilor.app.databinding.FragmentNotificationsBinding
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.feature.menu.menu.components.ImageBase64
import lt.solvilor.app.service.retrofit.WidgetActionType
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.faq.adapters.FaqRecyclerViewAdapter
import lt.solvilor.app.ui.home.components.InfoCard
import lt.fenrenor.helpers.DateHelper
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.IntentHelpers
import java.util.Date

class NotificationsListFragment : BaseFragment<FragmentNotificationsBinding>() {

    /**
     * Filled by App.component.inject in onCreate, so it is set before onCardClick can read it.
     */
    @Inject
    lateinit var mPrefs: Prefs

    val notificationsViewModel: NotificationsListModel by viewModels()

    /**
     * Holds a NotificationListType id, which equals the tab index (0 messages, 1 advice); the
     * observers compare against it to drop replies for a tab that is no longer shown.
     */
    var currentTabPosition: Int = 0
    /**
     * Guards the one-time handling of the intent's "data" extra, so returning to or recreating
     * this screen does not open the same detail again.
     */
    var isInitialDataOpened: Boolean = false

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNotificationsBinding {
        return FragmentNotificationsBinding.inflate(inflater, container, false)
    }

    companion object {
        val TAG = "NotificationsFragment"
        var deeplink: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            isInitialDataOpened = savedInstanceState.getBoolean("isInitialDataOpened")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isInitialDataOpened", isInitialDataOpened)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every state change rebuilds the Compose card, which shows or hides itself based on the
        // current tab.
        notificationsViewModel.state.observe(viewLifecycleOwner) {
            updateMessage()
        }

        // A finished request replaces the whole adapter only when its response type matches the
        // selected tab.
        notificationsViewModel.status.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                // Example: messages are requested on tab 0 and the user switches to tab 1 before
                // the reply arrives; currentTabPosition is then 1, so the NotificationDataResponse
                // is not shown here.
                if (response.data is NotificationDataResponse && currentTabPosition == NotificationListType.MESSAGES.id) {
                    init(response.data.messages)
                } else if (response.data is FaqDataResponse && currentTabPosition == NotificationListType.ADVICES.id) {
                    init(response.data.items)
                }
            }
        })

        // After the user answers a message, the matching item in the current adapter is updated in
        // place instead of the list being fetched again. On the advice tab the cast fails and
        // nothing changes.
        notificationsViewModel.logMessageResponseStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                if (response.data is MessageUserResponse) {
                    with(response.data) {
                        val adapter = (binding.rv.adapter as? NotificationRecyclerViewAdapter) ?: return@with
                        val data = adapter.items.firstOrNull { it.id == this.message_id }
                        if (data != null) {
                            data.response_action = this.action
                            // The read time comes from the device clock, formatted as "yyyy-MM-dd
                            // HH:mm:ss".
                            data.read_at = DateHelper.formatDate(Date(), "yyyy-MM-dd HH:mm:ss")
                            binding.rv.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads the tab layout's own selected position rather than the tab argument.
                onTabChange(binding.tabLayout.selectedTabPosition)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.rv.layoutManager = LinearLayoutManager(activity)

        // The "listType" extra is read every time the view is created, so it overrides the tab
        // kept in currentTabPosition.
        val deepLinkSelector = requireActivity().intent.extras?.get("listType") as? NotificationListType
        if (deepLinkSelector != null) {
            currentTabPosition = deepLinkSelector.id
        }

        if (!isInitialDataOpened) {
            val deepLinkEntry = requireActivity().intent.extras?.get("data")
            // A NotificationData entry is marked read and opens the message detail; a FaqData
            // entry opens the advice detail; any other value is ignored. The tab is set so that
            // going back shows the matching list.
            when (deepLinkEntry) {
                is NotificationData -> {
                    notificationsViewModel.markAsRead(deepLinkEntry)
                    findNavController().navigate(NotificationsListFragmentDirections.actionNavNotificationToNotificationsViewFragment(deepLinkEntry))
                    currentTabPosition = NotificationListType.MESSAGES.id
                }
                is FaqData -> {
                    findNavController().navigate(NotificationsListFragmentDirections.actionNavNotificationToFaqViewFragment(deepLinkEntry))
                    currentTabPosition = NotificationListType.ADVICES.id
                }
            }
            // Set even when no entry was found, so the extra is examined only once.
            isInitialDataOpened = true
        }

        binding.tabLayout.getTabAt(currentTabPosition)?.let {
            binding.tabLayout.selectTab(it)
        }

        // Called directly because selecting a tab that is already selected only reaches
        // onTabReselected, which does nothing; without this call the first tab would never load.
        onTabChange(binding.tabLayout.selectedTabPosition)
    }

    /**
     * Routes by the card's action type. isWebAccessible is true only for
     * NORDPOOL_NOTIFICATIONS_MANAGEMENT.
     */
    private fun onCardClick(card: InfoCard) {
        WidgetActionTypeNavigator.go(
            card.actionType,
            navCtx(findNavController()),
            NavParams(
                link = card.actionLink,
                isWebAccessible = card.actionType == WidgetActionType.NORDPOOL_NOTIFICATIONS_MANAGEMENT,
                prefs = mPrefs
            )
        )
    }

    /**
     * Replaces the whole Compose content on each call. Content stays empty when there is no
     * message, when the message has no card, or on any tab but the first.
     */
    private fun updateMessage() {
        binding.compose.setContent {
            val message = notificationsViewModel.state.value?.message ?: return@setContent
            val card = message.options?.item?.toSingleInfoCard(message) ?: return@setContent
            // The message card is shown on the first tab only
            if (currentTabPosition == 0) {
                CustomNotification(card)
            }
        }
    }

    /**
     * Opens the link in an external app in a new task; when no app can handle it, a toast is shown
     * instead of crashing.
     */
    private fun openFallback(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            requireContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "No suitable app found to open the link.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The whole row is clickable with no ripple, because indication is null. Inside the HTML
     * subtitle, link taps go to openFallback and other taps go to onCardClick.
     */
    @Composable
    private fun CustomNotification(card: InfoCard) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 12.dp)
                .border(
                    width = 1.dp,
                    color = AppColor.Neutrals.coolGrey3,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = {
                        onCardClick(card)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 10.dp),
            ) {
                // The title box and the spacing below it are left out for an empty title, so the
                // subtitle moves up.
                if (card.title.isNotEmpty()) {
                    Box(
                        modifier = Modifier.height(24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = card.title,
                            color = AppColor.Text.primary,
                            style = AppFont.labelLarge,
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                }
                card.subtitle?.let {
                    HtmlWebView(
                        modifier = Modifier
                            .offset(x = (-8).dp),
                        htmlContent = it,
                        onLinkClicked = { openFallback(it) },
                        onWebViewClick = { onCardClick(card) },
                    )
                }
            }

            Spacer(Modifier.width(16.dp))

            // The image is drawn only when the card carries a base64 icon.
            card.icon64?.let {
                ImageBase64(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .size(
                            width = 80.dp,
                            height = 100.dp
                        ),
                    base64String = it,
                )
            }
        }
    }

    /**
     * Each id must equal the tab index it belongs to. from uses !!, so an id with no entry, such
     * as -1 when no tab is selected, throws a NullPointerException.
     */
    enum class NotificationListType(val id: Int) {
        ADVICES(1),
        MESSAGES(0);

        companion object {
            fun from(id: Int) = values().find { it.id == id }!!
        }
    }

    /**
     * Stores the tab first, because updateMessage and the status observer read currentTabPosition.
     * If the view model already holds data for the tab, it is shown at once; otherwise a request
     * is made and the result arrives through the status observer.
     */
    private fun onTabChange(tabPosition: Int) {
        currentTabPosition = tabPosition
        updateMessage()
        when (NotificationListType.from(tabPosition)) {
            NotificationListType.ADVICES -> {
                val advicesData = notificationsViewModel.advicesData
                if (advicesData != null) {
                    init(advicesData.items)
                } else {
                    notificationsViewModel.doGetAdvices()
                }
            }
            NotificationListType.MESSAGES -> {
                val notificationsData = notificationsViewModel.notificationsData
                if (notificationsData != null) {
                    init(notificationsData.messages)
                } else {
                    notificationsViewModel.doGetMessages()
                }
            }
        }
    }

    /**
     * Builds a new adapter on each call. The empty-list view is visible exactly when the list is
     * empty.
     */
    private fun init(data: List<FaqData>) {
        val adapter = FaqRecyclerViewAdapter(data)
        adapter.onItemClick = {
            findNavController().navigate(NotificationsListFragmentDirections.actionNavNotificationToFaqViewFragment(it))
        }
        binding.rv.adapter = adapter

        binding.emptyListWrap.visibility = FormatterHelper.formatVisibility(data.isEmpty())
    }

    /**
     * The adapter's list type comes from the selected tab. Tapping an item marks it read, logs an
     * analytics event and opens the detail view.
     */
    private fun init(data: Array<NotificationData>) {
        val adapter = NotificationRecyclerViewAdapter(data, NotificationListType.from(binding.tabLayout.selectedTabPosition))
        adapter.onItemClick = {
            notificationsViewModel.markAsRead(it)
            App.component.analytics().trackEvent("notifications:clicked_in_app")
            findNavController().navigate(NotificationsListFragmentDirections.actionNavNotificationToNotificationsViewFragment(it))
        }
        // The reply to this request is handled by the logMessageResponseStatus observer, which
        // updates the row in place.
        adapter.onItemResponse = { notificationData, importantMessageActionType ->
            notificationsViewModel.logMessageResponse(notificationData, importantMessageActionType)
        }
        // A URL starting with "http", which includes "https", opens through IntentHelpers. An
        // "energysmart" link is stored in MainActivity.deeplink and the activity is finished. Any
        // other prefix is ignored.
        adapter.onItemAction = { actionUrl ->
            when {
                actionUrl.startsWith("http") -> IntentHelpers.openUrl(actionUrl, requireContext())
                actionUrl.startsWith("energysmart") -> {
                    MainActivity.deeplink = actionUrl
                    requireActivity().finish()
                }
            }
        }
        binding.rv.adapter = adapter

        binding.emptyListWrap.visibility = FormatterHelper.formatVisibility(data.isEmpty())
    }

    /**
     * Toggles the progress overlay; it is shown while show is true.
     */
    override fun showProgress(show: Boolean) {
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }
}
