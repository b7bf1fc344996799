package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppIcons

/**
 * Each lambda here sits in an object val, so it is built once and every use gets the same
 * instance.
 */
internal object `ComposableSingletons$NotificationSettingItemKt` {
    // Sample item with the info icon, the fourth flag off and the fifth on
    internal val `lambda$1425257340`: @Composable () -> Unit = {
        lt.solvilor.app.ui.notificationsettings.components.NotificationSettingItem(
            "Biržos kainos pokytis",
            "Supporting line text lorem ipsum dolor sit amet, consectetur.",
            AppIcons.info,
            false,
            true,
        )
    }
}
