/*
 * Labels one preview case by drawing title as a secondary-coloured overline with content 4dp below
 * it. data is handed unchanged to content, so one content lambda can be shown with several inputs,
 * each under its own title.
 */
package lt.solvilor.app.features.smartCharging.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * One labelled preview case: the title above the content drawn for data.
 */
@Composable
fun <T> AppPreview(
    title: String,
    data: T,
    content: @Composable (T) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        AppText(text = title, style = AppFont.overline, color = AppColor.Text.secondary)
        content(data)
    }
}
