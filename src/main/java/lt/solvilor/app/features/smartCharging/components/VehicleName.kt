/*
 * Draws a vehicle label as a row: a 16dp EV icon tinted deep blue, a 4dp gap, then the vehicle's
 * nameOrBrand text in body-medium style. When data is null nothing is emitted. A preview renders
 * it with a sample vehicle.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleInformation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

@Composable
fun VehicleName(data: VehicleData?, modifier: Modifier = Modifier) {
    // A null vehicle emits no composable at all, so the caller's modifier and any spacing it
    // carries take up no room.
    data?.let {
        // The caller's modifier applies only to the row, while the icon keeps its fixed size.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = AppIcons.evAuto.painter(),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = AppColor.Primary.deepBlue,
            )
            Spacer(Modifier.width(4.dp))
            AppText(it.nameOrBrand, style = AppFont.bodyMedium)
        }
    }
}

@Preview
@Composable
private fun VehicleNamePreview() {
    // Only the information part of VehicleData is filled in, which is enough to give nameOrBrand a
    // value.
    VehicleName(
        data = VehicleData(information = VehicleInformation("Tesla 3"))
    )
}
