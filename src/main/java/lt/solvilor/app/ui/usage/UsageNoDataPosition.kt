/*
 * Recomputes the no-data view position 100 ms later, in a coroutine that is cancelled along with
 * the fragment's lifecycle.
 */
package lt.solvilor.app.ui.usage

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun UsageFragment.updateNoDataPositionAfterDelay() {
    lifecycleScope.launch {
        delay(100)
        updateNoDataPosition()
    }
}
