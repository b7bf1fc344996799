package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.util.PreviewColumn

@Composable
internal fun LinkItemList(items: List<Link>, onClick: (Link) -> Unit = {}) {
    val context = LocalContext.current
    AppElevation(elevation = 4.dp) {
        Column {
            items.forEachIndexed { index, link ->
                LinkItem(link, onClick = { onClick(it) })
                // Separators go only between rows, so three links get two dividers and one link
                // gets none; an empty list leaves the elevated surface with no rows.
                if (index < items.lastIndex) {
                    Spacer(modifier = Modifier.height(4.dp))
                    AppDivider(horizontalPadding = 12.dp)
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }
    }
}

@Preview
@Composable
private fun LinkItemListPreview() = PreviewColumn {
    // Mixes one actionable link with two default links so both variants show.
    LinkItemList(items = listOf(Link(isActionable = true), Link(), Link()))
}
