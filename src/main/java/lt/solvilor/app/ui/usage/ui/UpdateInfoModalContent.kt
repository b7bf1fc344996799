/*
 * Lays out the content of an update prompt as one padded column, top to bottom: a small rounded
 * bar, a title, a description, a full-width primary update button and a centered remind-later
 * link. It holds no state of its own. The caller receives both actions through lambdas that
 * default to no-ops, so it can be shown without any wiring. All gaps between elements are fixed dp
 * spacers.
 */
package lt.solvilor.app.ui.usage.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppLinkButton
import lt.solvilor.app.design.components.AppLinkButtonType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Both callbacks are passed straight through to the buttons' onClick, and nothing else runs on a
 * click.
 */
@Composable
fun UpdateInfoModalContent(
    onUpdateClick: () -> Unit = {},
    onRemindLaterClick: () -> Unit = {}
) {
    // The 24dp horizontal padding applies to every child, so the fillMaxWidth children span the
    // width minus 48dp, which is 342dp at the preview's 390dp.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Grip
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The 22dp spacer plus the 4dp bar add up to exactly the region's 26dp height, so the
            // bar sits flush at the bottom of that region.
            Spacer(modifier = Modifier.height(22.dp))
            // Grip Visual
            Box(
                modifier = Modifier
                    .width(32.dp)
                    .height(4.dp)
                    .background(color = AppColor.Neutrals.coolGrey4, shape = RoundedCornerShape(2.dp)),
            )
        }

        // The 32dp gap separates the bar region from the title.
        Spacer(modifier = Modifier.height(32.dp))

        // Title
        Text(
            text = stringResource(R.string.update_info_title),
            color = AppColor.Text.primary,
            style = AppFont.headingMedium,
            modifier = Modifier
                .height(56.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Description
        Text(
            text = stringResource(R.string.update_info_description),
            color = AppColor.Text.primary,
            style = AppFont.bodyLarge
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Update Button
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.action_update),
            type = AppButtonType.Primary,
            size = AppButtonSize.Large,
            onClick = onUpdateClick,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The outer column aligns its children to the start, so this full-width Row with centered
        // arrangement is what centers the link button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Remind Later Button
            AppLinkButton(
                label = stringResource(R.string.action_remind_later),
                type = AppLinkButtonType.Large,
                onClick = onRemindLaterClick,
            )
        }

        // The trailing 32dp spacer keeps space below the link button at the bottom of the content.
        Spacer(modifier = Modifier.height(32.dp))

    }
}



/**
 * The preview relies on the default no-op callbacks, so its buttons do nothing when tapped.
 */
@Composable
@Preview(name = "Update Info", widthDp = 390)
private fun UpdateInfoModalSheetPreview(
) {
    PreviewColumn {
        UpdateInfoModalContent()
    }
}
