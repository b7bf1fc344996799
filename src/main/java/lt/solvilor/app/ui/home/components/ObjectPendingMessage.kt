/*
 * Shows a full-height notice that an object is pending: an image, a heading and a description are
 * centred in the space above a full-width primary button that calls the caller's onClick. Two
 * weighted spacers share the leftover height, so the text block floats in the middle while the
 * button stays at the bottom. The preview renders it with its defaults.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun ObjectPendingMessage(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This spacer and the one below have equal weight, so each takes half of the unused
        // height. That keeps the image and text vertically centred between the top and the button.
        Spacer(modifier = Modifier.weight(1f))
        // Only this inner block gets the 24 dp horizontal padding and centred alignment. The
        // button below stays edge to edge.
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter(AppImage.imgObjectPending),
                contentDescription = "",
                modifier = Modifier.size(160.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.general_object_pending),
                color = AppColor.Text.primary,
                textAlign = TextAlign.Center,
                style = AppFont.headingMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.general_object_pending_desc),
                color = AppColor.Text.primary,
                textAlign = TextAlign.Center,
                style = AppFont.bodyMedium,
            )
        }
        // This spacer has the same weight as the top one. Changing either weight moves the message
        // off centre.
        Spacer(modifier = Modifier.weight(1f))
        // The button does nothing itself and passes its click straight to onClick, which is a
        // no-op by default.
        AppButton(
            text = stringResource(R.string.object_add_another),
            type = AppButtonType.Primary,
            size = AppButtonSize.Large,
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
        )
    }
}

@Preview
@Composable
private fun ObjectPendingMessagePreview() {
    PreviewColumn {
        // This call uses the defaults, so the preview shows the layout with a button that has no
        // action.
        ObjectPendingMessage()
    }
}
