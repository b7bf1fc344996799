/*
 * Draws a compact row showing a title and a down chevron, which works as a tap target that calls
 * onClick without a ripple. The title sits in a weighted box so that it shrinks and ellipsizes
 * first, and the 16dp icon keeps its size. The preview shows a short title, a long one and a long
 * one in a narrow container.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun ObjectsChooser(title: String, onClick: () -> Unit = {}) {
    // Remembered so the same source survives recomposition; with indication set to null, a tap
    // shows no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // IntrinsicSize.Max sizes the row to fit its full content, but a narrower parent caps that
    // width, and weight(1f) then lets only the title give up space.
    Row(
        Modifier.height(20.dp).width(IntrinsicSize.Max).clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            onClick()
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.height(20.dp).weight(1f), contentAlignment = Alignment.Center) {
            Text(
                title, color = AppColor.Text.secondary,
                overflow = TextOverflow.Ellipsis,
                style = AppFont.bodyMedium
            )
        }
        Spacer(Modifier.width(4.dp))
        Icon(
            painter = painter(AppIcons.chevronDown),
            contentDescription = "",
            Modifier.size(16.dp),
            tint = AppColor.Text.secondary
        )
    }
}

@AppPreview
@Composable
private fun ObjectsChooserPreview() {
    PreviewColumn {
        ObjectsChooser("Serpentine / Cia")
        ObjectsChooser("Serpentine / Cia idsjvnidsjvndjsv dv")
        // The 150dp box forces the long title to be cut off with an ellipsis.
        Box(Modifier.width(150.dp)) {
            ObjectsChooser("Serpentine / Cia idsjvnidsjvndjsv dv")
        }
    }
}
