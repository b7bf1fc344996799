/*
 * Holds one composable lambda that renders a PriceSettingCard for each PriceSettingCardType, all
 * with the value "5" and the flag off.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$PriceSettingCardKt` {
    // One card per type, separated by spacers
    internal val `lambda$468973054`: @Composable () -> Unit = {
        for (type in PriceSettingCardType.entries) {
            // Cards appear in the enum's entry order.
            lt.solvilor.app.ui.notificationsettings.components.PriceSettingCard(
                "5",
                type,
                false,
            )
            // A spacer follows each card, the last one included.
            Spacer(Modifier.height(16.dp))
        }
    }
}
