/*
 * Lets a Compose disposable effect stop observing a lifecycle by unregistering its observer when
 * the effect is disposed.
 */
package lt.solvilor.app.ui.profile

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * A [DisposableEffectResult] that removes the [LifecycleEventObserver] from [lifecycle].
 */
class ObserverDisposableEffect(
    val lifecycle: Lifecycle,
    val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
