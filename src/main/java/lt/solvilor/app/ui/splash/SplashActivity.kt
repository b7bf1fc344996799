/*
 * Runs the launch screen. It keeps the system splash up while it decides where the user goes, then
 * either routes onward or reveals a form with two buttons. Startup reads deep-link data from the
 * launching intent, waits one second, then checks app settings: the cached copy first, or a copy
 * fetched through SplashViewModel. Those settings can divert the user to maintenance or to an
 * update dialog. nextAction then follows a fixed order: registration confirmation, password reset,
 * stored user (agreements, then MainActivity), stored token (an auth request whose result
 * re-enters nextAction), and otherwise the form. setKeepOnScreenCondition is shared state: while
 * it is true the system splash stays visible, and every path that shows UI here sets it to false.
 */
package lt.solvilor.app.ui.splash

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.NotificationCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseActivity
import lt.solvilor.app.core.BaseApi.ApiErrorResponse
import lt.solvilor.app.core.BaseApi.ApiSuccessResponse
import lt.solvilor.app.core.BaseViewModel.BaseStatusObserver
import lt.solvilor.app.data.LoginData
import lt.solvilor.app.data.SettingsData
import lt.solvilor.app.data.UserData
import lt.solvilor.app.databinding.ActivitySplashBinding
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.agreements.AgreementsActivity
import lt.solvilor.app.ui.general.MaintenanceActivity
import lt.solvilor.app.ui.onboard.WalkthroughActivity
import lt.solvilor.app.ui.password.PasswordResetActivity
import lt.solvilor.app.ui.signup.SignupActivity
import lt.fenrenor.extension.gone
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.IntentHelpers

