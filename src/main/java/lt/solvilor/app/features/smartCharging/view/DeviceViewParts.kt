/*
 * Provides three stateless composables that the device view screens combine: a location subtitle,
 * a status chip and a titled card section. Each takes plain values and reads its strings from
 * resources, so callers can pass loaded device fields straight in. A null location falls back to
 * the undefined-value text, while a null lastUpdated means no chip unless loading.
 */
package lt.solvilor.app.features.smartCharging.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.fenrenor.extension.ltShortIntervalTo

// Pieces shared by the charger and vehicle view screens.

/**
 * The top bar's subtitle: a map pin and the device's location name, or the undefined-value
 * string until data loads.
 */
@Composable
internal fun DeviceLocationSubtitle(locationName: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_map_pin),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = AppColor.Neutrals.coolGrey6
        )
        // appFont is an alias of style in AppText, so this sets the body style; the colour stays
        // AppText's default primary.
        AppText(
            text = locationName ?: stringResource(R.string.general_undefined_value),
            appFont = AppFont.bodyMedium
        )
    }
}

/**
 * While loading, the loading chip replaces the last-updated chip. The last-updated chip also
 * needs a non-null lastUpdated.
 */
@Composable
internal fun DeviceUpdateChip(isLoading: Boolean, lastUpdated: LocalDateTime?) {
    // With isLoading false and lastUpdated null, nothing is drawn, so callers must not rely on a
    // chip being present. The last-updated text measures from date to now at composition time, so
    // it only changes when this recomposes.
    if (isLoading) {
        AppChip(
            label = stringResource(R.string.vehicle_loading_data_status),
            type = AppChipType.Grey,
            leadingIcon = AppIcons.loader,
            animateLeadingIcon = true
        )
    } else lastUpdated?.let { date ->
        AppChip(
            label = stringResource(
                R.string.home_solar_power_system_last_updated_at,
                date.ltShortIntervalTo(LocalDateTime.now())
            ),
            type = AppChipType.Grey,
            leadingIcon = AppIcons.refresh
        )
    }
}

/** An overline title above an elevated card that holds list rows. */
@Composable
internal fun DeviceViewSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // uppercase() does not depend on the device locale, so the title case is the same in every
        // language setting.
        AppText(
            text = title.uppercase(),
            modifier = Modifier.padding(horizontal = 8.dp),
            appFont = AppFont.overline
        )
        // content runs in a plain Column with no arrangement, so the rows stack with no gap and
        // any spacing comes from the rows themselves. The 16dp gap applies only between the title
        // and the card.
        AppElevation(elevation = 4.dp) {
            Column(content = content)
        }
    }
}
