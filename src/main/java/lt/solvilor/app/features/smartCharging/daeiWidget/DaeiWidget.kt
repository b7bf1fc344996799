/*
 * Renders a per-device widget driven by DaeiWidgetModel. The top-level composable obtains or
 * creates the model, asks it to load data, forwards any outside events into it, and picks what to
 * draw from the collected state. A null status list draws nothing, an empty list draws a setup
 * card that sends ShowSetup, and a non-empty list draws one record card per entry. Each record
 * card switches layout on whether the record has a contract date, and reports taps back to the
 * model as ShowInfo carrying that record.
 */
package lt.solvilor.app.features.smartCharging.daeiWidget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.Flow
import lt.solvilor.app.R
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.daei.DAEIRecord
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTextButton
import lt.solvilor.app.design.components.AppTextButtonColors
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.fenrenor.extension.formatDate

/**
 * The default model is keyed by vendor type name and device id, so two widgets for different
 * devices get separate models from the same ViewModelStore, while the same device reuses one. The
 * factory runs only when no model exists yet for that key, so the onRootEvent it captures is the
 * one passed at that first creation. Passing a model explicitly, as the preview does, skips the
 * store entirely.
 */
@Composable
fun DaeiWidget(
    modifier: Modifier = Modifier,
    deviceType: EnodeVendorType,
    deviceId: String,
    onRootEvent: (SmartChargingEvent) -> Unit = {},
    events: Flow<DaeiWidgetEvent>? = null,
    viewModel: DaeiWidgetModel = viewModel(
        key = "daei_widget_${deviceType.name}_$deviceId",
        factory = DaeiWidgetModel.Factory(deviceType, deviceId, onRootEvent),
    )
) {
    // Collecting as Compose state makes the when block below recompose each time the model emits a
    // new state.
    val state by viewModel.state.collectAsState()
    // Keyed on the model instance, so RequestDataLoad is sent once each time this widget enters
    // composition with a given model, and again only if a different model is supplied.
    LaunchedEffect(viewModel) {
        viewModel.sendEvent(DaeiWidgetEvent.RequestDataLoad)
    }
    // The collection restarts whenever a different events flow is passed in and is cancelled when
    // the widget leaves composition; a null flow forwards nothing.
    LaunchedEffect(events) {
        events?.collect { viewModel.sendEvent(it) }
    }

    when {
        // The order of these branches matters: null must be tested first so the non-null
        // assertions below cannot throw, and an empty list falls through to the setup card.
        state.daeiStatus == null -> {
            // No status: nothing is shown
        }
        // For example, a list of three records yields three cards stacked with 16 dp gaps, in list
        // order.
        state.daeiStatus!!.isNotEmpty() -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                for (record in state.daeiStatus!!) {
                    // Each lambda captures its own record, so tapping a card reports that exact
                    // record to the model.
                    DaeiRecordCard(record, onInfo = { viewModel.sendEvent(DaeiWidgetEvent.ShowInfo(record)) })
                }
            }
        }
        else -> DaeiSetupCard(onClick = { viewModel.sendEvent(DaeiWidgetEvent.ShowSetup) })
    }
}

/**
 * The whole elevated card is the tap target and shows no ripple, since indication is null; the
 * inner button draws the call to action without handling taps itself.
 */
@Composable
private fun DaeiSetupCard(
    onClick: () -> Unit = {},
) {
    // Remembered so the same interaction source survives recomposition instead of being recreated
    // on every frame that redraws the card.
    val interaction = remember { MutableInteractionSource() }

    AppElevation(
        modifier = Modifier.clickable(
            interactionSource = interaction,
            indication = null,
            onClick = onClick,
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_dae_widget_image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            AppText(
                text = "Dalyvaukite dalinimosi ekonomikoje nuo kovo 17 d.",
                modifier = Modifier.fillMaxWidth(),
                font = AppFont.labelSmall,
            )
            AppTextButton(
                text = "Dalyvauti",
                buttonColors = AppTextButtonColors.primary,
                buttonSize = AppButtonSize.Small,
                onClick = null, // clicks are handled by the whole card
            )
        }
    }
}

/**
 * A record with a contract date is treated as sold energy: the card itself is not clickable and
 * only the info button calls onInfo, and the footer shows an activation badge. Without a contract
 * date the whole card is clickable, an arrow is shown, and the footer shows a prompt text instead.
 */
