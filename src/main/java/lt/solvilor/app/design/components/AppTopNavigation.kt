/*
 * Draws a page header: a 56dp-tall row holding a back icon button, then the title indented 20dp,
 * then a 24dp gap. The three pieces are emitted as siblings with no enclosing container, so the
 * caller's layout decides how they stack; inside a Column they appear top to bottom.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppTopNavigation(
    title: String,
    onBackClick: () -> Unit = { }
) {
    // Fills the width at a fixed 56dp height, and Bottom alignment places the button at the row's
    // lower edge.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        Spacer(modifier = Modifier.width(8.dp))

        // With the default onBackClick, the button still takes taps but does nothing.
        AppIconButton(
            icon = AppIcons.arrowLeft,
            contentDescription = "",
            type = AppIconButtonType.Simple,
            size = AppIconButtonSize.Big,
            onClick = { onBackClick() }
        )
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = 20.dp)
    ) {
        // Puts a 4dp gap between the button row and the title.
        Spacer(Modifier.height(4.dp))

        AppText(
            text = title,
            font = AppFont.titleMedium,
            color = AppColor.Text.primary,
        )
    }

    // Separates the header from whatever the caller places after it.
    Spacer(Modifier.height(24.dp))
}

@Composable
@AppPreview
private fun AppTopNavigationPreview() {
    PreviewColumn {
        AppTopNavigation(title = "@test_validateMainPageUIElements@test_validateMainPageUIElements@test_validateMainPageUIElements")
    }
}
