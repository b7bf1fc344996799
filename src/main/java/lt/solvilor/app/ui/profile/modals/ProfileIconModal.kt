/*
 * Shows a bottom sheet where the user picks one avatar from a grid and confirms it with a save
 * button. ProfileIconModal wraps ModalContent in a modal sheet and hands its dismiss callback to
 * the sheet. ModalContent builds the grid from the UserAvatar values, tracks the choice as a flat
 * index into that list, and reports the chosen avatar's key through onSaveClick. ProfileImage
 * draws one tile and adds a ring and a check badge when its tile is the chosen one. The choice
 * lives only in ModalContent's remembered state until save is pressed.
 */
package lt.solvilor.app.ui.profile.modals

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.UserAvatar
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileIconModal(
    selectedKey: String? = null,
    onDismiss: () -> Unit = {},
    onSaveClick: (String) -> Unit = {},
) {

    // With skipPartiallyExpanded set, the sheet opens straight to its full height instead of
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Dismissing the sheet calls only onDismiss, never onSaveClick. Pressing save does not hide
    // the sheet here, so the caller decides whether to close it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {

        ModalContent(
            selectedKey = selectedKey,
            onSaveClick = onSaveClick
        )
    }
}

@Composable
internal fun ModalContent(
    selectedKey: String? = null,
    onSaveClick: (String) -> Unit = {},
) {
    // The enum's declaration order sets both the grid order and the flat index of each avatar.
    val avatars = remember { UserAvatar.values().toList() }
    // Avatars are laid out three per row
    val rows = remember(avatars) { avatars.chunked(3) }
    // Maps the incoming key to its position in the list. A null or unknown key gives -1 from
    // indexOfFirst, takeIf turns that into null, and the elvis falls back to 0, so the first
    // avatar is preselected.
    val selectedIndex = remember(selectedKey, avatars) { avatars.indexOfFirst { it.key == selectedKey }.takeIf { it >= 0 } ?: 0 }
    // Keyed on selectedIndex, so a different selectedKey from the caller resets the local choice.
    // Taps only change this state, and nothing is reported until save.
    var state by remember(selectedIndex) { mutableIntStateOf(selectedIndex) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
    ) {

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.profile_choose_avatar_title),
            color = AppColor.Text.primary,
            style = AppFont.headingMedium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier
                .background(AppColor.Background.grey, RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {

            // Each chunk becomes one row. The flat index is rebuilt from the row and column, so
            // the factor 3 here must match the chunk size used above.
            rows.forEachIndexed { rowIndex, rowAvatars ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    rowAvatars.forEachIndexed { i, avatar ->
                        val index = (rowIndex * 3) + i
                        ProfileImage(
                            isSelected = state == index,
                            item = AppIcon(avatar.resId),
                            onClick = { state = index }
                        )
                    }
                }
            }

        }

        Spacer(modifier = Modifier.height(16.dp))

        // On save, the current flat index is used to look up the avatar, and its key is passed
        // out.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            text = stringResource(R.string.action_save),
            onClick = {
                val selectedAvatar = avatars[state]
                selectedAvatar.key
                onSaveClick(selectedAvatar.key)
            },
            size = AppButtonSize.Large,
            type = AppButtonType.Primary
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
private fun ProfileImage(
    isSelected: Boolean,
    item: AppIcon,
    onClick: () -> Unit = {}
) {
    // Passing a null indication removes the tap ripple, so the only feedback for a selection is
    // the ring and the badge.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .size(80.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = item.painter(),
            contentDescription = "",
            modifier = Modifier
                .size(80.dp)
        )

        if (isSelected) {
            // The canvas fills the 80dp box, and the radius is half of its smaller side (40dp).
            // The ring therefore traces the tile's outline with a 3dp stroke.
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawCircle(
                    color = AppColor.Primary.brightBlue,
                    radius = size.minDimension / 2,
                    style = Stroke(width = 3.dp.toPx())
                )
            }
            // Because the badge is declared after the ring, it is drawn on top of it, aligned to
            // the box's top-end corner.
            Image(
                painter = AppImage.imgCircleCheck.painter(),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ProfileIconModalPreview() {
    // Renders ModalContent on its own with default arguments. With no key given, the first avatar
    // appears selected.
    PreviewColumn {
        ModalContent()
    }
}
