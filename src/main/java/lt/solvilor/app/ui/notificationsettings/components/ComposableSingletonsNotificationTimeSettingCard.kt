/*
 * Holds one shared composable lambda. It renders NotificationTimeSettingCard with three
 * NotificationCheckItem entries, ids 0 to 2, which point to the morning, evening and
 * one-hour-before string resources.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.R

/**
 * The lambda is a val in an object, so the same instance is reused on every call.
 */
internal object `ComposableSingletons$NotificationTimeSettingCardKt` {
    // Sample card with only the morning option checked
    internal val `lambda$1501243676`: @Composable () -> Unit = {
        lt.solvilor.app.ui.notificationsettings.components.NotificationTimeSettingCard(
            listOf(
                NotificationCheckItem(0, true, R.string.nordpool_price_changes_notify_at_morning),
                NotificationCheckItem(1, false, R.string.nordpool_price_changes_notify_at_evening),
                NotificationCheckItem(2, false, R.string.nordpool_price_changes_notify_one_hour_before),
            ),
        )
    }
}
