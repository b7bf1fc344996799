/*
 * Draws a card whose content sits on a rounded background, with a flat shadow-colored rounded
 * rectangle behind it that sticks out below by the elevation amount. The content box writes its
 * measured pixel size into remembered state. That size, converted to dp, sets the shadow box, so
 * the shadow first appears on the recomposition after the first measurement.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppElevation(
    modifier: Modifier = Modifier,
    padding: Dp = 16.dp,
    cornerRadius: Dp = 16.dp,
    shadowColor: Color = AppColor.elevation1,
    backgroundColor: Color = Color.White,
    elevation: Dp = 1.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // Starts at Zero, so the first frame draws no shadow until the position callback stores a real
    // size.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current
    // Pixels become dp through the current density, e.g. 320 px at density 2.0 gives 160.dp.
    val sizeWidth = with(density) { size.width.toDp() }
    val sizeHeight = with(density) { size.height.toDp() }
    // TopCenter lines up the tops of both layers, so only the extra elevation of shadow shows, along
    // the bottom edge.
    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Shadow layer behind the content, sized from the measured content and elevation taller
        if (size != IntSize.Zero) {
            // With content 100.dp tall and the default 1.dp elevation, this box is 101.dp, leaving
            // a 1.dp strip below the card.
            Box(
                modifier = Modifier
                    .width(sizeWidth)
                    .height(sizeHeight + elevation)
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(shadowColor)
            )
        }
        // The size callback comes before clip and padding, so the measured size includes the
        // padding and the shadow matches the whole card.
        Box(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    size = coordinates.size
                }
                .clip(RoundedCornerShape(cornerRadius))
                .background(backgroundColor)
                .padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Preview
@Composable
private fun AppElevationPreview() {
    PreviewColumn {
        // With empty content, the card measures only its default padding, 32.dp by 32.dp.
        AppElevation { }
    }
}
