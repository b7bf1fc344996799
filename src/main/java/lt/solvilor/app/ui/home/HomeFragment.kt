/*
 * Home dashboard screen that turns the selected user object's summary data into a usage gauge,
 * info cards, a vehicles widget and a toolbar, all drawn as Compose content inside view-binding
 * containers. Data flows from refresh, which asks homeViewModel for dashboard data, through the
 * summaryStatus observer into initDashboard, which builds a UsageGaugeState for the gauge area.
 * The selected object in mPrefs drives refreshes, while homeViewModel's state and errorState and
 * the activity-wide red-dot flag redraw the cards and the toolbar. Dependencies must be injected
 * in onCreate before the vehicles widget model is built, and observe registers every observer
 * before calling homeViewModel.update().
 */
package lt.solvilor.app.ui.home

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlin.time.Duration
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.StylesActivity
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseUserObjectDataFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.NavParams
import lt.solvilor.app.core.WidgetActionTypeNavigator
import lt.solvilor.app.core.navCtx
import lt.solvilor.app.data.SummaryData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.databinding.FragmentHomeBinding
import lt.solvilor.app.design.components.ObjectsChooser
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.features.smartCharging.widget.VehiclesWidget
import lt.solvilor.app.features.smartCharging.widget.VehiclesWidgetModel
import lt.solvilor.app.features.smartCharging.widget.VehiclesWidgetViewEvent
import lt.solvilor.app.service.retrofit.WidgetActionType
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.MainViewModel
import lt.solvilor.app.ui.addObject.AddObjectActivity
import lt.solvilor.app.ui.common.ObjectSelectionHost
import lt.solvilor.app.ui.faq.FaqActivity
import lt.solvilor.app.ui.home.components.InfoCard
import lt.solvilor.app.ui.home.components.InfoCardsSection
import lt.solvilor.app.ui.home.components.NoObjectDataErrorMessage
import lt.solvilor.app.ui.home.components.NoObjectsMessage
import lt.solvilor.app.ui.home.components.ObjectPendingMessage
import lt.solvilor.app.ui.home.components.ObjectUsageDataMessageCard
import lt.solvilor.app.ui.home.components.TopNavigation
import lt.solvilor.app.ui.home.components.VehicleErrorModal
import lt.solvilor.app.ui.home.components.VehicleErrorType
import lt.solvilor.app.ui.notification.NotificationsActivity
import lt.solvilor.app.ui.profile.ProfileNewActivity
import lt.fenrenor.extension.visible
import lt.fenrenor.extension.gone
import lt.fenrenor.helpers.IntentHelpers

/**
 * Binds FragmentHomeBinding through initBinding and overrides the base-class warning hooks; each
 * warning replaces the content of composeGaugeWrap.
 */
class HomeFragment : BaseUserObjectDataFragment<FragmentHomeBinding>() {

    companion object {
        val TAG: String = "HomeFragment"
    }

    /**
     * Filled by App.component.inject in onCreate; touching either field before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mEnodeRepository:  EnodeRepository
    @Inject lateinit var mPrefs: Prefs

    /**
     * Any animator held here is ended and stripped of its update listeners in onDestroyView, so it
     * cannot call into a destroyed view.
     */
    protected var vAnim: ValueAnimator? = null
    /**
     * Constructed directly in onCreate rather than obtained through a ViewModel delegate, so a new
     * instance comes with each new fragment instance.
     */
    lateinit var vehiclesWidgetViewModel: VehiclesWidgetModel

    /**
     * homeViewModel belongs to this fragment, while model is shared with the host activity and
     * supplies the red-dot flag.
     */
    val homeViewModel: HomeViewModel by viewModels<HomeViewModel>()
    val model: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the next line, because the widget model's constructor reads
        // mEnodeRepository.
        App.component.inject(this)

