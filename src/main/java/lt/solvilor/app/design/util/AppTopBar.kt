/*
 * Draws a full-width top bar with one line of heading text, centred vertically. Padding is applied
 * after the white background, so white fills the whole bar and the title is inset 16dp from each
 * side.
 */
package lt.solvilor.app.design.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * Plain 56dp bar with the title at its start; it keeps its height even with an empty title.
 */
@Composable
fun AppTopBar(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppColor.Neutrals.white)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // With one line and AppText's default Clip overflow, a long title is cut at the bar's end
        // instead of wrapping.
        AppText(
            text = title,
            style = AppFont.headingMedium,
            color = AppColor.Text.primary,
            maxLines = 1,
        )
    }
}
