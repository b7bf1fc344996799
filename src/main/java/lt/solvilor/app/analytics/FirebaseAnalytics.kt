/*
 * Sends analytics events to Firebase, but only when the injected prefs report that analytics
 * should be done. Both methods check that flag on every call, log one fixed-name event with a
 * bundle, and then write a debug log line.
 */
package lt.solvilor.app.analytics

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import javax.inject.Singleton
import lt.solvilor.app.App

@Singleton
class FirebaseAnalytics @Inject constructor() {

    fun trackEvent(label: String, value: String? = null) {
        // The flag is read on each call, so a change in prefs takes effect from the next event
        // without rebuilding this singleton.
        if (App.component.prefs().shouldDoAnalytics()) {
            Firebase.analytics.logEvent("track_event", Bundle().apply {
                putString("label", label)
                // A null value leaves the key out of the bundle, so the event carries only the
                // label; the log line below still prints "null".
                value?.let {
                    putString("value", value)
                }
            })
            Log.d("EnergySmart", "trackEvent $label $value")
        }
    }

    fun trackScreenView(screenName: String) {
        if (App.component.prefs().shouldDoAnalytics()) {
            Firebase.analytics.logEvent("screen_view", bundleOf("screen_name" to screenName))
            Log.d("EnergySmart", "trackScreenView $screenName")
        }
    }
}