        vehiclesWidgetViewModel = VehiclesWidgetModel(mEnodeRepository)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun setUpTransitionAnimations() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? MainActivity)?.onScroll(0)

        // The spinner is cleared at once; any later spinner comes from showProgress while the
        // requests run.
        binding.swipeRefresh.setOnRefreshListener {
            refresh(true)
            binding.swipeRefresh.isRefreshing = false
        }

        binding.composeVehiclesWidget.setContent {
            VehiclesWidget(
                viewModel = vehiclesWidgetViewModel,
                onClick = { deviceData ->
                    (requireActivity() as? MainActivity)?.checkDeeplink("energysmart://smartcharging/vehicle/${deviceData.id}")
                }
            )
        }

        // Draws the toolbar now if errorState already holds a value; otherwise the errorState
        // observer draws it later.
        updateErrorState()
        observe()
    }

    /**
     * Registers every observer first and only then calls homeViewModel.update(), so none of its
     * results are missed.
     */
    private fun observe() {
        // Backend data loading error handling
        homeViewModel.summaryStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                // Relies on a successful summary response carrying SummaryData; any other type
                // makes this cast throw ClassCastException.
                val dashData = response.data as SummaryData
                initDashboard(dashData)
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                // Stops the spinner first, then lets the base class's onUserObjectDataError claim
                // the error; only errors it leaves unhandled fall through to the default handling.
                owner.showProgress(false)
                if (!onUserObjectDataError(response)) {
                    super.onError(response)
                }
            }
        })

        // LiveData passes its current value to a new active observer, so this fires on first
        // display and after every object change, giving both a refresh and a rebuilt chooser.
        mPrefs.currentUserObject.observe(viewLifecycleOwner) { uoData ->
            refresh()

            binding.composeObjectsChooser.setContent {
                // The value is read again inside the composition instead of using uoData; when no
                // object is selected, the dashboard_no_onject text is shown.
                val currentObject = mPrefs.currentUserObject.value
                val objectName = currentObject?.formatTitle(requireContext()) ?: getString(R.string.dashboard_no_onject)

                ObjectSelectionHost(
                    mPrefs,
                    currentObject,
                    {
                        // The positional callback starts AddObjectActivity.
                        AddObjectActivity.start(requireContext())
                    },
                    header = { onOpen ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(108.dp)
                                .padding(horizontal = 20.dp)
                        ) {
                            Spacer(modifier = Modifier.height(24.dp))
                            Box(
                                modifier = Modifier.height(36.dp),
                                contentAlignment = Alignment.BottomStart
                            ) {
                                Text(
                                    text = stringResource(R.string.dashboard_title),
                                    color = AppColor.Text.primary,
                                    style = AppFont.titleLarge
                                )
                            }
                            Spacer(modifier = Modifier.height(4.dp))
                            ObjectsChooser(objectName, onOpen)
                        }
                    }
                )
            }
        }

        // Each new UI state rebuilds the info cards from messagesCarousel.
        homeViewModel.state.observe(viewLifecycleOwner) { uiState ->
            updateMessages()
        }

        homeViewModel.errorState.observe(viewLifecycleOwner) { uiErrorState ->
            updateErrorState()
            // A Snackbar appears only when showToast is non-empty, and resetToast is called before
            // it is shown.
            uiErrorState.showToast.takeIf { it.isNotEmpty() }?.let { toastMessage ->
                homeViewModel.resetToast()
                Snackbar.make(requireView(), toastMessage, Snackbar.LENGTH_SHORT).show()
            }
        }

        // The red dot is read inside updateErrorState, so the toolbar has to be redrawn whenever
        // the flag changes.
        model.showRedDot.observe(viewLifecycleOwner) {
            updateErrorState()
        }

        homeViewModel.update()

        // The third lambda parameter is the new vertical scroll offset, which is passed on to the
        // activity.
        binding.scrollView.setOnScrollChangeListener { nestedScrollView, _, i, _, _ ->
            (requireActivity() as? MainActivity)?.onScroll(i)
        }
    }

    /**
     * The first onResume skips the refresh, because the currentUserObject observer already
     * refreshes when it first receives its value; later resumes refresh as if the user had pulled
     * down.
     */
    private var onResumeFirstTime: Boolean = true

    override fun onResume() {
        super.onResume()

        if (!onResumeFirstTime){
            refresh(true)
        }

        onResumeFirstTime = false
    }

    /**
     * When an object is selected, checkUserObjectStatus runs first, and a true result skips the
     * dashboard request. The let block returns Unit rather than null, so run executes only when no
     * object is selected. A refresh started by the user also asks the vehicles widget to reload.
     */
    private fun refresh(byUser: Boolean = false) {
        binding.composeObjectsChooser.visible()

        homeViewModel.update()

        mPrefs.currentUserObject.value?.let { uod ->
            if (!checkUserObjectStatus(uod, byUser)) {
                homeViewModel.doGetDashboardData(uod.uoid)
            }
        } ?: run {
            showNoObjectsWarning()
        }

        if (byUser) {
            vehiclesWidgetViewModel.sendEvent(VehiclesWidgetViewEvent.RequestDataRefresh)
        }
    }

    /**
     * Progress is shown through the swipe-refresh spinner rather than a separate indicator.
     */
    override fun showProgress(show: Boolean) {
        binding.swipeRefresh.isRefreshing = show
    }

    /**
     * This and the next two warnings hide the cards, fill the gauge area with a message weighted
     * to take the remaining height plus a 32 dp bottom gap, and open AddObjectActivity on tap.
     */
    override fun showNoObjectsWarning() {
        binding.composeCards.gone()

        binding.composeGaugeWrap.setContent {
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NoObjectsMessage(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        AddObjectActivity.start(requireContext())
                    }
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

    override fun showRejectedObjectWarning() {
        binding.composeCards.gone()

        binding.composeGaugeWrap.setContent {
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NoObjectDataErrorMessage(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        AddObjectActivity.start(requireContext())
                    }
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

    override fun showPendingObjectWarning() {
        binding.composeCards.gone()

        binding.composeGaugeWrap.setContent {
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ObjectPendingMessage(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        AddObjectActivity.start(requireContext())
                    }
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

    /**
     * Unlike the other warnings, this one keeps the cards visible and shows the gauge with a
     * default UsageGaugeState.
     */
    override fun showNoObjectDataWarning() {
        super.showNoObjectDataWarning()

        binding.composeCards.visible()

        binding.composeGaugeWrap.setContent {
            ObjectUsageDataMessageCard(UsageGaugeState())
        }
    }

    private fun updateMessages() {
        // A missing state is treated as an empty card list.
        val infoCards = homeViewModel.state.value?.messagesCarousel ?: emptyList()

        binding.composeCards.setContent {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InfoCardsSection(
                    infoCards,
                    onCardClick = { card ->
                        handleNavigateFromCard(card)
                    }
                )

                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }

    private fun initDashboard(data: SummaryData) {
        // A summary with no data_updated_at counts as having no usage data yet.
        if (data.data_updated_at == null) {
            showNoObjectDataWarning()
        } else {
            // avgDays is used only in the dialog texts and defaults to 30 when absent.
            val avgDays = data.avgDays ?: 30
            val last_usage = data.last_usage
            val avg_usage = data.avg_usage
            val max_usage = data.max_usage
            val min_usage = data.min_usage

            val currentBar: Float
            val avgBar: Float

            // Each bar is a fraction of the min-to-max range, and min_usage defaults to 0. For
            // example, with min 2, max 10, last 6 and avg 4, len is 8, currentBar is 0.5 and
            // avgBar is 0.25; if last, avg or a positive max is missing, both bars are 0.
            if (last_usage != null
                && avg_usage != null
                && max_usage != null
                && max_usage > 0.0f) {

                val barMin: Float = min_usage ?: 0.0f

                val barMax = max_usage
                val len = barMax - barMin

                currentBar = ((last_usage - barMin) / len)
                avgBar = ((avg_usage - barMin) / len)
            } else {
                currentBar = 0.0f
                avgBar = 0.0f
            }

            // Missing values are shown as "-", a missing last usage counts as 0 kWh, and a missing
            // last_date appears as "?".
            val min_usage_txt: String = min_usage?.let { getString(R.string.general_kWh_float_format, it) } ?: "-"
            val max_usage_txt: String = max_usage?.let { getString(R.string.general_kWh_float_format, it) } ?: "-"
            val avg_usage_txt: String = avg_usage?.let { getString(R.string.general_kWh_float_format, it) } ?: "-"
            val lastUsage = last_usage ?: 0.0f
            val lastUsageTitle = getString(R.string.dashboard_last_usage, data.last_date ?: "?")

            val state = UsageGaugeState(
                currentUsage = lastUsage,
                averageUsage = avg_usage_txt,
                minUsage = min_usage_txt,
                maxUsage = max_usage_txt,
                weekDay = lastUsageTitle,
                currentPercentage = currentBar,
                averagePercentage = avgBar
            )

            // Makes the cards visible again in case a warning hid them earlier.
            binding.composeCards.visible()

            binding.composeGaugeWrap.setContent {
                ObjectUsageDataMessageCard(
                    state = state,
                    eventListener = { event ->
                        when (event) {
                            // Each info tap opens a dialog whose text includes avgDays, while a
                            // tap on the total goes to the activity's view model.
                            UsageGaugeEvent.AverageUsageClick -> {
                                Utilities.showAlertDialog(
                                    requireContext(),
                                    null,
                                    getString(R.string.dashboard_avg_description, avgDays),
                                    getString(R.string.general_ok)
                                )
                            }
                            UsageGaugeEvent.MaxUsageClick -> {
                                Utilities.showAlertDialog(
                                    requireContext(),
                                    null,
                                    getString(R.string.dashboard_avg_max_description, avgDays),
                                    getString(R.string.general_ok)
                                )
                            }
                            UsageGaugeEvent.MinUsageClick -> {
                                Utilities.showAlertDialog(
                                    requireContext(),
                                    null,
                                    getString(R.string.dashboard_avg_min_description, avgDays),
                                    getString(R.string.general_ok)
                                )
                            }
                            UsageGaugeEvent.TotalUsageClick -> {
                                (requireActivity() as? MainActivity)?.model?.onGaugeClick()
                            }
                        }
                    }
                )
            }

            // Show data_status information to user
            data.data_status?.let { dataStatus ->
                if (dataStatus.isNotEmpty()) {
                    // The dialog is throttled per object: for uoid 7 the key is
                    // show_summary_data_status_7, and after the dialog is shown logCheck records
                    // it with a PT1H, that is one-hour, duration. The title comes from the first
                    // entry, and all texts are joined with a blank line between them.
                    val uod = mPrefs.currentUserObject.value
                    val dataStatusCode = "show_summary_data_status_${uod?.uoid}"
                    if (mPrefs.shouldCheck(dataStatusCode)) {
                        val title = dataStatus.firstOrNull()?.title
                        val text = dataStatus.joinToString("\n\n") { it.text }

                        Utilities.showAlertDialog(
                            requireContext(),
                            title,
                            text
                        )

                        mPrefs.logCheck(dataStatusCode, Duration.parseIsoString("PT1H"))
                    }
                }
            }

        }
    }

    private fun handleNavigateFromCard(card: InfoCard) {
        // Only the NORDPOOL_NOTIFICATIONS_MANAGEMENT action is marked as web-accessible; each
        // card's action link is passed along unchanged.
        WidgetActionTypeNavigator.go(
            action = card.actionType,
            ctx = navCtx(findNavController()),
            params = NavParams(
                link = card.actionLink,
                isWebAccessible = card.actionType == WidgetActionType.NORDPOOL_NOTIFICATIONS_MANAGEMENT,
                prefs = mPrefs
            )
        )
    }

    private fun updateErrorState() {
        // Returns without drawing anything while errorState has no value.
        val errorState = homeViewModel.errorState.value ?: return

        fun hasError(): Boolean {
            return errorState.showVehicleErrorModal ||
                    errorState.showVehicleErrorNetworkModal ||
                    errorState.showUnknown ||
                    errorState.showChargeInfo
        }

        // Read once per draw; changes arrive through the showRedDot observer, which calls this
        // method again.
        val showNotificationDot = model.showRedDot.value ?: false

        binding.composeToolbar.setContent {
            // When several flags are set, the first match in the when below decides the modal
            // type: Charging, then Network, then ChargingInfo, so Unknown appears only when
            // showUnknown is the only flag set.
            if (hasError()) {
                VehicleErrorModal(
                    type = when {
                        errorState.showVehicleErrorModal -> VehicleErrorType.Charging
                        errorState.showVehicleErrorNetworkModal -> VehicleErrorType.Network
                        errorState.showChargeInfo -> VehicleErrorType.ChargingInfo
                        else -> VehicleErrorType.Unknown
                    },
                    onDismiss = {
                        homeViewModel.onDismissModal()
                    },
                    onContactClick = {
                        model.mPrefs.appSettings?.contactUrl?.let {
                            // The browser opens only when both appSettings and its contactUrl are
                            // non-null.
                            IntentHelpers.openUrl(it, requireContext())
                        }
                    }
                )
            }

            // The top navigation is drawn every time, with the error modal placed before it when
            // there is an error.
            TopNavigation(
                showRedDot = showNotificationDot,
                onBellClick = {
                    NotificationsActivity.start(requireContext())
                },
                onHelpClick = {
                    FaqActivity.start(requireContext())
                },
                onProfileClick = {
                    ProfileNewActivity.start(requireContext())
                },
                onDebugClick = {
                    startActivity(Intent(requireActivity(), StylesActivity::class.java))
                },
            )
        }
    }

    override fun onDestroyView() {
        // The animator is stopped and its listeners removed before super tears down the view.
        vAnim?.end()
        vAnim?.removeAllUpdateListeners()

        super.onDestroyView()
    }
}
