/*
 * Lays out a list of data-block models as a vertical stack, taking them two at a time. Each pair
 * goes to a private row composable, and a leftover last element is drawn alone across the full
 * width. One spacing value sets both the gap between stacked rows and the gap between the two
 * blocks in a row. Every model field is passed to AppDataBlock unchanged, so a block's click and
 * disabled behaviour come only from its model.
 */
package lt.solvilor.app.design.components.appdatablock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Grid layout for AppDataBlock items - ensures equal height rows.
 *
 * Layout structure:
 * - Pairs items in rows (2 per row)
 * - Each row uses IntrinsicSize.Min height and its items fillMaxHeight()
 * - A trailing unpaired item spans full width
 */
@Composable
fun AppDataBlockGrid(
    modifier: Modifier = Modifier,
    spacing: Dp = 16.dp,
    items: List<AppDataBlockModel>
) {
    // An empty list emits no children and leaves an empty column.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        // The index walks the list in steps of two. For 5 items it draws pairs at 0–1 and 2–3,
        // then item 4 alone, and stops at i = 5.
        var i = 0
        while (i < items.size) {
            // Checking that a partner exists before reading items[i + 1] keeps an odd-length list
            // from indexing past its end.
            if (i + 1 < items.size) {
                // Two items in a row - IntrinsicSize.Min ensures equal height
                AppDataBlockRow(
                    left = items[i],
                    right = items[i + 1],
                    spacing = spacing
                )
                i += 2
            } else {
                // Last item - full width
                AppDataBlock(
                    modifier = Modifier.fillMaxWidth(),
                    title = items[i].title,
                    subtitle = items[i].subtitle,
                    value = items[i].value,
                    units = items[i].units,
                    trailingIcon = items[i].trailingIcon,
                    showIcon = items[i].showIcon,
                    isDisabled = items[i].isDisabled,
                    onClick = items[i].onClick
                )
                i++
            }
        }
    }
}

@Composable
private fun AppDataBlockRow(
    left: AppDataBlockModel,
    right: AppDataBlockModel,
    spacing: Dp
) {
    // Min intrinsic height makes the row as tall as its taller block's minimum, so fillMaxHeight
    // on both blocks stretches the shorter one to match.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        // Each item takes 1f (50%) and fills available height
        AppDataBlock(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            title = left.title,
            subtitle = left.subtitle,
            value = left.value,
            units = left.units,
            trailingIcon = left.trailingIcon,
            showIcon = left.showIcon,
            isDisabled = left.isDisabled,
            onClick = left.onClick
        )
        AppDataBlock(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            title = right.title,
            subtitle = right.subtitle,
            value = right.value,
            units = right.units,
            trailingIcon = right.trailingIcon,
            showIcon = right.showIcon,
            isDisabled = right.isDisabled,
            onClick = right.onClick
        )
    }
}
