/*
 * Draws a list of links as one elevated column, rendering each through LinkItem and forwarding its
 * click to a single onClick callback with that row's Link. Neighbouring rows are separated by a
 * divider with 4.dp of space on each side. A preview shows the external and internal link
 * variants.
 */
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
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.service.retrofit.WidgetActionType

@Composable
internal fun LinkItemList(items: List<Link>, onClick: (Link) -> Unit = {}) {
    val context = LocalContext.current
    AppElevation(elevation = 4.dp) {
        Column {
            items.forEachIndexed { index, link ->
                LinkItem(link, onClick = { onClick(it) })
                // Only rows before the last get a divider, so three items give dividers after
                // index 0 and 1 but not after 2; an empty list draws an empty column.
                if (index < items.lastIndex) {
                    Spacer(modifier = Modifier.height(4.dp))
                    AppDivider(padding = 12.dp)
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }
    }
}

@Preview
@Composable
private fun LinkItemListPreview() = PreviewColumn {
    // Mixes one external link with two internal links so both variants show.
    val link = Link(id = 1, title = "Link", icon = AppIcons.chevronRight, isExternal = false, actionType = WidgetActionType.UNKNOWN)
    LinkItemList(items = listOf(link.copy(isExternal = true), link, link))
}
