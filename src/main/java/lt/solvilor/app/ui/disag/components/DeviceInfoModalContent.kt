/*
 * Builds the body of a modal for one breakdown element: a coloured icon tile, the element's title
 * and description, and an optional full-width action button. The icon comes from the element's
 * getIcon using the given Context and index. The tile colour comes from AppColor.List.getByIndex
 * for the element. The button appears only when faqData is non-null, and its click goes to
 * onActionClick, which does nothing by default. Vertical rhythm comes from fixed Spacer heights
 * rather than arrangement spacing.
 */
package lt.solvilor.app.ui.disag.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import lt.solvilor.app.R
import lt.solvilor.app.data.BreakdownElement
import lt.solvilor.app.data.FaqData
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun DeviceInfoModalContent(
    context: Context,
    breakdownElement: BreakdownElement,
    index: Int,
    onActionClick: () -> Unit = {},
    faqData: FaqData?,
) {
    // One inset shared by the column so the icon, texts and button all start at the same 24 dp
    // edge.
    val padding = 24.dp
    // The index is passed straight through to getIcon, which alone decides how it affects the
    // chosen drawable.
    val icon = breakdownElement.getIcon(context, index)

    Column(
        modifier = Modifier.padding(horizontal = padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(32.dp))

        Box(
            modifier = Modifier
                .size(40.dp)
                .background(AppColor.List.getByIndex(breakdownElement), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Sized to the full 40 dp of its tile and tinted white so it reads against the
            // element's background colour.
            Icon(
                painter = rememberDrawablePainter(drawable = icon),
                contentDescription = "",
                Modifier.size(40.dp),
                tint = AppColor.Neutrals.white,
            )
        }

        Spacer(Modifier.height(16.dp))

        Text(
            text = breakdownElement.title,
            modifier = Modifier.height(28.dp),
            color = AppColor.Text.primary,
            style = AppFont.headingMedium,
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = breakdownElement.description,
            color = AppColor.Text.primary,
            style = AppFont.bodyLarge,
        )

        // Button is shown only when FAQ data is available
        faqData?.let {
            // The 24 dp gap sits inside the let so it disappears with the button; when faqData is
            // null the description runs straight into the 32 dp bottom spacer.
            Spacer(Modifier.height(24.dp))
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.usage_how_to_save),
                type = AppButtonType.Toned,
                size = AppButtonSize.Large,
                onClick = onActionClick,
            )
        }

        Spacer(Modifier.height(32.dp))
    }
}

@Preview
@Composable
private fun DeviceInfoModalContentPreview() {
    PreviewColumn {
        // faqData is null here, so the preview renders no button, and onActionClick keeps its
        // default no-op.
        DeviceInfoModalContent(
            context = LocalContext.current,
            breakdownElement = BreakdownElement("water_heating", "Vandens šildytuvas", "50% visos sunaudotos energijos", 0),
            index = 0,
            faqData = null
        )
    }
}
