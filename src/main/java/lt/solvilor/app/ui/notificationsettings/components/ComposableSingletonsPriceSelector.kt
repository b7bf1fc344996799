/*
 * Holds one shared composable lambda that renders PriceSelector with initialValue 1.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.runtime.Composable

/**
 * Being an object val, the lambda is built once.
 */
internal object `ComposableSingletons$PriceSelectorKt` {
    /**
     * Sample selector starting at the value 1.
     */
    internal val `lambda$_1061138468`: @Composable () -> Unit = {
        lt.solvilor.app.ui.notificationsettings.components.PriceSelector(initialValue = 1)
    }
}
