/*
 * Draws a compact centred label. The background and its 8dp-rounded shape are applied before the
 * padding, so the colour reaches the edges while the text sits 8dp in from the sides and 4dp from
 * top and bottom.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppFont

/**
 * Rounded label in the colours of style, with an optional second line under the text.
 */
@Composable
fun AppTooltip(
    text: String,
    modifier: Modifier = Modifier,
    subTitle: String? = null,
    style: AppTooltipStyle = AppTooltipStyle.DeepBlue,
) {
    Column(
        modifier = modifier
            .background(style.backgroundColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText(
            text = text,
            style = AppFont.labelSmall,
            color = style.textColor,
            textAlign = TextAlign.Center,
        )
        // With a null subTitle only the first line is drawn, with no empty space below it. Both
        // lines are centred and use style.textColor.
        subTitle?.let {
            AppText(
                text = it,
                style = AppFont.bodySmall,
                color = style.textColor,
                textAlign = TextAlign.Center,
            )
        }
    }
}
