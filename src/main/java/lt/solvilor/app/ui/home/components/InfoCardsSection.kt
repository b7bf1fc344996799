/*
 * Renders a list of Widget objects as a vertical column. Each widget of type "carousel" becomes an
 * optional heading, a 16dp gap and an InfoCardPager. Each of the widget's items is turned into an
 * InfoCard by toInfoCard, and the widget's delay option goes to the pager as delaySeconds. Card
 * clicks go straight to the caller's onCardClick, which does nothing by default.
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
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.service.retrofit.Widget
import lt.solvilor.app.service.retrofit.WidgetActionType
import lt.solvilor.app.service.retrofit.WidgetItem
import lt.solvilor.app.service.retrofit.WidgetOptions

@Composable
internal fun InfoCardsSection(
    messages: List<Widget>,
    onCardClick: (InfoCard) -> Unit = {}
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Widgets are drawn in list order, and any type other than "carousel" matches no branch
        // and draws nothing.
        messages.forEach { msg ->
            when (msg.type) {
                "carousel" -> {
                    // The heading is skipped when title is null, but the 16dp spacer below it is
                    // still added.
                    msg.title?.let {
                        AppText(
                            text = it,
                            style = AppFont.headingMedium,
                            color = AppColor.Text.primary,
                            modifier = Modifier
                                .height(28.dp)
                                .padding(horizontal = 20.dp)
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    // If options or items is null, the pager gets an empty list, and a null delay
                    // is passed on as null.
                    InfoCardPager(
                        infoCards = msg.options?.items?.map { it.toInfoCard() } ?: emptyList(),
                        delaySeconds = msg.options?.delay,
                        onClick = onCardClick
                    )
                }
            }
        }
    }
}

// Preview helper with a sample card
@Composable
private fun InfoCardsSectionPreview() {
    // Sample data with one carousel widget that holds a single item, so both the heading and one
    // card are shown.
    PreviewColumn {
        InfoCardsSection(
            messages = listOf(
                Widget(
                    id = 1,
                    title = "Welcome back",
                    type = "carousel",
                    options = WidgetOptions(
                        items = listOf(
                            WidgetItem(
                                title = "Energy usage snapshot Hello",
                                message = "You used 12% less energy.",
                                messageFormat = "plain",
                                action_type = WidgetActionType.UNKNOWN,
                                action_link = "app://analytics/weekly",
                                icon_src = "ic_energy_spark",
                                end_icon = "ic_arrow_right",
                            )
                        )
                    )
                )
            )
        )
    }
}
