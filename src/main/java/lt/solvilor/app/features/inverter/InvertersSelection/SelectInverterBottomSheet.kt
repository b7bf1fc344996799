/*
 * Shows a modal bottom sheet that lists the devices of one vendor category for the user to pick
 * from. It is backed by a SelectInverterBottomSheetViewModel built inside the composable, whose
 * devices and isLoading flows are collected as Compose state. Tapping a device that is not yet
 * added calls addDevice and passes onSelect inside its callback. Tapping an already added device
 * opens an info dialog driven by a local flag instead. A preview renders the sheet with one added
 * and one not added device.
 */
package lt.solvilor.app.features.inverter.InvertersSelection

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.CoreDeviceInformationDTO
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppCircularProgressIndicator
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectInverterBottomSheet(
    uoid: String,
    vendorType: EnodeVendorCategory,
    initialDevices: List<CoreDeviceDTO>?,
    onSelect: () -> Unit,
    onAddVendor: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The model is rebuilt whenever uoid, vendorType or initialDevices change. Because it is held
    // by remember, it lives only as long as this composition.
    val model = remember(uoid, vendorType, initialDevices) {
        SelectInverterBottomSheetViewModel(
            uoid,
            vendorType,
            initialDevices
        )
    }
    // This flag is plain remembered state, so an open dialog is not restored if the composition is
    // recreated.
    val isLabelDialogShowing = remember { mutableStateOf(false) }

    // collectAsState triggers recomposition on every emission, so the list and spinner below
    // follow the model's flows.
    val devices = model.devices.collectAsState()
    val isLoading = model.isLoading.collectAsState()

    // With skipPartiallyExpanded set, the sheet opens straight to full height and has no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The dialog is drawn outside the sheet. Both dismissing it and pressing the accept button
    // clear the flag.
    if (isLabelDialogShowing.value) {
        AppAlertDialog(description = stringResource(R.string.hvac_is_added),
            onDismiss = {
                isLabelDialogShowing.value = false
            },
            acceptButton = AlertAction(
                label = stringResource(R.string.action_got_it),
                onClick = {
                    isLabelDialogShowing.value = false
                }))
    }

    // The empty dragHandle lambda removes the handle. onDismissRequest is forwarded to onDismiss,
    // so closing the sheet is left to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = AppColor.Neutrals.white,
        sheetState = sheetState,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {}
    ) {
        // verticalScroll lets a long device list scroll inside the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp, bottom = 32.dp)
                .verticalScroll(rememberScrollState())
        ) {
            AppText(
                text = stringResource(R.string.devices_select_title),
                font = AppFont.headingMedium,
                color = AppColor.Text.primary,
            )
            Spacer(modifier = Modifier.height(16.dp))
            AppText(
                text = stringResource(R.string.devices_select_desc),
                font = AppFont.bodyLarge,
                color = AppColor.Text.secondary
            )
            Spacer(modifier = Modifier.height(16.dp))
            // With no devices, the whole list block, dividers included, is skipped and only the
            // texts, spinner and add-brands button remain.
            if (devices.value.isNotEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    AppDivider()
                    // One divider sits above the first row and one follows each row, so N devices
                    // give N+1 dividers; for example, two devices give three.
                    for (device in devices.value) {
                        val information = device.information
                        // The title falls back to vendor and the subtitle to id when information,
                        // brand or model is null. For preview device "1" this gives "Solis" and
                        // "S612". The icon string is parsed to a Uri only when present.
                        InverterSelectDataBlock(
                            title = information?.brand ?: device.vendor,
                            subtitle = information?.model ?: device.id,
                            isAdded = device.isAdded,
                            iconUri = device.icon?.let { Uri.parse(it) },
                            onClick = {
                                // Already added devices only show an info dialog
                                if (device.isAdded) {
                                    // Added devices are never passed to addDevice.
                                    isLabelDialogShowing.value = true
                                } else if (!isLoading.value) {
                                    // The isLoading check blocks a second add while one is in
                                    // progress. onSelect runs only from the callback handed to
                                    // addDevice.
                                    model.addDevice(device.id) {
                                        onSelect()
                                    }
                                }
                            }
                        )
                        AppDivider()
                    }
                }
            }
            // The spinner appears below the list while the model reports loading.
            if (isLoading.value) {
                AppCircularProgressIndicator(modifier = Modifier.padding(top = 16.dp))
            }
            // This button is always shown, even while loading, and calls onAddVendor.
            AppButton(
                text = stringResource(R.string.devices_add_other_brands),
                type = AppButtonType.TertiaryText,
                size = AppButtonSize.Large,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                onClick = onAddVendor
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SelectInverterBottomSheetPreview() {
    // The second sample device has isAdded true, so the preview shows one row in the added state
    // and one selectable row.
    SelectInverterBottomSheet(
        uoid = "",
        vendorType = EnodeVendorCategory.INVERTERS,
        initialDevices = listOf(
            CoreDeviceDTO(
                id = "1",
                userId = "",
                vendor = "solis",
                information = CoreDeviceInformationDTO(
                    brand = "Solis",
                    model = "S612",
                    displayName = null
                ),
                isAdded = false
            ),
            CoreDeviceDTO(
                id = "2",
                userId = "",
                vendor = "solis",
                information = CoreDeviceInformationDTO(
                    brand = "Solis",
                    model = "S615",
                    displayName = null
                ),
                isAdded = true
            )
        ),
        onSelect = {},
        onAddVendor = {},
        onDismiss = {}
    )
}
