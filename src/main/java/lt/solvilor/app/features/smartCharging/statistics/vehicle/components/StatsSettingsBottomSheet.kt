/*
 * Shows a full-height modal sheet of statistics settings that reads the view model's state and
 * sends user choices back as events. The sheet keeps no selection of its own. A tap sends an
 * event, the view model updates its state, and the collected state recomposes the rows with the
 * new checks. Datasets use checkboxes and allow several choices at once, while the day interval
 * uses radio buttons with one value. Closing the sheet is handled by the caller through onDismiss.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppCheckbox
import lt.solvilor.app.design.components.AppCheckboxState
import lt.solvilor.app.design.components.AppCheckboxType
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppRadioButton
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.features.smartCharging.statistics.vehicle.VehicleStatisticsEvent
import lt.solvilor.app.features.smartCharging.statistics.vehicle.VehicleStatisticsViewModel
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargeDatasetEnum
import lt.solvilor.app.ui.common.data.TimeDisplayParameter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatsSettingsBottomSheet(
    viewModel: VehicleStatisticsViewModel,
    onDismiss: () -> Unit = {},
) {
    // collectAsState subscribes for as long as the sheet is in composition, and the rows below
    // read state.value, so they recompose whenever selectedDatasets or timeDisplay changes.
    val state = viewModel.state.collectAsState()

    // With skipPartiallyExpanded = true the sheet opens straight to full height instead of
    // stopping halfway. The empty dragHandle lambda draws no handle.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {},
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            AppText(
                text = stringResource(R.string.usage_settings),
                modifier = Modifier.padding(horizontal = 12.dp),
                font = AppFont.titleMedium,
            )

            AppDivider(padding = 12.dp)
            //Datasets selection
            AppText(
                stringResource(R.string.usage_datasets),
                modifier = Modifier.padding(horizontal = 12.dp),
                font = AppFont.bodyLargeBold
            )
            Column(

            ) {
                // One row is drawn per enum entry, in declaration order. A row is checked when its
                // entry is in selectedDatasets, so any number of rows can be checked.
                // ToggleDataset carries only the tapped entry, and adding or removing it is left
                // to the view model.
                ChargeDatasetEnum.entries.forEach { data ->
                    val text = data.title.asString()
                    CheckBoxItem(
                        modifier = Modifier,
                        title = text,
                        isChecked = state.value.selectedDatasets.contains(data),
                        isDisabled = false,
                        type = data.checkboxType,
                        onClick = { viewModel.sendEvent(VehicleStatisticsEvent.ToggleDataset(data)) }
                    )
                }
            }

            AppDivider(padding = 12.dp)

            //Day interval selection
            AppText(
                stringResource(R.string.usage_day_interval),
                modifier = Modifier.padding(horizontal = 12.dp),
                font = AppFont.bodyLargeBold
            )
            Column {
                // A radio is checked only when its entry equals timeDisplay, so at most one is
                // checked at a time. SetTimeDisplay is sent even when the tapped entry is already
                // selected.
                TimeDisplayParameter.entries.forEach { data ->
                    val text = data.title.asString()
                    AppRadioButton(
                        label = text,
                        isChecked = state.value.timeDisplay == data,
                        onClick = { viewModel.sendEvent(VehicleStatisticsEvent.SetTimeDisplay(data)) }
                    )
                }
            }
        }
    }
}

/**
 * Makes a checkbox and its label one tappable row. The Boolean isChecked maps to AppCheckboxState,
 * so this row only shows Checked or Unchecked.
 */
@Composable
private fun CheckBoxItem(
    modifier: Modifier,
    title: String,
    isChecked: Boolean,
    isDisabled: Boolean,
    type: AppCheckboxType = AppCheckboxType.Default,
    onClick: () -> Unit = {}
) {
    // The interaction source is remembered so it outlives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Because indication is null, a tap shows no ripple. The click stays enabled whatever
    // isDisabled is, since isDisabled only changes how the checkbox and label are drawn.
    Row(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppCheckbox(
            type = type,
            state = if (isChecked) AppCheckboxState.Checked else AppCheckboxState.Unchecked,
            isDisabled = isDisabled,
        )

        Spacer(modifier = Modifier.width(16.dp))

        // The label fills the rest of the row and has 8dp of vertical padding. When isDisabled is
        // true it is drawn in the quaternary text colour, otherwise in primary.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            text = title,
            style = AppFont.bodyLarge,
            color = if (isDisabled) {
                AppColor.Text.quaternary
            } else {
                AppColor.Text.primary
            }
        )
    }
}

@Preview (showBackground = true)
@Composable
private fun StatsSettingsBottomSheetPreview() {
    PreviewColumn {

    }
}
