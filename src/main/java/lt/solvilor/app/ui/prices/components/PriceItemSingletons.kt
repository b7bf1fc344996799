/*
 * Holds a composable lambda that draws a PriceItem with fixed sample text for every pairing of
 * PriceItemType and PriceItemSize. That gives 3 × 2 = 6 items, and each one is followed by a 16 dp
 * spacer, the last included.
 */
package lt.solvilor.app.ui.prices.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PriceItemSingletons {
    val lambda: @Composable () -> Unit = {
        PriceItemType.values().forEach { type ->
            PriceItemSize.values().forEach { size ->
                PriceItem(
                    title = "Maziausia kaina",
                    subtitle = "4:00 - 5:00",
                    value = "0,84",
                    type = type,
                    size = size,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
