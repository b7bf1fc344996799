/*
 * Renders a scrollable test gallery with one VehicleChargingCard for each hard-coded gridio_status
 * string, each headed by that raw status as plain text. Every card gets the same connector data
 * and charging-hours configuration, and only the status changes. Any difference between cards
 * therefore comes from how toVehicleChargingType maps that status and how the card draws the
 * result. The card's error callback is ignored, so tapping an error does nothing here.
 */
package lt.solvilor.app.ui.styles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.data.ConnectorData
import lt.solvilor.app.data.GridioConfig
import lt.solvilor.app.data.GridioVehicle
import lt.solvilor.app.ui.home.components.VehicleChargingCard

@Composable
fun GridioTestScreen() {
    // Padding comes before verticalScroll, so the 16 dp inset sits outside the scrolling area and
    // stays fixed while the eight label-and-card pairs scroll inside it.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Test different gridio_status values
        val testCases = listOf(
            "active_smart_charging",
            "active_charging",
            "active_solar_charging",
            "active_scheduled",
            "active_waiting",
            "inactive_opted_out",
            "inactive_scheduled",
            "inactive_setup_incomplete"
        )
        
        // Each pass builds a fresh GridioVehicle with a null id and the same BMW i3 connector
        // values, with the 11:00 to 02:00 charging window. The list order is the top-to-bottom
        // display order.
        testCases.forEach { status ->
            // Create test vehicle with the test gridio_status
            val testVehicle = GridioVehicle(
                id = null,
                gridio_status = status,
                connector_data = ConnectorData(
                    manufacturer_model = "BMW i3",
                    battery_level = 77,
                    cumulative_energy = 60.0f,
                    module_temperature = 12.2f
                ),
                configuration = GridioConfig(
                    used_charging_hours_start = "11:00",
                    used_charging_hours_end = "02:00"
                )
            )
            
            // Display the gridio_status value for debugging
            Text(
                text = "${testVehicle.gridio_status}"
            )
            // 4 dp keeps each status label close to the card it describes.
            Spacer(Modifier.height(4.dp))
            
            // Convert to VehicleChargingType
            val vehicleChargingType = testVehicle.toVehicleChargingType()
            
            // Display the VehicleChargingCard
            VehicleChargingCard(
                vehicle = testVehicle,
                vehicleChargingType = vehicleChargingType,
                onErrorClick = { _, _ -> /* No-op for testing */ }
            )
            // 16 dp separates one status group from the next, and it also follows the last card.
            Spacer(Modifier.height(16.dp))
        }
    }
}
