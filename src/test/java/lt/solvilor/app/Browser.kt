// Stand-in for the device's web browser: an activity that takes http(s) links.
package lt.solvilor.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class Browser : Activity() {
    companion object {
        /** Installs the browser, so that links the app opens land in it. */
        fun install() {
            val component = ComponentName("browser.stand.in", Browser::class.java.name)
            shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
                addActivityIfNotPresent(component)
                addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("http")
                    addDataScheme("https")
                })
            }
        }
    }
}
