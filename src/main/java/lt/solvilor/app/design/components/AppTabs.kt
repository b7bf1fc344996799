/*
 * Draws a 44 dp tab strip: a 1 dp grey line along the bottom edge, with a row of AppTabItem
 * entries laid over it. Selection is not held here. The caller passes selectedTabIndex and
 * receives the tapped index through onTabSelected, so it must update the index itself for the
 * selection to move.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppTabs(
    modifier: Modifier = Modifier,
    tabLabels: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (index: Int) -> Unit = {},
) {
    // The caller's modifier is applied to the inner Row, not to this Box.
    Box(modifier = Modifier
        .height(44.dp)
    ) {
        // Bottom border that full width
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColor.Opacity.coolGrey16)
                .align(androidx.compose.ui.Alignment.BottomCenter),
        )
        // Declared after the border, so the tabs are drawn on top of it.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only an index in 0 until tabLabels.size matches a tab, so with three labels a
            // selectedTabIndex of -1 or 3 leaves every tab unselected.
            tabLabels.forEachIndexed { index, label ->
                AppTabItem(
                    label = label,
                    isSelected = index == selectedTabIndex,
                    onClick = { onTabSelected(index) }
                )
            }
        }
    }
}

@Composable
private fun AppTabsPreview() = PreviewColumn {
    AppTabs(
        tabLabels = listOf("Tab 1", "Tab 2", "Tab 3"),
        selectedTabIndex = 0
    )
}
