/*
 * A HomeScreen composable that emits no UI, plus a preview that renders it inside PreviewColumn.
 */
package lt.solvilor.app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun HomeScreen() {
}

@Preview
@Composable
fun HomeScreenPreview() = PreviewColumn {
    HomeScreen()
}
