/*
 * Shows a maintenance notice and polls the app settings until maintenance ends. On create, the
 * description uses the cached maintenance duration when one exists. Then an observer is attached
 * to the view model's settingsStatus and the first poll is scheduled. Each poll waits five seconds
 * and requests the settings. The observer either schedules another poll, while isMaintenance_2 is
 * true or a request fails, or reopens the splash screen and closes this one.
 */
package lt.solvilor.app.ui.general

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.activity.viewModels
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseActivity
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.SettingsData
import lt.solvilor.app.databinding.ActivityMaintenanceBinding
import lt.solvilor.app.ui.general.models.MaintenanceViewModel
import lt.solvilor.app.ui.splash.SplashActivity

class MaintenanceActivity : BaseActivity() {
    lateinit var binding: ActivityMaintenanceBinding

    private val model: MaintenanceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaintenanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        App.component.inject(this)

        // A null appSettings or a null maintenanceDuration falls through to the plain maintenance
        // text without a duration.
        binding.tvDesc.text = model.mPrefs.appSettings?.maintenanceDuration?.let { duration ->
            getString(R.string.maintenance_with_duration_text, duration)
        } ?: getString(R.string.maintenance_text)

        // The observer is attached before the first poll starts, so the first result has a
        // listener.
        observe()
        refreshStatus()
    }

    // Polls the app settings again after a short pause
    private fun refreshStatus() {
        // The coroutine runs in the view model's scope, so a pending poll ends when that view
        // model is cleared.
        model.viewModelScope.launch {
            delay(TimeUnit.SECONDS.toMillis(5))
            model.doGetAppSettings()
        }
    }

    private fun observe() {
        model.settingsStatus.observe(this, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                (response.data as? SettingsData)?.let {
                    if (it.isMaintenance_2)
                        refreshStatus()
                    else
                        onBackToNormal()
                }
            }

            override fun onError(response: BaseApi.ApiErrorResponse) {
                // Failed requests are retried on the same five-second cadence with no retry limit.
                refreshStatus()
            }
        })
    }

    private fun onBackToNormal() {
        SplashActivity.start(this, false)
        // Finishing removes this screen from the back stack once the splash screen is shown.
        finish()
    }

    companion object {
        val TAG = MaintenanceActivity::class.java.simpleName

        fun start(context: Context) {
            context.startActivity(Intent(context, MaintenanceActivity::class.java))
        }
    }
}
