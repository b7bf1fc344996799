/*
 * Shows a floating white card with a single red "remove inverter" option and a trash icon. Taps on
 * the option go to onDeleteClick, and dismiss requests go to onDismiss. Both default to doing
 * nothing, so the caller must pass handlers and must stop composing the popup to hide it.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppPopupMenuItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons

@Composable
fun HomeSolarPowerSystemPopupMenu(
    onDeleteClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Dismiss requests are only forwarded; the popup stays on screen as long as it is composed.
    Popup(
        onDismissRequest = { onDismiss() }
    ) {
        // Modifier order matters here. Padding comes first, so the shadow and the rounded white
        // background sit inside the 20dp side margins. Width comes last, so the card itself is
        // 300dp wide and the popup is 340dp in total.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .shadow(elevation = 10.dp, shape = RoundedCornerShape(12.dp))
                .background(color = AppColor.Neutrals.white, shape = RoundedCornerShape(12.dp))
                .width(300.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // This is the only entry, and clicking it calls onDeleteClick without closing the
                // popup.
                AppPopupMenuItem(
                    title =  stringResource(id = R.string.home_solar_power_system_remove_inverter_option_title),
                    icon = AppIcons.trash,
                    contentColor = AppColor.Text.redDark,
                    onClick = onDeleteClick
                )
            }
        }
    }
}
