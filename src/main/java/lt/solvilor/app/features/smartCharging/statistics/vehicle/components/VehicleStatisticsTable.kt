/*
 * Renders a card-style table of per-interval charging figures: a header row of icons, then one row
 * per charge with a time label and one value column per shown dataset. The top-level table decides
 * which charges and which datasets are shown, then hands each charge to a row composable, which in
 * turn formats each value through a value-column composable. Header and rows both walk
 * ChargeDatasetEnum.entries in the same order with the same weights (1.2 for the time column, 1
 * for each dataset), so their columns line up. The only state is local Compose state: the table's
 * expanded flag and each row's highlight flag.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.Charge
import lt.solvilor.app.data.enode.ChargingData
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppLinkButton
import lt.solvilor.app.design.components.AppLinkButtonIcon
import lt.solvilor.app.design.components.AppLinkButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargeDatasetEnum
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import java.util.Locale
import kotlin.random.Random

/**
 * Shows the first four charges until the user expands the table, and offers the toggle only when
 * more than four exist. The PRICE dataset is always dropped from the columns, so selecting it has
 * no effect here.
 */
@Composable
fun VehicleStatisticsTable(
    chargingData: ChargingData,
    selectedDatasets: List<ChargeDatasetEnum>
) {
    val period = chargingData.periodTypeEnum
    val intervalParam = chargingData.intervalEnum
    // Remembered without a key, so the expanded flag survives recomposition with a different
    // chargingData.
    var isDataExpanded by remember { mutableStateOf(false) }
    // Collapsed example: ten charges give four rows and a visible toggle. Four or fewer charges
    // are shown in full either way.
    val values = if(isDataExpanded) chargingData.values else chargingData.values.take(4)
    // Example: [PRICE, REGULAR] becomes [REGULAR], giving one value column. An empty or PRICE-only
    // selection leaves only the time column.
    val datasetsExclusiveToChart = selectedDatasets.filter { it != ChargeDatasetEnum.PRICE }
    AppElevation(
        modifier = Modifier,
        cornerRadius = 4.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 12.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // The time column has weight 1.2 against 1 per dataset; ChargingDataRow uses the
                // same weights, so change both together.
                HeaderColumn(
                    modifier = Modifier.weight(1.2f),
                    icon = AppIcons.clock.painter(),
                    contentAlignment = Alignment.CenterStart
                )
                // Iterates the enum rather than the selection list, so column order follows enum
                // declaration order whatever order selectedDatasets has.
                ChargeDatasetEnum.entries.forEach { ds ->
                    if(datasetsExclusiveToChart.contains(ds)) {
                        HeaderColumn(
                            modifier = Modifier.weight(1f),
                            icon = ds.icon.painter(),
                            plainTooltipText = ds.shortTitle(period).asString()
                        )
                    }
                }
            }
            // With no charges a single divider still separates the header from the toggle area.
            if(values.isEmpty()) AppDivider(padding = 12.dp)
            // Dividers go above the first row and below every row, so n rows produce n + 1
            // dividers.
            values.forEachIndexed { index, charge ->
                if(index == 0) AppDivider(padding = 12.dp)
                ChargingDataRow(
                    charge = charge,
                    timeDisplay = intervalParam,
                    selectedPeriod = period,
                    selectedDatasets = datasetsExclusiveToChart
                )
                // Divider after each row, including the last.
                AppDivider(padding = 12.dp)
            }
            // Tests the full list, not the trimmed one, so the toggle stays visible after
            // expanding.
            if(chargingData.values.size > 4) {
                AppLinkButton(
                    modifier = Modifier.padding(top = 8.dp, end = 12.dp),
                    label = stringResource(if(isDataExpanded) R.string.action_show_less else R.string.action_show_more),
                    type = AppLinkButtonType.Medium,
                    icon = AppLinkButtonIcon.End(
                        icon = if(isDataExpanded) AppIcons.chevronUp
                            else AppIcons.chevronDown
                    )
                ) {
                    // Flipping the flag recomposes the table, switching values between the first
                    // four and all charges.
                    isDataExpanded = !isDataExpanded
                }
            }
        }
    }
}

// Header icon; when a tooltip text is given, tapping the icon shows it
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HeaderColumn(
    modifier: Modifier = Modifier,
    icon: Painter,
    contentAlignment: Alignment = Alignment.CenterEnd,
    plainTooltipText: String? = null
) {
    // Each header column holds its own tooltip state and coroutine scope, so tooltips open
    // independently.
    val tooltipState = rememberTooltipState()
    val scope = rememberCoroutineScope()
    Box(modifier = modifier, contentAlignment = contentAlignment) {
        // Only dataset columns pass a text; the time column passes null and gets a plain icon with
        // no content description.
        if(plainTooltipText != null) {
            TooltipBox(
                positionProvider = TooltipDefaults.rememberTooltipPositionProvider(
                    positioning = TooltipAnchorPosition.Above,
                    spacingBetweenTooltipAndAnchor = 12.dp
                ),
                tooltip = {
                    PlainTooltip(
                        contentColor = AppColor.Neutrals.white,
                        containerColor = AppColor.Primary.deepBlue
                    ) {
                        Text(plainTooltipText)
                    }
                },
                state = tooltipState,
            ) {
                Icon(
                    painter = icon,
                    contentDescription = plainTooltipText,
                    modifier = Modifier.size(20.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // show() is a suspend function, so the click starts it in the remembered
                        // scope instead of calling it directly.
                        scope.launch { tooltipState.show() }
                    },
                    tint = AppColor.Text.primary
                )
            }
        } else
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppColor.Text.primary
            )
    }
}

