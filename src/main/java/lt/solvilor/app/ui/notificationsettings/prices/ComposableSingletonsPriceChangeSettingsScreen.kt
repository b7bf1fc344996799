package lt.solvilor.app.ui.notificationsettings.prices

import androidx.compose.runtime.Composable

// Shows the screen with all of its default arguments.
internal val priceChangeSettingsScreenContent: @Composable () -> Unit = {
    PriceChangeSettingsScreen()
}
