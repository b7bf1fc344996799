package lt.solvilor.app.design.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter

/**
 * A Material 3 [ModalBottomSheet]-based action sheet that matches the design system.
 *
 * Shows an optional image, title, message and up to two action buttons.
 *
 * @param title Optional headline.
 * @param message Optional body text below the title.
 * @param image Optional painter rendered at the top of the sheet.
 * @param centerContent When `true`, title and message are center-aligned.
 * @param primaryButtonIcon Optional icon placed at the trailing edge of the primary button.
 * @param primaryButtonTitle Label for the primary action button. Omit to hide the button.
 * @param secondaryButtonTitle Label for the secondary action button. Omit to hide the button.
 * @param onPrimaryClick Callback invoked after the sheet animates closed and the primary button is tapped.
 * @param onSecondaryClick Callback invoked after the sheet animates closed and the secondary button is tapped.
 * @param onDismissRequest Called when the sheet finishes its hide animation, either via back-gesture,
 *   drag-to-dismiss, or a button tap (after the button callback completes).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppActionBottomSheet(
    title: String? = null,
    message: String? = null,
    image: Painter? = painter(AppImage.imgSuccessGreen),
    centerContent: Boolean = false,
    primaryButtonIcon: AppIcon? = null,
    primaryButtonTitle: String? = null,
    secondaryButtonTitle: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit = {},
) {
    // With no partially expanded state, the sheet opens fully and hide() goes straight to hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    val coroutineScope = rememberCoroutineScope()
    // Only the top corners are rounded, 16 dp each. The bottom edge sits flush with the screen.
    val roundedShape = 16f.let {
        RoundedCornerShape(topStart = it.dp, topEnd = it.dp)
    }

    // Back or drag-dismiss also animates hide() first, so a caller that drops the sheet in
    // onDismissRequest does not cut the animation short.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope
                .launch { sheetState.hide() }
                .invokeOnCompletion { onDismissRequest() }
        },
        sheetState = sheetState,
        shape = roundedShape,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        AppActionBottomSheetContent(
            title = title,
            message = message,
            image = image,
            centerContent = centerContent,
            primaryButtonIcon = primaryButtonIcon,
            primaryButtonTitle = primaryButtonTitle,
            secondaryButtonTitle = secondaryButtonTitle,
            onPrimaryClick = onPrimaryClick?.let { onClick ->
                {
                    // onClick and onDismissRequest run only after hide() ends, so the sheet
                    // finishes sliding out before the caller reacts. invokeOnCompletion also fires
                    // if hide() is cancelled, so both still run then.
                    coroutineScope
                        .launch { sheetState.hide() }
                        .invokeOnCompletion {
                            // The action runs before onDismissRequest, so the caller sees the
                            // choice before it removes the sheet.
                            onClick()
                            onDismissRequest()
                        }
                }
            },
            onSecondaryClick = onSecondaryClick?.let { onClick ->
                {
                    coroutineScope
                        .launch { sheetState.hide() }
                        .invokeOnCompletion {
                            onClick()
                            onDismissRequest()
                        }
                }
            },
        )
    }
}

@Composable
private fun AppActionBottomSheetContent(
    title: String? = null,
    message: String? = null,
    image: Painter? = null,
    centerContent: Boolean = false,
    primaryButtonIcon: AppIcon? = null,
    primaryButtonTitle: String? = null,
    secondaryButtonTitle: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
) {
    // Only the text alignment follows centerContent. The column stays Start-aligned, and the image
    // is always centered.
    val alignment = if (centerContent) TextAlign.Center else TextAlign.Start
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The public function's default image is non-null, so callers must pass null explicitly to
        // drop it.
        if (image != null) {
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart,
            ) {
                // Image
                Image(
                    painter = image,
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        if (title != null) {
            AppText(
                text = title,
                style = AppFont.headingMedium,
                textAlign = alignment,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        if (message != null) {
            AppText(
                text = message,
                style = AppFont.bodyLarge,
                textAlign = alignment,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        if (primaryButtonTitle != null) {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = primaryButtonTitle,
                type = AppButtonType.Primary,
                size = AppButtonSize.Large,
                icon = primaryButtonIcon?.let {
                    // A trailing icon is added only when one is given. The secondary button never
                    // shows an icon.
                    AppButtonIcon.End(it)
                } ?: AppButtonIcon.None,
                onClick = { onPrimaryClick?.invoke() },
            )
        }
        if (secondaryButtonTitle != null) {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = secondaryButtonTitle,
                type = AppButtonType.TertiaryText,
                size = AppButtonSize.Large,
                onClick = { onSecondaryClick?.invoke() },
            )
        }
    }
}

@PreviewMobile
@Composable
private fun AppActionBottomSheetPreview() {
    // Renders only the inner content, so the preview needs no sheet state or modal host.
    AppActionBottomSheetContent(
        title = "Title",
        message = "Message",
        image = painter(AppImage.imgSuccessGreen),
        primaryButtonTitle = "Primary",
        secondaryButtonTitle = "secondary",
        centerContent = true,
    )
}

@PreviewScreen
@Composable
private fun AppActionBottomSheetContent() {
    // Renders the full modal sheet with its defaults. Neither button shows because no titles are
    // passed.
    AppActionBottomSheet(
        title = "Title",
        image = painter(AppImage.imgSuccessGreen),
    )
}
