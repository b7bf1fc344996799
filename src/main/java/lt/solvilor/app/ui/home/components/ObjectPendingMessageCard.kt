/*
 * Wraps an empty content slot in AppElevation at 0.dp elevation and takes no parameters; its
 * preview renders an empty PreviewColumn.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun ObjectPendingMessageCard(

) {
    AppElevation(
        elevation = 0.dp
    ) {

    }
}

@Preview
@Composable
private fun ObjectPendingMessagePreview() {
    PreviewColumn {

    }
}
