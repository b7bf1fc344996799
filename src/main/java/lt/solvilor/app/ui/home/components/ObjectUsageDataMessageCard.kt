/*
 * Places the usage gauge card inside horizontal padding with fixed vertical spacing above and
 * below it, and passes the gauge state and event callback straight through to UsageGaugeCard. A
 * preview draws the wrapper with sample gauge values.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.ui.home.UsageGaugeEvent
import lt.solvilor.app.ui.home.UsageGaugeState

/**
 * The event listener defaults to a no-op, so callers that only display the gauge can leave it out.
 */
@Composable
fun ObjectUsageDataMessageCard(
    state: UsageGaugeState,
    eventListener: (UsageGaugeEvent) -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The padding is horizontal only, so the vertical gaps come from the 16dp and 20dp
        // spacers.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(horizontal = 20.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            UsageGaugeCard(
                state,
                eventListener
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Preview
@Composable
private fun ObjectUsageDataMessageCardPreview() {
    PreviewColumn {
        // No listener is passed here, so the default no-op receives the card's events in the
        // preview.
        ObjectUsageDataMessageCard(
            state = UsageGaugeState(
                currentUsage = 2413f,
                currentPercentage = 0.52f,
                weekDay = "08:00 - 14.06.2024"
            )
        )
    }
}
