/*
 * Draws a full-width horizontal line in the normal border color, 1 dp high for Default and 2 dp
 * otherwise. A preview stacks both types.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppDivider(
    modifier: Modifier = Modifier,
    type: AppDividerType? = AppDividerType.Default,
    padding: Dp = 0.dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(
                if (type == AppDividerType.Default) 1.dp
                else 2.dp
            )
            .padding(horizontal = padding)
            .background(
                AppColor.Border.normal
            )
    )
}

@Composable
@Preview
fun AppDividerPreview() {
    PreviewColumn(
        content = {
            AppDivider(type = AppDividerType.Default)
            AppDivider(type = AppDividerType.Bold)
        }
    )
}
