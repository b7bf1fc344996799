package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PriceSelectorKt` {
    /**
     * Sample selector with index 1, the second option, selected.
     */
    internal val `lambda$_1061138468`: @Composable () -> Unit = {
        lt.solvilor.app.ui.notificationsettings.components.PriceSelector(selectedIndex = 1)
    }
}