@Composable
private fun DaeiRecordCard(
    record: DAEIRecord,
    onInfo: () -> Unit = {},
) {
    val interaction = remember { MutableInteractionSource() }

    val isSoldEnergy = record.contractDate != null

    AppElevation(
        modifier = Modifier.clickable(
            interactionSource = interaction,
            indication = null,
            enabled = !isSoldEnergy,
            onClick = onInfo,
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(R.drawable.daei_card_img),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp),
                )
                // Taking the remaining width keeps the trailing icon pinned to the right edge
                // after the fixed 80 dp image.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    AppText("Įkraudami namie uždirbote", font = AppFont.labelMedium)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // A missing amount is shown as zero through the shared float format
                        // resource rather than leaving the value blank.
                        AppText(stringResource(R.string.general_float_format, record.amount ?: 0f), font = AppFont.displayLarge)
                        AppText("€", modifier = Modifier.padding(bottom = 2.dp), font = AppFont.bodyLarge, color = AppColor.Primary.deepBlue)
                    }
                }
                // The trailing element mirrors the click rule above: a tappable info button when
                // the card itself is disabled, and a plain arrow hint when the whole card is
                // tappable.
                if (isSoldEnergy) {
                    AppIconButton(
                        icon = AppIcons.info,
                        contentDescription = "info",
                        type = AppIconButtonType.Grey,
                        size = AppIconButtonSize.Smaller,
                        onClick = onInfo,
                    )
                } else {
                    Icon(
                        painter = AppIcons.arrowRight.painter(),
                        contentDescription = "arrow right",
                        modifier = Modifier.size(24.dp),
                        tint = AppColor.Neutrals.coolGrey4,
                    )

                }
            }
            AppDivider()
            // Bottom description:
            if (isSoldEnergy) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only an explicit true counts as consent; both false and null show the yellow
                    // pause badge.
                    if (record.esoConsent != true) {
                        Box(modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .background(AppColor.Accent.yellow),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = AppIcons.pause.painter(),
                                contentDescription = null,
                                modifier = Modifier.size(8.dp),
                                tint = Color.White,
                            )
                        }
                        AppText(
                            text = "Laukiama aktyvavimo",
                            font = AppFont.units,
                            color = AppColor.Text.secondary,
                        )
                    } else {
                        // The 16 dp circle clipped and filled with green holds an 8 dp white check
                        // mark, the same construction as the pending badge but with a different
                        // colour and icon.
                        Box(modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .background(AppColor.Accent.springGreen),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = AppIcons.checkMark.painter(),
                                contentDescription = null,
                                modifier = Modifier.size(8.dp),
                                tint = Color.White,
                            )
                        }
                        AppText(
                            text = "Aktyvuota",
                            font = AppFont.units,
                            color = AppColor.Text.secondary,
                        )
                        // The weighted spacer absorbs the free width, pushing the update date to
                        // the right edge of the row.
                        Spacer(Modifier.weight(1f))
                        // When the record has no creation date, the update text is omitted and the
                        // row ends after the status label.
                        record.createdAtDate?.let { createdAtDate ->
                            AppText(
                                text = "Atnaujinta: ${createdAtDate.formatDate()}",
                                font = AppFont.units,
                                color = AppColor.Text.secondary,
                            )
                        }
                    }
                }
            } else {
                // Shown for every record without a contract date, in place of the status row.
                AppText("Įdarbinkite savo namų įkrovimo stotelę!", font = AppFont.labelMedium)
            }
        }
    }
}

/**
 * Both widgets are given models built directly with an initial state, so the preview starts from
 * fixed data rather than the factory: the first from an empty list, giving the setup card, and the
 * second from three records, giving three record cards.
 */
@Preview
@Composable
private fun DaeiWidgetPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DaeiWidget(
            deviceType = EnodeVendorType.VEHICLE,
            deviceId = "0",
            viewModel = DaeiWidgetModel(
                deviceType = EnodeVendorType.VEHICLE,
                deviceId = "0",
                initialState = DaeiWidgetState(
                    daeiStatus = emptyList(),
                )
            )
        )
        AppDivider(modifier = Modifier.padding(vertical = 12.dp))
        DaeiWidget(
            deviceType = EnodeVendorType.VEHICLE,
            deviceId = "0",
            viewModel = DaeiWidgetModel(
                deviceType = EnodeVendorType.VEHICLE,
                deviceId = "0",
                initialState = DaeiWidgetState(
                    daeiStatus = listOf(
                        DAEIRecord(id = 0, chargerSerial = "", esoConsent = true),
                        DAEIRecord(id = 0, chargerSerial = "", esoConsent = false),
                        DAEIRecord(id = 0, createdAt = "2026-06-01T16:40:00+03:00", amount = 45.8, chargerSerial = "", esoConsent = true),
                    )
                )
            )
        )
    }

}
