/*
 * Shows a full-height modal bottom sheet that lists devices from a view model built from the user
 * ID, vendor category and an optional starting list, and lets the user tick the devices that are
 * not yet added. Ticked device IDs live in a local state list, separate from the view model's
 * device and loading flows. The primary button passes those IDs to the view model's addDevice and
 * forwards them to onAddDevices from inside its completion callback. Tapping a device that is
 * already added opens an alert instead of toggling it, and the other actions go straight to
 * onAddVendor or onDismiss.
 */
package lt.solvilor.app.features.hvac.hvacsSelection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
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
 * A null title or desc falls back to a string resource. The description, custom or default, is
 * always parsed as HTML.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectHvacBottomSheet(
    uoid: String,
    vendorType: EnodeVendorCategory,
    initialDevices: List<CoreDeviceDTO>?,
    title: String? = null,
    desc: String? = null,
    onAddDevices: (List<String>) -> Unit,
    onAddVendor: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Controls the "already added" dialog. The device-row click sets it, and both the OK button
    // and dismissing the dialog clear it.
    var showAlert by remember { mutableStateOf(false) }
    // Keyed on all three inputs, so changing any of them builds a new view model with its own
    // flows. The selection list below is not keyed, so it survives that change.
    val viewModel = remember(uoid, vendorType, initialDevices) {
        SelectHvacBottomSheetViewModel(uoid, vendorType, initialDevices)
    }
    val devices by viewModel.devices.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    // Holds device IDs, not device objects, and is owned by this composable rather than the view
    // model.
    val selectedDevices = remember { mutableStateListOf<String>() }

    // Skipping the partial state opens the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (showAlert) {
        AppAlertDialog(
            description = stringResource(R.string.hvac_is_added),
            acceptButton = AlertAction(label = stringResource(R.string.general_ok)) {
                showAlert = false
            },
            onDismiss = {
                showAlert = false
            }
        )
    }

    // An empty dragHandle lambda means no handle is drawn above the content.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {},
    ) {
        // Scrolls vertically so a long device list and both buttons stay reachable inside the
        // sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp, bottom = 32.dp)
                .verticalScroll(
                    state = rememberScrollState()
                ),
        ) {
            AppText(
                text = title ?: stringResource(R.string.devices_select_title),
                style = AppFont.headingMedium,
                color = AppColor.Text.primary
            )
            Spacer(modifier = Modifier.height(16.dp))
            AppText(
                text = AnnotatedString.fromHtml(htmlString = desc ?: stringResource(R.string.devices_select_desc)),
                style = AppFont.bodyLarge,
                color = AppColor.Text.secondary
            )
            Spacer(modifier = Modifier.height(16.dp))
            // With no devices, only the header, the optional spinner and the buttons are shown.
            if (devices.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(0.dp)
                ) {
                    AppDivider()
                    // A row's title falls back to the vendor when the information or its brand is
                    // null, and its subtitle falls back to the device ID. An added device always
                    // shows as checked. For example, a device with isAdded false shows as checked
                    // only after its ID is put in selectedDevices.
                    devices.forEach { device ->
                        HvacSelectDataBlock(
                            title = device.information?.brand ?: device.vendor,
                            subtitle = device.information?.model ?: device.id,
                            isAdded = device.isAdded,
                            isChecked = device.isAdded || selectedDevices.contains(device.id),
                            iconUri = device.icon?.toUri(),
                            onClick = remember(device) {
                                { newCheckedState: Boolean ->
                                    // Devices that are already added cannot be toggled; show a notice instead
                                    if (device.isAdded) {
                                        showAlert = true
                                    } else {
                                        // The block reports the new checked state, and the ID is
                                        // added or removed to match it.
                                        if (newCheckedState) {
                                            selectedDevices.add(device.id)
                                        } else {
                                            selectedDevices.remove(device.id)
                                        }
                                    }
                                }
                            },
                        )
                        // Together with the divider above the loop, n devices get n + 1 dividers,
                        // so every row is framed above and below.
                        AppDivider()
                    }
                }
            }
            // The spinner appears below any list that is already shown rather than replacing it.
            if (isLoading) {
                AppCircularProgressIndicator(modifier = Modifier.padding(top = 16.dp))
            }
            // Disabled while nothing is selected. addDevice receives a new array built from the
            // current selection.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(R.string.devices_add_selected),
                onClick = {
                    viewModel.addDevice(selectedDevices.toTypedArray()) {
                        // onAddDevices runs only if and when addDevice calls this callback. It
                        // receives the selection state list object itself, not the array passed to
                        // addDevice.
                        onAddDevices(selectedDevices)
                    }
                },
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
                isDisabled = selectedDevices.isEmpty()
            )
            // Passed straight through. The sheet does not dismiss itself here or in any other
            // handler, so closing it is left to the caller.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(R.string.devices_add_other_brands),
                onClick = onAddVendor,
                type = AppButtonType.TertiaryText,
                size = AppButtonSize.Large,
            )
        }
    }
}

/**
 * Renders the sheet inside a full-size column so the preview has a layout to measure against.
 */
@Preview(showBackground = true)
@Composable
private fun SelectHvacBottomSheetPreview() {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // One device is not added and one is added, so the preview shows a selectable row and a
        // row that is checked and locked, whose tap raises the alert.
        SelectHvacBottomSheet(
            uoid = "",
            vendorType = EnodeVendorCategory.INVERTERS,
            initialDevices = listOf(
                CoreDeviceDTO(
                    id = "1",
                    userId = "",
                    icon = "",
                    vendor = "solis",
                    information = CoreDeviceInformationDTO(
                        "Solis",
                        "S612",
                        null
                    ),
                    isAdded = false,
                ),
                CoreDeviceDTO(
                    id = "2",
                    userId = "",
                    icon = "",
                    vendor = "solis",
                    information = CoreDeviceInformationDTO(
                        "Solis",
                        "S615",
                        null
                    ),
                    isAdded = true,
                )
            ),
            onAddDevices = {},
            onAddVendor = {},
            onDismiss = {},
        )
    }
}
