/*
 * Sets up the process at startup. It registers the foreground tracker, builds the dependency
 * component and creates the notification channel, then injects its own fields. Last, it fetches
 * app settings in the background and stores them. The order matters: the component must exist
 * before inject, and inject must run before the coroutine reads mBackendService.
 */
package lt.solvilor.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.SettingsData
import lt.solvilor.app.di.component.ApplicationComponent
import lt.solvilor.app.di.component.DaggerApplicationComponent
import lt.solvilor.app.di.module.ApplicationModule
import lt.solvilor.app.di.module.PushNotificationModule
import lt.solvilor.app.service.BackendService
import javax.inject.Inject

/**
 * Programėlės klasė: inicializuoja priklausomybes, pranešimų kanalą ir įkelia nustatymus.
 */

class App : Application() {
    companion object {
        /**
         * Assigned only in onCreate, so reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var component: ApplicationComponent
    }

    @Inject
    lateinit var mBackendService: BackendService

    @Inject
    lateinit var mPrefs: Prefs


    override fun onCreate() {
        super.onCreate()

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateTracker)

        // Must be built before component.inject(this) below, or the injected lateinit fields stay
        // unset.
        component = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this@App))
            .pushNotificationModule(PushNotificationModule())
            .build()

        val notificationChannel = NotificationChannel(
            getString(R.string.eso_notification_channel_id),
            getString(R.string.general_eso_notification_channel),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        // Fills mBackendService and mPrefs, and has to come before the launch below, which uses
        // mBackendService.
        component.inject(this)


        // Runs on the IO dispatcher in the process-wide scope, so onCreate returns without waiting
        // for the request.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            when (val response = mBackendService.doGetAppSettings()) {
                is BaseApi.ApiSuccessResponse -> {
                    // Only a success whose data is SettingsData is saved; any other response
                    // leaves the stored appSettings as they were.
                    if (response.data is SettingsData) {
                        mPrefs.appSettings = response.data
                    }
                }

                else -> {}
            }
        }

    }

    /**
     * Reads the tracker's flag, which is set true on the process ON_START event and false on
     * ON_STOP.
     */
    fun isAppInForeground(): Boolean = AppStateTracker.isAppInForeground
}
