package lt.solvilor.app.features.smartCharging.home.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.data.enode.SmartChargingFinalStateEnum
import lt.solvilor.app.data.enode.VehicleChargeState
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleInformation

// Sample content rendering one vehicle block per smart charging final state.
val lambda1355270426: @Composable () -> Unit =
    {
        for (i in SmartChargingFinalStateEnum.entries) {
            // Only smartChargingFinalState changes between blocks, taken from each entry's value,
            // so the blocks differ only by final state; battery 33.5, range 20.0 and the no-op
            // click are fixed.
            VehicleDataBlock(
                data = VehicleData(
                    id = "id",
                    information = VehicleInformation(
                        model = "Model 3"
                    ),
                    chargeState = VehicleChargeState(
                        batteryLevel = 33.5,
                        range = 20.0
                    ),
                    smartChargingFinalState = i.value,
                ),
                onClick = {}
            )
        }
    }
