/*
 * Draws a header row with two grey 20 dp icons, a clock at the start and a euro chart at the end,
 * separated by a weighted spacer. Each icon takes its accessibility description from a localized
 * string resource.
 */
package lt.solvilor.app.ui.prices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

@Composable
public fun PricesChartIconRow() {
    // The padding calls stack into 12 dp on each side, 20 dp above and 16 dp below the icons.
    Row(verticalAlignment = Alignment.Top, modifier = Modifier
        .padding(horizontal = 12.dp)
        .padding(top = 20.dp)
        .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.Start
    ) {

        Icon(
            painter = painter(AppIcons.clock),
            contentDescription = stringResource(R.string.usage_hourly_date),
            tint = AppColor.textGrey,
            modifier = Modifier.size(20.dp)
        )
        // Weight 1 makes the spacer take all leftover width, which pushes the second icon to the
        // end edge; without it, Arrangement.Start would place both icons side by side.
        Spacer(modifier = Modifier.weight(1F))
        Icon(
            painter = painter(AppIcons.chartEur),
            contentDescription = stringResource(R.string.usage_price_shorten_new_day),
            tint = AppColor.textGrey,
            modifier = Modifier.size(20.dp)
        )
    }
}
