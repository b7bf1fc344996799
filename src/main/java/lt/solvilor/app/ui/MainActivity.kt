/*
 * Hosts the app's main screen: a navigation host fragment plus a Compose bottom bar whose five
 * items map by index to tab destinations through handleNavigate. onCreate injects dependencies,
 * registers the view model observers, records notification-open analytics and runs the agreement
 * check, which can go on to the notification permission and Facebook SDK setup. Each onResume
 * reloads settings and auth, consumes any pending companion deeplink and keeps a push-event
 * collector that refreshes the unread indicator. A successful auth saves the login to prefs,
 * subscribes FCM topics, then leads to the email confirmation prompt or a delayed rating prompt.
 * Prompts are spaced out by the prefs shouldCheck and logCheck pair.
 */
package lt.solvilor.app.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Date
import javax.inject.Inject
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.analytics.FirebaseAnalytics
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.LoginData
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.data.NotificationDataResponse
import lt.solvilor.app.data.NotificationType
import lt.solvilor.app.data.TextData
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.repository.PushNotificationRepository
import lt.solvilor.app.databinding.ActivityMainBinding
import lt.solvilor.app.design.components.AppBottomNavigation
import lt.solvilor.app.design.components.AppBottomNavigationItem
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.features.smartCharging.SmartChargingActivity
import lt.solvilor.app.ui.agreements.AgreementsViewModel
import lt.solvilor.app.ui.faq.FaqActivity
import lt.solvilor.app.ui.gridio.GridioDevicesFragment
import lt.solvilor.app.ui.notification.NotificationsActivity
import lt.solvilor.app.ui.prices.PricesFragment
import lt.solvilor.app.ui.profile.ProfileNewActivity
import lt.solvilor.app.ui.usage.UsageFragment
import lt.fenrenor.extension.toDate

/**
 * Pagrindinis ekranas
 */
class MainActivity : BaseActivityFragment() {

    /**
     * Assigned in onCreate from the NavHostFragment. Every navigation helper and checkDeeplink,
     * which onResume calls, depend on it, and that works because onResume always follows onCreate.
     */
    lateinit var navController: NavController

    lateinit var binding: ActivityMainBinding
    /**
     * Holds the LiveData that observe() subscribes to. Its select() sets the highlighted bottom
     * bar index, which redraws the bar.
     */
    val model: MainViewModel by viewModels()

    private var lastBottomSelectedItem = 0

    /**
     * Receives the user's agree or disagree answers from showAlert.
     */
    val agreementModel: AgreementsViewModel by viewModels()

    /**
     * Bottom navigation items
     */
    private val items: List<AppBottomNavigationItem> by lazy {
        // Order matters: a position in this list is the index that handleNavigate maps to a
        // destination (0 home, 1 usage, 2 disag, 3 prices, 4 menu). It is lazy because getString
        // needs the activity's resources, which are ready only after creation.
        listOf(
            AppBottomNavigationItem(
                title = getString(R.string.tab_bar_home_title),
                appIcon = AppIcons.BottomNav.home,
                selectedAppIcon = AppIcons.BottomNav.homeFilled
            ),
            AppBottomNavigationItem(
                title = getString(R.string.tab_bar_statistics_title),
                appIcon = AppIcons.BottomNav.graph,
                selectedAppIcon = AppIcons.BottomNav.graphFilled
            ),
            AppBottomNavigationItem(
                title = getString(R.string.tab_bar_devices_title),
                appIcon = AppIcons.BottomNav.pieChart,
                selectedAppIcon = AppIcons.BottomNav.pieChartFilled
            ),
            AppBottomNavigationItem(
                title = getString(R.string.tab_bar_price_disclaimer_title),
                appIcon = AppIcons.BottomNav.prices,
                selectedAppIcon = AppIcons.BottomNav.pricesFilled
            ),
            AppBottomNavigationItem(
                title = getString(R.string.tab_bar_more_title),
                appIcon = AppIcons.BottomNav.grid,
                selectedAppIcon = AppIcons.BottomNav.gridFilled
            )
        )
    }

