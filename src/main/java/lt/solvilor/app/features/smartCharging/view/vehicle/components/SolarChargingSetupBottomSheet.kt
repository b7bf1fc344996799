/*
 * Shows a modal bottom sheet where the user picks a charging location and enters three solar panel
 * numbers, then passes them to onSubmit as a SolarConfigurationSetup. The selected location, each
 * parsed number and the raw text of each field are held in state that is remembered across
 * recompositions. Each text field updates both its text and its parsed value, and the confirm
 * button stays disabled while any of the four is null. Dismissing the sheet hides it first and
 * then calls onDismiss. A preview renders the sheet with one location.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.SolarConfigurationSetup
import lt.solvilor.app.data.enode.VehicleLocation
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppTextField
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.features.smartCharging.components.ChargerLocationRadio

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SolarChargingSetupBottomSheet(
    locations: List<LocationData>,
    vehicleLocation: VehicleLocation? = null,
    onSubmit: (SolarConfigurationSetup) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // skipPartiallyExpanded makes the sheet open fully, with no half-height stop between hidden
    // and expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Starts with the first location whose id equals the vehicle's location id. With no match,
    // nothing is selected and the button starts disabled. remember has no keys, so this runs once
    // and later changes to locations or vehicleLocation do not reset the selection.
    val selectedLocation = remember { mutableStateOf(locations.firstOrNull { l -> l.id == vehicleLocation?.id }) }
    // The values are nullable because null marks text that does not parse as a number. The
    // defaults are 10.0, 180.0 and 15.0.
    val capacity = remember { mutableStateOf<Double?>(10.0) }
    val azimuth = remember { mutableStateOf<Double?>(180.0) }
    val tilt = remember { mutableStateOf<Double?>(15.0) }
    // The text is kept apart from the number so the field shows exactly what was typed, even when
    // it does not parse. For example, "-" or "" is shown as entered while the number becomes null.
    // The field starts as "10.0".
    val capacityText = remember { mutableStateOf(capacity.value?.toString().orEmpty()) }
    val azimuthText = remember { mutableStateOf(azimuth.value?.toString().orEmpty()) }
    val tiltText = remember { mutableStateOf(tilt.value?.toString().orEmpty()) }

    ModalBottomSheet(
        onDismissRequest = { scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() } },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {},
    ) {
        // verticalScroll lets the fields and the button stay reachable when the content is taller
        // than the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp, bottom = 32.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            AppText(
                text = stringResource(R.string.smart_charging_solar_setup_title),
                style = AppFont.headingMedium,
            )
            AppText(
                text = stringResource(R.string.smart_charging_solar_setup_desc),
                style = AppFont.bodyMedium,
            )

            AppText(
                text = "Vieta:",
                style = AppFont.bodyMedium,
            )

            AppElevation(elevation = 0.dp) {
                Column(
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 8.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A divider is drawn before every row except the first, so n locations get n -
                    // 1 dividers.
                    locations.forEachIndexed { index, location: LocationData ->
                        if (index > 0) {
                            AppDivider(padding = 16.dp)
                        }
                        // Rows are matched by id, not by object identity, so an equal-id location
                        // from another list instance still shows as selected.
                        val isSelected = selectedLocation.value?.id == location.id
                        ChargerLocationRadio(
                            location.formattedName,
                            location.address,
                            isSelected = isSelected,
                            onClick = { selectedLocation.value = location })
                    }
                }

            }

            AppText(
                text = "Saulės panelių konfiguracija:",
                style = AppFont.bodyMedium,
            )

            AppTextField(
                label = "Capacity",
                value = capacityText.value,
                onValueChange = { capacityText.value = it; capacity.value = it.toDoubleOrNull() }
            )
            AppTextField(
                label = "azimuth",
                value = azimuthText.value,
                onValueChange = { azimuthText.value = it; azimuth.value = it.toDoubleOrNull() }
            )
            AppTextField(
                label = "tilt",
                value = tiltText.value,
                onValueChange = { tiltText.value = it; tilt.value = it.toDoubleOrNull() }
            )


            // This is recomputed on each recomposition from the current state, so the button
            // updates as soon as any field or the selection changes.
            val isDisabled =
                selectedLocation.value == null || capacity.value == null || azimuth.value == null || tilt.value == null
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.smart_charging_action_confirm_activate),
                type = AppButtonType.Primary,
                isDisabled = isDisabled,
                onClick = {
                    onSubmit(
                        SolarConfigurationSetup(
                            capacity = capacity.value,
                            azimuth = azimuth.value,
                            tilt = tilt.value,
                            locationId = selectedLocation.value?.id
                        )
                    )
                }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SolarChargingSetupBottomSheetPreview() {
    // vehicleLocation is left at its default of null, so the single location "1" starts unselected
    // and the preview shows the button disabled.
    Column(modifier = Modifier.fillMaxSize()) {
        SolarChargingSetupBottomSheet(
            locations = listOf(
                LocationData(id = "1", name = "a", address = "a"),
            ),

            )
    }
}
