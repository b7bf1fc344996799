/*
 * Holds one reusable composable lambda that draws a UsageItem with fixed sample title, subtitle,
 * value, image and currency sub-value.
 */
package lt.solvilor.app.ui.usage.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppImage

internal object ComposableSingletonsUsageItem {
  internal val `lambda$228474271`: @Composable () -> Unit = {
      UsageItem(title = "Sunaudota", subtitle = "per savaite", value = "110,12", image = AppImage.imgImport, subValue = "1.94", subUnit = "$")
    }
}
