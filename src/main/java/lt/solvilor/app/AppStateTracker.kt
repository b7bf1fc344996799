package lt.solvilor.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Objektas, sekantis programėlės būseną (foreground/background).
 */

object AppStateTracker : LifecycleObserver {
    /**
     * Kintamasis, rodantis ar programėlė yra "foreground" būsenoje.
     */
    var isAppInForeground = false

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        isAppInForeground = true
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP only after a short delay, so rotating the screen does
     * not flip this to false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        isAppInForeground = false
    }
}
