/*
 * Draws one tab label with a 2dp underline bar beneath it, styled by whether the tab is selected.
 * The label is measured in the same font style it is drawn with, so the bar's pixel width,
 * converted to dp, matches the visible text. Taps anywhere in the 44dp column are passed to
 * onClick.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

@Composable
fun AppTabItem(
    label: String,
    isSelected: Boolean = true,
    onClick: () -> Unit = { },
) {
    val textMeasurer = rememberTextMeasurer()
    val anotatedString = AnnotatedString(label)
    // Measured so the underline matches the rendered label width
    val textLayoutResult = textMeasurer.measure(
        text  = anotatedString,
        style =  if (isSelected) AppFont.bodyMediumBold else AppFont.bodyMedium,
    )
    // Needed to turn the measured width, which is in pixels, into dp for the bar.
    val density = LocalDensity.current

    // Children fill the fixed height exactly: text 20dp + spacer 22dp + bar 2dp = 44dp, so the bar
    // sits at the bottom.
    Column(
        modifier = Modifier
            .height(44.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The offset moves the text 12dp down when drawn but does not change its layout size, so
        // the spacer and bar positions stay the same.
        Text(
            modifier = Modifier
                .offset(y = 12.dp)
                .height(20.dp),
            text = label,
            color = if (isSelected) AppColor.Primary.deepBlue else AppColor.textGrey,
            style = if (isSelected) AppFont.bodyMediumBold else AppFont.bodyMedium
        )
        Spacer(modifier = Modifier
            .height(22.dp))
        // When not selected, the bar is still laid out at full width, only transparent, so
        // selecting a tab does not shift the layout.
        Box(
            modifier = Modifier
                .height(2.dp)
                .width(with(density) { textLayoutResult.size.width.toDp() })
                .background(
                    if (isSelected) AppColor.Primary.deepBlue else Color.Transparent,
                )
        )
    }
}

@Preview
@Composable
private fun AppTabItemPreview() {
    Scaffold (
        topBar = {

        }
    ) {
        // Shows the selected look, since isSelected defaults to true.
        AppTabItem(
            "Tab item 1",
        )
    }
}
