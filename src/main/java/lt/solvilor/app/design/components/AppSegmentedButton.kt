/*
 * Draws a pill-shaped track holding one equal-width segment per label, and highlights the segment
 * whose position equals selectedIndex with a white fill and a thin border. A tap on a segment
 * passes that segment's index to onClick. The component keeps no selection state of its own, so
 * the highlight only moves when the caller passes a new selectedIndex.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

/**
 * @param labels A list of labels to display on the button.
 * @param selectedIndex The index of the currently selected label.
 */
@Composable
fun AppSegmentedButton(
    modifier: Modifier = Modifier,
    labels: List<String> = emptyList(),
    selectedIndex: Int,
    onClick: (Int) -> Unit = { },
) {
    // The track is 36dp tall with 2dp of padding on every side, which leaves 32dp inside, exactly
    // the height of each segment, so the selected pill fills the track from top to bottom.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(
                color = AppColor.Opacity.coolGrey12,
                shape = RoundedCornerShape(36.dp),
            )
            .padding(2.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With an empty labels list the track draws with no segments. If selectedIndex matches no
        // position, every segment stays unhighlighted.
        labels.forEachIndexed { index, label ->
            val isSelected = index == selectedIndex
            // weight(1f) splits the padded width evenly, so three labels each get a third.
            // indication = null turns off visual feedback when a segment is pressed.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(32.dp)
                    .background(
                        color = if (isSelected) AppColor.Neutrals.white else Color.Transparent,
                        shape = RoundedCornerShape(32.dp),
                    )
                    .border(if (isSelected) 1.dp else 0.dp, if (isSelected) AppColor.Opacity.coolGrey16 else Color.Transparent, RoundedCornerShape(32.dp))
                    .clip(RoundedCornerShape(32.dp))
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = { onClick(index) },
                    )
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The fixed 16dp text height plus 8dp of vertical padding above and below adds up
                // to the segment's 32dp (16 + 8 + 8).
                Text(
                    text = label,
                    modifier = Modifier.height(16.dp),
                    style = AppFont.labelSmall,
                    color = AppColor.Primary.deepBlue,
                )
            }
        }
    }
}

/**
 * The preview's onClick is the default no-op, so tapping leaves "Months" (index 1) selected.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF0F3E8)
@Composable
private fun AppSegmentedButtonPreview() {
    Scaffold(
        topBar = {
        },
        content = {
            AppSegmentedButton(
                modifier = Modifier,
                labels = listOf(
                    "Years",
                    "Months",
                    "Days",
                ),
                selectedIndex = 1,
            )
        },
    )
}