/**
 * Draws one charge: a shortened, period-aware time range followed by one value per dataset in enum
 * order. Tapping the row toggles a grey rounded background and changes nothing else.
 */
@Composable
private fun ChargingDataRow(
    charge: Charge, timeDisplay: TimeDisplayParameter, selectedPeriod: ChargePeriodEnum,
    selectedDatasets: List<ChargeDatasetEnum>
) {
    val context = LocalContext.current
    // The highlight flag is remembered by the row's position in the parent loop, not by the
    // charge, so it stays with the index when the list changes.
    var isExpanded by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // The background is drawn before clickable, so the ripple and the highlight share the row's
    // full width.
    Row(modifier = Modifier.fillMaxWidth().background(
        color = if(isExpanded) AppColor.Opacity.coolGrey8 else Color.Transparent,
        shape = RoundedCornerShape(8.dp)
    ).clickable(
        interactionSource = interactionSource,
        indication = ripple(color = AppColor.Opacity.coolGrey12),
        enabled = true
    ) { isExpanded = !isExpanded
    },
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The time text gets weight 1.2 to match the clock header column.
            AppText(
                modifier = Modifier.weight(1.2f),
                text = charge.formatRangeByPeriodAnnotatedStringShorten(selectedPeriod, context, timeDisplay),
                style = AppFont.bodyMedium
            )
            ChargeDatasetEnum.entries.forEach { ds ->
                if (selectedDatasets.contains(ds)) {
                    // Used as an expression with no else, so every ChargeDatasetEnum entry needs a
                    // branch here or the code stops compiling.
                    val value = when (ds) {
                        ChargeDatasetEnum.REGULAR -> charge.regularCharge
                        ChargeDatasetEnum.PRICE -> charge.price
                    }
                    // A null value is passed on as is; ChargeValueColumn shows the undefined
                    // placeholder for it.
                    ChargeValueColumn(
                        value = value,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Right-aligned number with a small "kWh" unit line underneath, whichever dataset the value comes
 * from.
 */
@Composable
private fun ChargeValueColumn(value: Float?, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        // Always uses the Lithuanian locale, so the decimal separator is a comma and there are two
        // decimals: 2.3f shows as "2,30". Null shows the general undefined-value string instead.
        val format = value?.let { String.format(Locale.forLanguageTag("lt"),"%.2f", it) } ?: stringResource(R.string.general_undefined_value)
        AppText(format, style = AppFont.bodyMediumBold)
        AppText("kWh", style = AppFont.unitsTiny, color = AppColor.Text.secondary)
    }
}

/**
 * Builds a range as start hour, start minute raised as superscript, a hyphen, end hour, and end
 * minute raised as superscript. The start minute uses 9 sp and the end minute uses 10 sp.
 */
@Composable
private fun formatChargeTime(charge: Charge): AnnotatedString {
    return buildAnnotatedString {
        append(charge.startHour)
        withStyle(SpanStyle(fontSize = 9.sp, baselineShift = BaselineShift.Superscript)) {
            append(charge.startMinute)
        }
        append("-")
        append(charge.getEndHour())
        withStyle(SpanStyle(fontSize = 10.sp, baselineShift = BaselineShift.Superscript)) {
            append(charge.endMinute)
        }
    }
}

/**
 * Four consecutive 15-minute charges; the first has a null price. Solar, smart and price use
 * Random, so those figures change on each render. PRICE is selected but filtered out, so the table
 * shows only the regular column.
 */
@Preview
@Composable
private fun VehicleStatisticsTablePreview() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // Exactly four charges means nothing is trimmed and the show-more toggle is absent, since
        // the toggle needs more than four.
        VehicleStatisticsTable(
            chargingData = ChargingData(
                listOf(
                    Charge(
                        startTime = "2026-05-20T01:00:00+03:00",
                        endTime = "2026-05-20T01:14:59+03:00",
                        regularCharge = 2.3f,
                        price = null,
                        smartCharge = null,
                        solarCharge = Random.nextFloat() * 10f
                    ),
                    Charge(
                        startTime = "2026-05-20T01:15:00+03:00",
                        endTime = "2026-05-20T01:29:59+03:00",
                        regularCharge = 1.3f,
                        price = Random.nextFloat() * 10f,
                        smartCharge = Random.nextFloat() * 10f,
                        solarCharge = Random.nextFloat() * 10f,
                    ),
                    Charge(
                        startTime = "2026-05-20T01:30:00+03:00",
                        endTime = "2026-05-20T01:44:59+03:00",
                        regularCharge = 1.3f,
                        price = Random.nextFloat() * 10f,
                        smartCharge = Random.nextFloat() * 10f,
                        solarCharge = Random.nextFloat() * 10f,
                    ),
                    Charge(
                        startTime = "2026-05-20T01:45:00+03:00",
                        endTime = "2026-05-20T01:59:59+03:00",
                        regularCharge = 1.3f,
                        price = Random.nextFloat() * 10f,
                        smartCharge = Random.nextFloat() * 10f,
                        solarCharge = Random.nextFloat() * 10f,
                    )
                )
            ),
            selectedDatasets = listOf(ChargeDatasetEnum.REGULAR, ChargeDatasetEnum.PRICE)
        )
    }
}
