/*
 * Shows an empty-state screen: an illustration, a title and a description centered in the space
 * above a full-width primary button. The only behavior is the onClick callback, which is passed
 * unchanged to the button. The caller's modifier sizes the outer column, and the two weighted
 * spacers split whatever height is left after the fixed content. The preview renders it with
 * default arguments inside PreviewColumn.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.foundation.Image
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
fun NoObjectsMessage(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(modifier = modifier) {
        // This spacer and the one below the text block both have weight 1f, so they share leftover
        // height equally; for example, 200.dp spare gives 100.dp above and 100.dp below, keeping
        // the text block centered.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is forced into a 160.dp square whatever the drawable's own size is.
            Image(
                painter = painter(AppImage.imgNoObjects),
                contentDescription = "",
                modifier = Modifier.size(160.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = R.string.addobject_form_title),
                color = AppColor.Text.primary,
                textAlign = TextAlign.Center,
                style = AppFont.headingMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.general_no_object_desc),
                color = AppColor.Text.primary,
                textAlign = TextAlign.Center,
                style = AppFont.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // The button sits outside the padded inner column, so the 24.dp horizontal padding does
        // not apply to it and it spans the full width of the outer column.
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.action_start),
            type = AppButtonType.Primary,
            size = AppButtonSize.Large,
            onClick = onClick
        )
    }
}

@Preview
@Composable
private fun NoObjectsMessagePreview() {
    PreviewColumn {
        // No arguments are given, so the default Modifier is used and tapping the button does
        // nothing.
        NoObjectsMessage()
    }
}
