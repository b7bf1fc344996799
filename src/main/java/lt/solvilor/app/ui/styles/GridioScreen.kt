/*
 * Renders one VehicleChargingCard for each VehicleChargingType inside a padded, vertically
 * scrolling column. Every card gets the same sample vehicle, so any difference between cards comes
 * only from the type.
 */
package lt.solvilor.app.ui.styles

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.data.ConnectorData
import lt.solvilor.app.data.GridioVehicle
import lt.solvilor.app.ui.home.components.VehicleChargingCard
import lt.solvilor.app.ui.home.components.VehicleChargingType

@Composable
fun GridioScreen() {
    Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        VehicleChargingType.values().forEach { type ->
            val vehicle = GridioVehicle(connector_data = ConnectorData(state_of_charge = 66))
            // The callback ignores both of its arguments, so acting on a card here has no effect.
            VehicleChargingCard(vehicle, type) { _, _ ->}
            Spacer(Modifier.height(16.dp))
        }
    }
}
