/*
 * Shows a full-height modal bottom sheet that explains a vehicle charging problem. The text is
 * chosen from the given VehicleErrorType through the private title and description lookups. Only
 * Unknown adds a contact button, which calls onContactClick. Every dismiss gesture is passed to
 * onDismiss, so the caller decides when to stop showing the sheet. The preview draws one sheet for
 * each enum entry.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VehicleErrorModal(
    type: VehicleErrorType,
    onDismiss: () -> Unit = {},
    onContactClick: () -> Unit = {},
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its full height and never
    // settle in a half-expanded state.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
    // A tap on the scrim, a drag down or a back press all arrive at onDismiss; with the default
    // empty lambda the caller does nothing on dismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { VehicleErrorModalDragHandle() },
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 32.dp),
        ) {
            Text(
                text = title(type),
                color = AppColor.Text.primary,
                style = AppFont.headingMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = description(type),
                color = AppColor.Text.primary,
                style = AppFont.bodyLarge,
            )
            // Only the unknown status offers a way to get in touch
            if (type == VehicleErrorType.Unknown) {
                // The spacer sits inside the condition, so the other types get no extra gap below
                // the description.
                Spacer(modifier = Modifier.height(16.dp))
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.charging_controller_unknown_status_button),
                    type = AppButtonType.Primary,
                    size = AppButtonSize.Large,
                    onClick = { onContactClick() },
                )
            }
        }
    }
}

@Composable
private fun title(type: VehicleErrorType) =
    when (type) {
        VehicleErrorType.Charging -> stringResource(R.string.charging_controller_incomplete_setup_status)
        VehicleErrorType.Network -> stringResource(R.string.charging_controller_lost_connection_status)
        VehicleErrorType.Unknown -> stringResource(R.string.charging_controller_unknown_status)
        VehicleErrorType.ChargingInfo -> stringResource(R.string.charging_controller_fast_charging_title)
    }

/**
 * Matches title branch for branch; ChargingInfo uses a fast-charging description rather than an
 * error-status text.
 */
@Composable
private fun description(type: VehicleErrorType) =
    when (type) {
        VehicleErrorType.Charging -> stringResource(R.string.charging_controller_incomplete_setup_status_description)
        VehicleErrorType.Network -> stringResource(R.string.charging_controller_lost_connection_status_description)
        VehicleErrorType.Unknown -> stringResource(R.string.charging_controller_unknown_status_description)
        VehicleErrorType.ChargingInfo -> stringResource(R.string.charging_controller_fast_charging_status_description)
    }

@Preview
@Composable
private fun VehicleErrorModalPreview() {
    PreviewColumn {
        // entries runs in declaration order (Charging, Network, ChargingInfo, Unknown), so only
        // the last sheet shows the contact button.
        VehicleErrorType.entries.forEach { type ->
            VehicleErrorModal(type = type)
        }
    }
}