class SplashActivity : BaseActivity() {
    companion object {
        val TAG = "SplashActivity"

        /**
         * With clearHistory, CLEAR_TASK plus NEW_TASK makes the splash the only activity in a
         * fresh task, so Back cannot return to earlier screens.
         */
        fun start(context: Context, clearHistory: Boolean = false) {
            val intent = Intent(context, SplashActivity::class.java)
            if (clearHistory) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySplashBinding
    /**
     * Read by the splash keep-on-screen lambda each time it is polled. Flipping it to false is
     * what dismisses the system splash so that dialogs or the form become visible.
     */
    var setKeepOnScreenCondition: Boolean = true
    private val model by viewModels<SplashViewModel>()
    var confirmationHash: String? = null
    /**
     * Set only when the user accepts the optional update. The next onResume, typically on return
     * from the update URL, then continues the normal flow.
     */
    var doNextActionOnResume: Boolean = false
    var passwordResetToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val splashScreen = installSplashScreen()
        // The lambda reads the field rather than capturing its value, so later assignments take
        // effect without reinstalling the splash.
        splashScreen.setKeepOnScreenCondition(KeepOnScreenCondition { setKeepOnScreenCondition })

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        // A non-null hash makes nextAction show the registration-confirmation dialog before
        // anything else.
        confirmationHash = intent?.data?.getQueryParameter("hash")

        // Checked by nextAction after the confirmation hash, so a link carrying both shows the
        // dialog first and resets the password afterwards.
        passwordResetToken = intent?.data?.getQueryParameter("password_reset_token")

        observe()
        binding.btnLogin.setOnClickListener {
            SignupActivity.start(this)
            finish()
        }
        binding.btnDemo.setOnClickListener {
            WalkthroughActivity.start(this)
            finish()
        }

        // A message group id that is not numeric opens no message.
        intent.extras?.getString("message_group_id")?.toIntOrNull()?.let {
            MainActivity.deeplink = "energysmart://messages/message/$it"
        }

        // This runs after the message group step, so an explicit deeplink extra replaces the
        // message link when both are present.
        intent.extras?.getString("deeplink")?.let {
            MainActivity.deeplink = it
        }

        // lifecycleScope cancels this if the activity is destroyed within the second. A null
        // cached appSettings makes checkVersion fetch fresh settings instead.
        lifecycleScope.launch {
            delay(1000)
            checkVersion(mPrefs.appSettings)
        }
    }

    override fun onResume() {
        super.onResume()
        if (doNextActionOnResume) {
            nextAction()
        }
    }

    private fun testPN() {
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        notificationIntent.action = "energysmart://messages/message/592"
        notificationIntent.putExtra("deeplink", "energysmart://messages/message/592")
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationBuilder = NotificationCompat.Builder(
            this,
            getString(R.string.eso_notification_channel_id)
        )
            .setSmallIcon(R.drawable.ico_icon)
            .setColor(resources.getColor(R.color.colorPrimary))
            .setContentTitle("⚡ Dėmesio - rytoj išaugs elektros kaina!")
            .setContentText("Elektros kaina biržoje RYTOJ gerokai išaugs!\nBrangiausios valandos:\n19:00   55ct/kwh")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        val notificationIntent2 = Intent(this, MainActivity::class.java)
        notificationIntent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        notificationIntent2.action = "aa"
        notificationIntent2.putExtra("deeplink", "energysmart://prices/tomorrow")
        val pendingIntent2 = PendingIntent.getActivity(
            this,
            0,
            notificationIntent2,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        notificationBuilder.addAction(
            NotificationCompat.Action.Builder(
                0,
                "tomorrow",
                pendingIntent2
            ).build()
        )

        val notificationIntent3 = Intent(this, MainActivity::class.java)
        notificationIntent3.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        notificationIntent2.action = "bb"
        notificationIntent3.putExtra("deeplink", "energysmart://prices/today")
        val pendingIntent3 = PendingIntent.getActivity(
            this,
            0,
            notificationIntent3,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        notificationBuilder.addAction(
            NotificationCompat.Action.Builder(
                0,
                "today",
                pendingIntent3
            ).build()
        )


        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(1, notificationBuilder.build())
    }

    private fun observe() {
        // Auth results feed back into nextAction whether the request succeeds or fails, so routing
        // continues with whatever user data prefs then hold.
        model.authStatus.observe(this, object : BaseStatusObserver(this) {
            override fun onError(response: ApiErrorResponse) {
                super.onError(response)
                nextAction()
            }

            override fun onSuccess(response: ApiSuccessResponse) {
                super.onSuccess(response)
                // The user and modals are stored only when the payload is LoginData. Once userData
                // is set, the next nextAction call takes the agreements branch instead of
                // authenticating again.
                if (response.data is LoginData) {
                    mPrefs.userData = response.data.user
                    mPrefs.userModals = response.data.modals
                }

                nextAction()
            }
        })

        model.settingsStatus.observe(this, object : BaseStatusObserver(this) {
            override fun onSuccess(response: ApiSuccessResponse) {
                super.onSuccess(response)
                if (response.data is SettingsData) {
                    // Fetched settings go through the same maintenance and version checks as
                    // cached ones by calling checkVersion with non-null data.
                    if (response.data.isMaintenance_2) {
                        showMaintenance()
                    } else {
                        checkVersion(response.data)
                    }
                }
            }

            // Any failure to fetch settings is treated as maintenance, and this activity closes.
            override fun onError(response: ApiErrorResponse) {
                showMaintenance()
            }
        })
    }

    /**
     * Maintenance opens MaintenanceActivity first. For example, minVersion 1130030 forces an update
     * that has no cancel button. currentVersion 1130030 with minVersion 1130000 offers an optional
     * one. Equal or lower versions continue straight to nextAction.
     */
    fun checkVersion(settingsData: SettingsData? = null) {
        // A null argument starts a network fetch. The result comes back through settingsStatus,
        // which calls this method again with data.
        if (settingsData != null) {
            // Settings cached by App may say maintenance too, not only the ones fetched here.
            if (settingsData.isMaintenance_2) {
                showMaintenance()
            // 1130027 is the version code of this build
            } else if (1130027 < settingsData.minVersion) {
                Utilities.showAlertDialog(this, getString(R.string.general_update_attention),
                    getString(R.string.general_update_app),
                    getString(R.string.action_update),
                    null,
                    { dialog, which ->
                        IntentHelpers.openUrl(settingsData.updateUrl, this)
                        finish()
                    },
                    null,
                    null,
                    false)

                // Hiding the form and releasing the splash leaves only the update dialog on
                // screen. The forced path offers no cancel, and accepting finishes the activity
                // after opening updateUrl.
                binding.formWrap.gone()
                setKeepOnScreenCondition = false
            } else if (1130027 < settingsData.currentVersion) {
                Utilities.showAlertDialog(this,
                    getString(R.string.general_update_attention),
                    getString(R.string.general_new_app_version),
                    getString(R.string.action_update),
                    getString(R.string.general_cancel),
                    { dialog, which ->
                        IntentHelpers.openUrl(settingsData.updateUrl, this)
                        // The activity stays open. Routing resumes through onResume rather than
                        // here.
                        doNextActionOnResume = true
                    },
                    { dialog: DialogInterface, which: Int -> nextAction() },
                    null,
                    false)

                binding.formWrap.gone()
                setKeepOnScreenCondition = false
            } else {
                nextAction()
            }
        } else {
            model.doGetAppSettings()
        }
    }

    override fun showProgress(show: Boolean) {
        // The form stops taking clicks while the progress overlay is shown, and it takes them
        // again when the overlay hides.
        binding.formWrap.isClickable = !show
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }

    fun nextAction() {
        // Each early branch returns, so at most one of confirmation or password reset is handled
        // per call, ahead of any session logic.
        if (confirmationHash != null) {
            Utilities.showAlertDialog(this,
                getString(R.string.register_confirmation_success_title),
                getString(R.string.register_confirmation_success_text),
                getString(R.string.general_ok),
                null, null, null,
                { dialog -> nextAction() })

            // Cleared before returning so that the dialog callback's nextAction call skips this
            // branch and continues with the rest of the chain.
            confirmationHash = null
            return
        } else if (passwordResetToken != null) {
            PasswordResetActivity.start(this, passwordResetToken!!)
            finish()
            return
        }

        // A stored user goes straight to the agreements check without a network call. Only a token
        // with no user triggers doAuth.
        if (mPrefs.userData != null) {
            checkAgreements(mPrefs.userData!!)
        } else if (mPrefs.userToken != null) {
            model.doAuth()
        } else {
            // No session at all: the splash is released and the form with the login and demo
            // buttons is shown.
            setKeepOnScreenCondition = false
            binding.formWrap.visibility = View.VISIBLE
        }
    }

    /**
     * Finishes right after starting MaintenanceActivity, so the splash is not left in the back
     * stack.
     */
    protected fun showMaintenance() {
        MaintenanceActivity.start(this)

        finish()
    }

    /**
     * Opens at most one agreement per call, the first one in iteration order that is both outdated
     * and due for a reminder. If none is due, the user continues to MainActivity.
     */
    protected fun checkAgreements(userData: UserData) {
        val settings = mPrefs.appSettings
        if (settings?.texts != null) {
            // Entries with a null text are skipped, so they never prompt.
            for ((key, value) in settings.texts!!.filter { it.value.text != null }) {
                val lastCheckKey = key + "-005"
                // A missing user setting counts as version 0, so any agreement whose version is
                // above 0 is outdated for that user.
                val current_version = userData.getIntSetting(key) ?: 0

                // A key with no stored time defaults to 0, the epoch, so a never-checked agreement
                // is always due.
                val last_check = mPrefs.mPrefs.getLong(lastCheckKey, 0)
                // remind_after is in hours. For example, 24 gives 24 × 60 × 60 × 1000 = 86,400,000
                // ms.
                val check_interval_ms = (value.remind_after * 60L * 60 * 1000)
                // Both conditions are needed: the user's version is behind, and the reminder
                // interval has passed since the last prompt. For example, with remind_after 24, a
                // prompt at time T is not repeated before T + 86,400,000.
                if (current_version < value.version && last_check + check_interval_ms < System.currentTimeMillis()) {
                    // save last check time for this agreement
                    mPrefs.mPrefs.edit().putLong(lastCheckKey, System.currentTimeMillis()).apply()

                    // The check time is saved before the screen opens, so a user who dismisses the
                    // agreement is not prompted again until the interval passes.
                    AgreementsActivity.start(this, key)
                    return
                }
            }
        }

        if (setKeepOnScreenCondition) {
            MainActivity.start(this)
            finish()
        } else {
            MainActivity.start(this)
            finish()
        }
    }
}
