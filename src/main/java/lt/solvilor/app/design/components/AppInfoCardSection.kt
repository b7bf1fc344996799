/*
 * Renders a titled card of label/value rows, or nothing at all when the card has no rows. Each row
 * puts its label on the left and its value on the right. A null value falls back to a localized
 * placeholder string. Thin divider lines go between rows. The preview shows a short value, a null
 * value and a long value.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.core.UiText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.feature.menu.menu.SectionTitle

@Composable
fun AppInfoCardSection(card: AppInfoCardData) {
    // Returning before the Column means an empty card emits neither its section title nor the
    // elevated surface.
    if (card.rows.isEmpty()) return
    Column {
        SectionTitle(card.title.asString())
        AppElevation(elevation = 0.dp) {
            Column(modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp)
            ) {
                // The index is kept only to decide whether a divider follows this row.
                card.rows.forEachIndexed { index, row ->
                    Row(
                        modifier = Modifier.padding(
                            horizontal = 12.dp,
                            vertical = 11.dp
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        row.title.asString().let {
                            AppText(
                                text = it,
                                modifier = Modifier.padding(
                                    end = 20.dp
                                ),
                                style = AppFont.bodyMedium,
                                color = AppColor.Text.primary
                            )
                        }
                        // A weight-1 spacer takes all leftover width, pushing the value to the
                        // right edge, while the label's 20dp end padding keeps a gap when both
                        // texts are long.
                        Spacer(Modifier.weight(1f))
                        (row.value ?: stringResource(R.string.general_undefined_value)).let {
                            // Shows row.value, or the undefined-value string when value is null.
                            // End alignment keeps wrapped lines of a long value flush right.
                            AppText(
                                text = it,
                                style = AppFont.bodyMediumBold,
                                color = AppColor.Text.primary,
                                textAlign = TextAlign.End
                            )
                        }
                    }
                    // Divider between rows, not after the last one
                    if(index < card.rows.size - 1) {
                        // Padding comes before background, so the 1dp line is painted inset 12dp
                        // on each side. With three rows, indices 0 and 1 get a divider and index 2
                        // does not.
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(horizontal = 12.dp)
                            .background(AppColor.Border.normal)
                        )
                    }
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun AppInfoCardSectionPreview() {
    Column {
        // These three rows exercise a plain value, the null placeholder and a long wrapping value.
        AppInfoCardSection(
            card = AppInfoCardData(
                title = UiText.String("sdfgh"),
                rows = listOf(
                    AppInfoCardDataRow(UiText.String("title"), "value"),
                    AppInfoCardDataRow(UiText.String("title"), null),
                    AppInfoCardDataRow(UiText.String("title"), stringResource(R.string.lorem_ipsum_long)),
                )
            )
        )
    }
}
