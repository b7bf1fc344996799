/*
 * Wraps AppTwoLineListItem in a flat elevated card with a white background and a right chevron in
 * the primary text colour. The title, optional subtitle, icon, icon background and click handler
 * are passed straight through.
 */
package lt.solvilor.app.ui.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppTwoLineListItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

/**
 * A white card row with a chevron, as the object and add-equipment screens list them, followed by
 * an 8 dp gap.
 */
@Composable
internal fun ProfileCardItem(
    title: String,
    icon: Painter,
    subtitle: String? = null,
    iconBackgroundColor: Color? = null,
    onClick: () -> Unit,
) {
    AppElevation(elevation = 0.dp) {
        // Padding comes before background, so the 4 dp and 8 dp margins stay outside the white
        // area.
        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            AppTwoLineListItem(
                title = title,
                subtitle = subtitle,
                iconPainter = icon,
                iconBackgroundColor = iconBackgroundColor,
                trailingPainter = painter(AppIcons.chevronRight),
                trailingTint = AppColor.Text.primary,
                onClick = onClick,
            )
        }
    }
    // The Spacer sits outside AppElevation, so it is added as a sibling into whatever Column the
    // caller lays the cards in.
    Spacer(Modifier.height(8.dp))
}
