package lt.solvilor.app.ui.usage.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lt.solvilor.app.R

/**
 * Heading above the chart type buttons of the usage filter sheet.
 */
@Composable
fun ModalBottomSheetUsageFilterText() {
    Text(
        stringResource(id = R.string.show_orders),
        style = MaterialTheme.typography.bodyLarge
    )
}
