/*
 * Shows a column of titled link sections for one location. WidgetListSection gets a view model for
 * that location, collects its state flow, and passes the widgets to WidgetListSectionContent. The
 * content composable turns the items of each "list" widget into links and forwards row taps to the
 * caller. The preview calls the same content composable with sample data.
 */
package lt.solvilor.app.features.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lt.solvilor.app.feature.menu.menu.SectionTitle
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.feature.menu.menu.components.LinkItemList
import lt.solvilor.app.service.retrofit.Widget

@Composable
fun WidgetListSection(
    location: String,
    onRowTap: (Link) -> Unit
) {
    // The key contains the location, so each location gets its own view model instance instead of
    // sharing one.
    val model: WidgetListSectionViewModel = viewModel(
        key = "widget_list_$location",
        factory = WidgetListSectionViewModel.Factory(location = location)
    )

    val state by model.state.collectAsState()

    WidgetListSectionContent(state.sections, { onRowTap(it) })
}

@Composable
fun WidgetListSectionContent(
    sections: List<Widget>,
    onRowTap: (Link) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(32.dp)) {
        sections.forEach { widget ->
            val linkItemList = when (widget.type) {
                "list" -> {
                    // Items become links via toLink. If options or items is null, the result is
                    // null, and the widget is skipped.
                    widget.options?.items?.map { it.toLink() }
                }

                else -> null
            }

            // A widget is drawn only when its title is non-null and non-empty and its links are
            // non-null. An empty item list still draws the title.
            widget.title?.let { title ->
                linkItemList?.let { links ->
                    if (title.isNotEmpty()) {
                        Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                            SectionTitle(title)
                            LinkItemList(
                                items = links,
                                onClick = { onRowTap(it) }
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun WidgetListSectionPreview() {
    val list = listOf(
        Widget.previewListData(LocalContext.current),
        Widget.previewListData(LocalContext.current),
        Widget.previewListData(LocalContext.current)
    )
    WidgetListSectionContent(list, {})
}
