/*
 * Renders a card summarizing today's solar generation: a localized kWh total, a column of status
 * chips, an hourly bar chart and a button to the details. StatisticsCard reads everything from one
 * StatisticsCardModel and hands parts of it down. formatKWh turns the total into text,
 * StatisticsBadges picks the chips from the model's error, loading and generating flags, and
 * DayHourBarChart draws the hourly values. The chart tap and the statistics button both call
 * onDetailsClick, while only the error chips call onErrorClick.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import java.text.NumberFormat
import java.time.LocalDateTime
import java.util.Locale

import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonIcon
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.fenrenor.extension.ltShortIntervalTo

@Composable
fun StatisticsCard(
    model: StatisticsCardModel,
    modifier: Modifier = Modifier,
    onDetailsClick: () -> Unit,
    onErrorClick: () -> Unit
) {
    AppElevation {
        // The caller's modifier goes on this inner Column, not on AppElevation, and full width
        // plus top padding are chained after it.
        Column(
            modifier = modifier.fillMaxWidth().padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth(),
            ) {
                AppText(
                    text = stringResource(R.string.home_solar_power_system_generated_today),
                    appFont = AppFont.labelLarge,
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Both texts use alignBy(FirstBaseline) instead of the Row's top alignment, so
                    // the large number and the small unit sit on the same text baseline despite
                    // their different font sizes.
                    AppText(
                        text = formatKWh(model.todayGenerated, model.locale),
                        appFont = AppFont.displayXLarge,
                        modifier = Modifier.alignBy(FirstBaseline)
                    )
                    // The unit is a fixed literal and is not taken from string resources like the
                    // other labels.
                    AppText(
                        text = "kwh",
                        appFont = AppFont.titleSmall,
                        modifier = Modifier.alignBy(FirstBaseline)
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            StatisticsBadges(
                model = model,
                onErrorClick = onErrorClick,
            )
            Spacer(Modifier.height(16.dp))
            // A tap on the chart goes to the same callback as the statistics button below.
            DayHourBarChart(
                values = model.values,
                locale = model.locale,
                onTap = onDetailsClick
            )
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.End,
            ) {
                AppButton(
                    text = stringResource(R.string.home_solar_power_system_button_statistics_title),
                    type = AppButtonType.TertiaryText,
                    icon = AppButtonIcon.End(icon = AppIcons.arrowRight),
                    size = AppButtonSize.Medium,
                    onClick = onDetailsClick,
                )
            }
        }
    }
}

/**
 * A null value gives a fixed placeholder whose comma does not follow the locale. Otherwise the
 * locale's number format is used with exactly two fraction digits, so 3.456 becomes "3,46" in
 * Lithuanian and 1234.5 becomes "1,234.50" in Locale.US, grouping included.
 */
private fun formatKWh(value: Double?, locale: Locale): String {
    if (value == null) {
        return "-,--"
    }
    return NumberFormat.getNumberInstance(locale).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }.format(value)
}

@Composable
private fun StatisticsBadges(
    model: StatisticsCardModel,
    onErrorClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Only the first matching branch is drawn, so a lost-connection error hides a generic
        // error and either error hides the generating chips; during the first load with no error,
        // no chip is drawn here.
        when {
            model.isLostConnectionError -> {
                AppChip(
                    label = stringResource(R.string.home_solar_power_system_lost_connection_error_title),
                    type = AppChipType.Red,
                    leadingIcon = AppIcons.alertTriangleRed,
                    trailingIcon = AppIcons.info,
                    onClick = onErrorClick,
                )
            }

            model.isGenericError -> {
                AppChip(
                    label = stringResource(R.string.home_solar_power_system_generic_error_title),
                    type = AppChipType.Red,
                    leadingIcon = AppIcons.alertTriangleRed,
                    trailingIcon = AppIcons.info,
                    onClick = onErrorClick,
                )
            }

            !model.isFirstLoad -> {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // isGenerating is a nullable Boolean, so this is checked for true, false and
                    // null; null leaves the row empty.
                    when (model.isGenerating) {
                        true -> {
                            AppChip(
                                label = stringResource(R.string.home_solar_power_system_generating),
                                type = AppChipType.DarkGreen,
                                leadingIcon = AppIcons.electricity,
                            )
                            // The power chip appears only when powerNow is non-null, and the value
                            // goes to the format string unchanged.
                            model.powerNow?.let { powerNow ->
                                AppChip(
                                    label = stringResource(
                                        R.string.home_solar_power_system_generating_power,
                                        powerNow
                                    ),
                                    type = AppChipType.DarkGreen,
                                )
                            }
                        }

                        false -> {
                            AppChip(
                                label = stringResource(R.string.home_solar_power_system_stopped_generating),
                                type = AppChipType.DarkGrey,
                                leadingIcon = AppIcons.pauseInCircle,
                            )
                            // The stopped state fills the same power string with 0.0, so both
                            // states show a pair of chips, the second one reading a power value.
                            AppChip(
                                label = stringResource(
                                    R.string.home_solar_power_system_generating_power,
                                    0.0
                                ),
                                type = AppChipType.DarkGrey,
                            )
                        }

                        null -> Unit
                    }
                }
            }
        }

        // The status text is chosen from two flags: loading on the first load reads as fetching,
        // loading later reads as updating, and when not loading it shows the time elapsed since
        // the last update.
        val text = when {
            model.isLoading && model.isFirstLoad -> stringResource(R.string.home_solar_power_system_fetching_data)
            model.isLoading && !model.isFirstLoad -> stringResource(R.string.home_solar_power_system_updating_data)
            else -> {
                // The current time is read only during composition, so the elapsed-time text
                // changes only when this composable recomposes.
                val now = LocalDateTime.now()
                // With no lastTimeUpdated, the interval is measured from now to now.
                val lastTimeUpdated = model.lastTimeUpdated ?: now
                stringResource(
                    R.string.home_solar_power_system_last_updated_at,
                    lastTimeUpdated.ltShortIntervalTo(now)
                )
            }
        }
        // This chip is drawn in every state, even with an error chip above it, and its refresh
        // icon animates only while isLoading is true.
        AppChip(
            label = text,
            type = AppChipType.Grey,
            leadingIcon = AppIcons.refresh,
            animateLeadingIcon = model.isLoading,
        )
    }
}
