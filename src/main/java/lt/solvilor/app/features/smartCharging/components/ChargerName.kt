/*
 * Draws a 16dp deep-blue charger icon, a 4dp gap and the name in body text, aligned to the top of
 * the row. Because AppText sets no line limit here, a long name can wrap, and top alignment keeps
 * the icon level with its first line.
 */
package lt.solvilor.app.features.smartCharging.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.painter

/**
 * The charger's name after a small charger icon, as VehicleName shows a vehicle's.
 */
@Composable
fun ChargerName(name: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The drawable id is wrapped in AppIcon and turned into a Painter by its painter().
        Icon(
            painter = AppIcon(R.drawable.ic_charger).painter(),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = AppColor.Primary.deepBlue,
        )
        Spacer(Modifier.width(4.dp))
        AppText(name, style = AppFont.bodyMedium)
    }
}
