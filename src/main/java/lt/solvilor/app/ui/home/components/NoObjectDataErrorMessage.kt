/*
 * Shows a full-screen message that an object was rejected, with an image, a heading and a
 * description, and a full-width button below them that passes taps to the caller's onClick. The
 * outer column stacks a flexible gap, the centred message block, a second flexible gap and the
 * button. The caller's modifier sets the size of the area that these parts share.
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
fun NoObjectDataErrorMessage(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // This spacer and the one below the message both have weight 1f, so any height left over is
    // split equally between them. The message therefore sits midway in the space above the button,
    // and the button is pushed to the bottom.
    Spacer(modifier = Modifier.weight(1f))

    // The outer column aligns its children to the start, so this inner column centres the image
    // and both texts horizontally itself, inside 24dp of side padding.
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = AppImage.imgObjectRejected.painter(),
            contentDescription = "",
            modifier = Modifier.size(160.dp),
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(lt.solvilor.app.R.string.general_object_rejected),
            color = AppColor.Text.primary,
            style = AppFont.headingMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(lt.solvilor.app.R.string.general_object_rejected_desc),
            color = AppColor.Text.primary,
            style = AppFont.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }

    Spacer(modifier = Modifier.weight(1f))

    // The button fills the width and calls onClick. If the caller gives no onClick, the default
    // lambda does nothing.
    AppButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(lt.solvilor.app.R.string.object_add_another),
        type = AppButtonType.Primary,
        size = AppButtonSize.Large,
        onClick = onClick,
    )
}

/**
 * Renders the message with default arguments, so the button has no effect in the preview.
 */
@Preview
@Composable
private fun NoObjectDataMessagePreview() = PreviewColumn {
    NoObjectDataErrorMessage()
}
