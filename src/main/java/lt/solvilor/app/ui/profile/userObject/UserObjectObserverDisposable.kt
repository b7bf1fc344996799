/*
 * Compose DisposableEffect result that removes the given observer from the owner's lifecycle when
 * the effect is disposed; adding the observer is left to the caller.
 */
package lt.solvilor.app.ui.profile.userObject

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class UserObjectObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