    /**
     * Filled by App.component.inject(this) in onCreate and must not be read before that call.
     */
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var pushRepo: PushNotificationRepository

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen. The auth result arrives at the authStatus observer,
        // which saves the login and chains the confirmation and rating checks.
        model.doGetAppSettings()
        model.doAuth()
        checkDeeplink()
        // Cancels the previous collector before starting a new one so that only one collects at a
        // time. onPause also cancels it.
        pushEventsJob?.cancel()
        pushEventsJob = lifecycleScope.launch {
            pushRepo.pushEvents.collect {
                updateNotificationsStatus()
            }
        }
        // Refreshes the indicator right away instead of waiting for the first push event.
        updateNotificationsStatus()
    }

    /**
     * Holds the 30 second delayed rating prompt. Cancelling it in onPause drops a pending prompt,
     * and a later auth success can schedule it again.
     */
    private var ratingJob: Job? = null

    private var pushEventsJob: Job? = null

    override fun onPause() {
        super.onPause()
        ratingJob?.cancel()
        pushEventsJob?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // Injection runs before observe() and the analytics calls below, which use the injected
        // fields.
        App.component.inject(this)
        setContentView(binding.root)
        observe()

        // Both extras come from notification intents. The event name depends on foreground state,
        // e.g. "notifications:clicked_push_notification_in_foreground".
        if (intent.getBooleanExtra("from_notification", false)) {
            val action =
                if (App.component.app().isAppInForeground()) "clicked_push_notification_in_foreground" else "clicked_push_notification_in_background"
            firebaseAnalytics.trackEvent("notifications:" + action)
        }
        if (intent.getBooleanExtra("from_notification_link", false)) {
            firebaseAnalytics.trackEvent("notifications:clicked_link")
        }

        // The cast throws if the container is missing or holds another fragment type.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navController = navHostFragment.navController

        // checkAgreements may show a dialog and return early. In that case it skips the
        // notification permission and Facebook setup for this creation.
        checkAgreements()
        // Only stores the link in the companion. onResume, which runs after onCreate, then routes
        // and clears it.
        intent.extras?.let { extras ->
            extras.getString("deeplink", null)?.let { deeplinkExtra ->
                deeplink = deeplinkExtra
            }
        }
    }

    private fun navigateTo(destinationId: Int) {
        // Single top stops a second copy of the same destination from being stacked. Popping up to
        // the start destination without removing it keeps only home below the new tab, e.g. home,
        // usage, prices becomes home, prices.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            // Keeps the start destination in backstack
            .setPopUpTo(navController.graph.startDestinationId, inclusive = false)
            .build()

        navController.navigate(destinationId, null, navOptions)
    }

    /**
     * Process-wide static state shared by every instance. deeplink is set by openDeeplink or an
     * intent extra and consumed once by checkDeeplink.
     */
    companion object {
        val TAG = "MainActivity"
        var showMessageGroupId: Int? = null
        var deeplink: String? = null
        var gridioFirstRun = false

        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        /**
         * Stores the link before starting the activity, so the next onResume picks it up.
         */
        fun openDeeplink(pDeepLink: String, context: Context) {
            deeplink = pDeepLink
            start(context)
        }
    }

    /**
     * An argument overrides the pending link. Prefixes are tested in order, and unknown links are
     * ignored. Tab targets go through the navigate helpers so the bottom bar highlight stays in
     * step, while the ev branch navigates directly and leaves the highlight as it was.
     */
    fun checkDeeplink(deepLinkToSet: String? = null) {
        deepLinkToSet?.let { deepLink ->
            deeplink = deepLink
        }

        deeplink?.let {
            if (it.startsWith("energysmart://prices")) {
                // The receiving screen gets the full link through its static deeplink field, so it
                // can read the rest of the path.
                PricesFragment.deeplink = it
                navigateToPrices()
            } else if (it.startsWith("energysmart://ev")) {
                GridioDevicesFragment.deeplink = it
                navController.navigate(R.id.nav_gridio_devices)
            } else if (it.startsWith("energysmart://usage")) {
                UsageFragment.deeplink = it
                navigateToUsage()
            } else if (it.startsWith("energysmart://profile")) {
                UsageFragment.deeplink = it
                ProfileNewActivity.start(this)
            } else if (it.startsWith("energysmart://disag")) {
                UsageFragment.deeplink = it
                navigateToDevices()
            } else if (it.startsWith("energysmart://faq")) {
                UsageFragment.deeplink = it
                FaqActivity.start(this)
            } else if (it.startsWith("energysmart://messages/message/")) {
                it.split("/").last().toIntOrNull()?.let { groupId ->
                    model.getNotificationByGroup(groupId)
                }
            } else if (it.startsWith("energysmart://messages")) {
                NotificationsActivity.deeplink = it
                NotificationsActivity.start(this)
            } else if (it.startsWith("energysmart://smartcharging")) {
                SmartChargingActivity.deeplink = it
                SmartChargingActivity.start(this)
            }
        }
        // Cleared even when nothing matched, so a link is acted on at most once.
        deeplink = null
    }

    private fun observe() {
        // Fires after doRepeatConfirmation, called from checkConfirmationStatus, succeeds, and
        // tells the user the activation message was sent again.
        model.repeatConfirmationStatus.observe(this,
            object : BaseViewModel.BaseStatusObserver(this) {
                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)
                    Utilities.showAlertDialog(
                        this@MainActivity,
                        getString(R.string.register_repeat_activation_title),
                        getString(R.string.register_repeat_activation_text),
                        getString(R.string.general_ok)
                    )
                }
            })

        // Carries the result of getNotificationByGroup from a message deeplink. Only a
        // NotificationData payload opens the detail screen.
        model.notificationStatus.observe(
            this,
            object : BaseViewModel.BaseStatusObserver(this) {
                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)
                    if (response.data is NotificationData) {
                        NotificationsActivity.start(
                            this@MainActivity,
                            response.data
                        )
                    }
                }

                // Overrides the base error handling without calling super, so the only thing it
                // does is hide progress.
                override fun onError(response: BaseApi.ApiErrorResponse) {
                    owner.showProgress(false)
                }
            })

        // On a LoginData payload it saves token, user and modals, then subscribes topics. A null
        // shouldRequestRating counts as false. checkConfirmationStatus runs on every success,
        // whatever the payload type.
        model.authStatus.observe(this,
            object : BaseViewModel.BaseStatusObserver(this) {
                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)
                    if (response.data is LoginData) {
                        mPrefs.userToken = response.data.token
                        mPrefs.userData = response.data.user
                        mPrefs.userModals = response.data.modals
                        subscribeToFcmTopics(response.data.user)

                        if (response.data.shouldRequestRating == true) {
                            requestRating()
                        }
                    }
                    checkConfirmationStatus()
                }
            })

        // Each index change rebuilds the whole Compose bar with the new selection. Taps go back
        // through handleNavigate, which updates the index again.
        model.selectedIndex.observe(this) { index ->
            // Update the selected index in the binding
            binding.composeBottomNavView.setContent {
                AppBottomNavigation(
                    navigationItems = items,
                    selectedIndex = index
                ) { newIndex ->
                    handleNavigate(newIndex)
                }
            }
        }

        // Resets the flag before navigating so a redelivered true value does not navigate a second
        // time.
        model.navigateToUsage.observe(this) { shouldNavigate ->
            if (shouldNavigate) {
                model.resetNavigate()
                handleNavigate(1)
            }
        }
    }

    /**
     * Back leaves the screen normally only on home or while the Gridio view is open. From any
     * other tab it returns to home and selects item 0, e.g. back on prices shows home instead of
     * closing the app.
     */
    override fun onBackPressed() {
        val currentDestination = navController.currentDestination

        // Check if the current destination is the home fragment
        if (currentDestination?.id == R.id.nav_home) {
            super.onBackPressed()
        } else if (GridioDevicesFragment.gridioOpen) {
            super.onBackPressed()
        } else {
            model.select(0)
            navigateTo(destinationId = R.id.nav_home)
        }
    }

    /**
     * Changes only the highlighted item. It does not navigate.
     */
    fun selectBottomMenuIndex(index: Int) {
        model.select(index)
    }

    /**
     * An index outside 0..4 still changes the selection but navigates nowhere.
     */
    private fun handleNavigate(newIndex: Int) {
        selectBottomMenuIndex(newIndex)

        when (newIndex) {
            1 -> {
                navigateTo(destinationId = R.id.nav_usage)
            }

            0 -> {
                navigateTo(destinationId = R.id.nav_home)
            }

            2 -> {
                navigateTo(destinationId = R.id.nav_disag)
            }

            3 -> {
                navigateTo(destinationId = R.id.nav_prices)
            }

            4 -> {
                navigateTo(destinationId = R.id.nav_menu)
            }
        }
    }

    /**
     * Public entry points that map named tabs to the item indices used by handleNavigate.
     */
    fun navigateToHome() {
        handleNavigate(0)
    }

    fun navigateToUsage() {
        handleNavigate(1)
    }

    fun navigateToPrices() {
        handleNavigate(3)
    }

    fun navigateToDevices() {
        handleNavigate(2)
    }

    fun navigateToMenu() {
        handleNavigate(4)
    }

    /**
     * A plain navigate with no pop-up or single-top options and no change to the highlighted tab.
     */
    fun navigateToGridioDevices() {
        navController.navigate(R.id.nav_gridio_devices)
    }

    private var menu: Menu? = null

    /**
     * Looks at texts with a null text field. For each, the user's approved version (0 if unset) is
     * compared with the text's version. A prefs timestamp keyed per text holds the next allowed
     * reminder time.
     */
    protected fun checkAgreements() {
        (mPrefs.userData)?.let { user ->
            mPrefs.appSettings?.let { settings ->

                settings.texts?.let { texts ->
                    for (text in texts.entries.filter { it.value.text == null }) {
                        val key = "${text.key}-004"
                        val approved = user.getIntSetting(text.key) ?: 0
                        val lastReminder = mPrefs.mPrefs.getLong(key, 0)

                        // Example: approved 1, version 2 and a past reminder time show the alert.
                        // With remind_after 24, the next reminder is set 24*60*60*1000 =
                        // 86,400,000 ms ahead.
                        if (approved < text.value.version && lastReminder < System.currentTimeMillis()) {
                            mPrefs.mPrefs.edit()
                                .putLong(
                                    key,
                                    System.currentTimeMillis() + (text.value.remind_after * 60 * 60 * 1000)
                                )
                                .apply()
                            showAlert(text)
                            // Returning here means at most one agreement alert per call. It also
                            // skips the permission request and Facebook setup below.
                            return
                        }
                    }
                }
            }
        }
        // Reached when nothing needs approval or when user data or settings are absent.
        askNotificationPermission()
        setupFacebookTracking()
    }

    /**
     * Shows alert popup
     *
     * @param entry key=Type and value=Text
     */
    private fun showAlert(entry: Map.Entry<String, TextData>) {
        // Agree saves the current version, which clears the prompt. Disagree saves 0, so approved
        // stays below version and the alert comes back after the reminder time.
        Utilities.showAlertDialog(
            this@MainActivity,
            entry.value.title,
            entry.value.subtitle,
            getString(R.string.action_agree),
            getString(R.string.action_disagree),
            DialogInterface.OnClickListener { _, _ ->
                agreementModel.saveFlag(entry.key, entry.value.version)
            },
            DialogInterface.OnClickListener { _, _ ->
                agreementModel.saveFlag(entry.key, 0)
            },
            null,
            false
        )
    }

    protected fun checkConfirmationStatus() {
        // Applies only to a stored user who is not confirmed. Confirmed users, and the case with
        // no stored user, go to requestRating instead.
        if (mPrefs.userData != null && !mPrefs.userData!!.confirmed) {
            if (mPrefs.shouldCheck("user_email_confirmation")) {
                // Records the one hour window before showing the dialog, so the throttle holds
                // however the dialog is closed.
                mPrefs.logCheck(
                    "user_email_confirmation",
                    Duration.parseIsoString("PT1H")
                )
                mPrefs.userData?.email?.let { email ->
                    Utilities.showAlertDialog(
                        this,
                        "",
                        getString(R.string.general_not_confirmed),
                        getString(R.string.register_repeat_activation_callout),
                        getString(R.string.general_cancel),
                        { dialog, _ ->
                            dialog?.dismiss()
                            showProgress(true)
                            // The result arrives at the repeatConfirmationStatus observer.
                            model.doRepeatConfirmation(email)
                        }
                    )
                } ?: run {
                    Utilities.showAlertDialog(
                        this,
                        "",
                        getString(R.string.general_not_confirmed),
                        null,
                        getString(R.string.general_cancel)
                    )
                }
            }
        } else {
            requestRating()
        }

    }

    /**
     * Returns early when rating is disabled, settings are missing or the daily window is still
     * closed. Auth success can call this twice (shouldRequestRating and the confirmation check),
     * and cancelling the old job leaves a single pending prompt.
     */
    fun requestRating() {
        val settings = mPrefs.appSettings
        if (settings?.enableAppRating != true || !mPrefs.shouldCheck("rating_shown")) {
            return
        }

        ratingJob?.cancel()
        ratingJob = lifecycleScope.launch {
            // Waits 30 * 1000 ms. The job belongs to lifecycleScope and is cancelled in onPause.
            delay(30 * 1000)

            showRating()
        }
    }

    private fun showRating() {
        // Re-checked because the window may have been logged during the 30 second wait.
        if (!mPrefs.shouldCheck("rating_shown")) {
            return
        }

        // Logs a one day window before asking the Play review API, so repeated triggers within
        // that day show nothing.
        mPrefs.logCheck("rating_shown", Duration.parseIsoString("P1D"))

        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        System.out.println("requestReviewFlow")
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                System.out.println("addOnCompleteListener:isSuccessful")
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                // The review flow needs the ReviewInfo returned by requestReviewFlow, so it can
                // start only inside this success branch.
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { task ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    System.out.println("addOnCompleteListener")
                }
                flow.addOnFailureListener {
                    System.out.println("addOnFailureListener")
                    it.printStackTrace()
                }
                flow.addOnCanceledListener {
                    System.out.println("addOnCanceledListener")
                }
            } else {
                System.out.println("addOnCompleteListener:failure")
                // There was some problem, log the error.
                task.exception?.let {
                    it.printStackTrace()
                }
            }
        }
    }

    fun resetStatusBar() {
    }

    private fun askNotificationPermission() {
        // This is only necessary for API 33+ (Android 13)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // With the permission granted, it fetches the current FCM token and stores it in
                // prefs.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(OnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                            return@OnCompleteListener
                        }

                        // Get new FCM registration token
                        mPrefs.fcmToken = task.result
                    })
            } else if (
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                // Explain why the permission is needed; on refusal don't ask again for a while
                if (mPrefs.shouldCheck("pn_request_ask")) {
                    // Saying no logs a 180 day pause. Saying yes launches the system request.
                    Utilities.showAlertDialog(
                        this,
                        getString(R.string.general_attention),
                        getString(R.string.notification_explaining),
                        getString(R.string.general_yes),
                        getString(R.string.general_no),
                        { _, _ ->
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }, { _, _ ->
                            mPrefs.logCheck("pn_request_ask", Duration.parseIsoString("P180D"))
                        }
                    )
                }

            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Registered as a property initializer so it is in place before the activity starts, as
     * registerForActivityResult requires. The result is not used.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
    }

    /**
     * Runs once per prefs store, gated by the key's presence. Each NotificationType topic is
     * subscribed or unsubscribed from the user's "<type value>_PUSH" setting. Once the flag is
     * written, later logins do not resync topics here.
     */
    fun subscribeToFcmTopics(user: UserData) {
        val fcmTopicsKey = "fcm_topics_subscribed"
        if (!mPrefs.mPrefs.contains(fcmTopicsKey)) {
            Log.d(TAG, "Subscribing FCM topics for the first time")
            NotificationType.values().forEach { type ->
                Log.d(TAG, "${type.value}_PUSH:${user.requireBoolSetting("${type.value}_PUSH")}")
                if (user.requireBoolSetting("${type.value}_PUSH")) {
                    FirebaseMessaging.getInstance().subscribeToTopic(type.value)
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(type.value)
                }
            }
            mPrefs.mPrefs.edit().putBoolean(fcmTopicsKey, true).apply()
        } else {
            Log.d(TAG, "FCM topics subscription already inited")
        }
    }

    fun updateNotificationsStatus() {
        model.doGetUnreadNotifications()
        // This runs on every resume and push event. Removing the earlier observers first keeps one
        // observer instead of one per call.
        model.notificationsStatus.removeObservers(this)
        model.notificationsStatus.observe(this, { notificationsStatus ->
            if (notificationsStatus is BaseApi.ApiSuccessResponse) {
                if (notificationsStatus.data is NotificationDataResponse) {
                    showNotificationActiveIndicatorIfNeeded(
                        notificationsStatus.data.messages
                    )
                }
            }
        })
    }

    /**
     * With no parseable last-seen setting, the dot shows if any message exists. Otherwise it shows
     * if a message was created after that time, e.g. last seen at 10:00 and a message at 10:05.
     * Messages whose created_at does not parse are skipped.
     */
    private fun showNotificationActiveIndicatorIfNeeded(messages: Array<NotificationData>) {
        val lastSeenStr: String? = mPrefs.userData?.getSetting("LAST_SEEN_MESSAGE_CREATED_AT")
        var showIndicator = false
        val lastSeenDate: Date? = lastSeenStr?.toDate()
        if (lastSeenDate == null) {
            showIndicator = messages.isNotEmpty()
            model.updateRedDot(showIndicator)
            return
        }
        for (message in messages) {
            val createdAt = message.created_at.toDate()
            if (createdAt != null && createdAt.after(lastSeenDate)) {
                showIndicator = true
                break
            }
        }
        model.updateRedDot(showIndicator)
    }

    private fun setupFacebookTracking() {
        // Turns on SDK auto-init, automatic app event logging and advertiser ID collection, then
        // fully initializes. It runs only when checkAgreements found no pending agreement.
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.fullyInitialize()
    }

    override fun showProgress(show: Boolean) {
    }

    fun onScroll(scrollOffset: Int) {
    }
}
