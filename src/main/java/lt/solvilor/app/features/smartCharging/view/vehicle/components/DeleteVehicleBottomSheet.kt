/*
 * Shows a modal confirmation sheet for removing a vehicle from smart charging, with a heading, a
 * disclaimer and two actions: delete the vehicle or deactivate the service. The caller owns
 * visibility through three callbacks. Both buttons call their own action and then onDismiss, so a
 * button press ends the same way as a swipe or scrim tap. The preview renders the sheet with no-op
 * callbacks.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTextAsList
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * The opt-in is needed because ModalBottomSheet and its sheet state are experimental Material 3
 * APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteVehicleBottomSheet(
    onDelete: () -> Unit,
    onDisable: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height instead
    // of stopping at half.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // onDismiss is passed positionally as the dismiss request, which fires on drag-down, scrim tap
    // or back press. The sheet never hides itself, so the caller must stop composing it in
    // response.
    ModalBottomSheet(
        onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // Vertical scrolling keeps both buttons reachable when the text and buttons are taller
        // than the sheet, such as with large font scaling.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp, bottom = 32.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppText(
                text = stringResource(R.string.smart_charging_remove_vehicle_confirmation),
                font = AppFont.headingMedium,
                color = AppColor.Text.primary,
            )
            Spacer(Modifier.height(16.dp))

            AppTextAsList(
                text = stringResource(R.string.smart_charging_remove_disclaimer_text)
            )

            Spacer(Modifier.height(24.dp))

            // onDelete runs before onDismiss, so the caller handles the deletion before it is
            // asked to close the sheet.
            AppButton(
                text = stringResource(R.string.smart_charging_action_delete_vehicle),
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
                onClick = {
                    onDelete()
                    onDismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            )

            // This uses the same action-then-dismiss order as the delete button.
            AppButton(
                text = stringResource(R.string.smart_charging_action_deactivate_service),
                type = AppButtonType.Secondary,
                size = AppButtonSize.Large,
                onClick = {
                    onDisable()
                    onDismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            )
        }
    }
}

@Preview
@Composable
private fun DeleteVehicleBottomSheetPreview() {
    DeleteVehicleBottomSheet(
        onDelete = {},
        onDisable = {}, onDismiss = {},
    )
}
