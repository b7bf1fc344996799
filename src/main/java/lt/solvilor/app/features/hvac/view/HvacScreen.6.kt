package lt.solvilor.app.features.hvac.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTwoLineListItem
import lt.solvilor.app.design.components.TwoLineListItemDefaults
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

@Composable
fun HvacViewMenu(
    onDismissRequest: () -> Unit,
    onDeleteRequest: (() -> Unit)? = null
) {
    // The popup calls onDismissRequest on outside taps and back presses, as well as on the icon
    // and delete taps below.
    Popup(onDismissRequest = onDismissRequest) {
        Card(
            colors = CardDefaults.cardColors(
                containerColor = AppColor.Neutrals.white,
                contentColor = AppColor.Text.primary,
            ),
            modifier = Modifier
                .wrapContentSize()
                .shadow(
                    elevation = 16.dp,
                    shape = RoundedCornerShape(10.dp),
                    ambientColor = AppColor.Neutrals.black.copy(alpha = 0.16f),
                    spotColor = AppColor.Neutrals.black.copy(alpha = 0.16f)
                )
        ) {
            // Intrinsic max width sizes the column to its widest child. The fillMaxWidth row then
            // spans that width instead of the whole popup.
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.width(IntrinsicSize.Max)
            ) {
                // Tapping this icon only dismisses the menu. It has no action of its own.
                Icon(
                    painter = AppIcons.infoCircle.painter(),
                    contentDescription = null,
                    tint = AppColor.Text.primary,
                    modifier = Modifier
                        .clickable { onDismissRequest() }
                        .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                )
                // The delete row appears only when a callback is passed. Without one, the menu
                // shows just the icon.
                if (onDeleteRequest != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    onDismissRequest()
                                    onDeleteRequest()
                                }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AppText(
                            text = stringResource(R.string.button_delete),
                            style = AppFont.labelLarge,
                            color = AppColor.Semantic.warning,
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 12.dp,
                                    bottom = 12.dp,
                                    end = 16.dp
                                )
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun HvacScheduleCard() {
    // The clip uses the list item's own corner radius, so the white background follows the item's
    // rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(TwoLineListItemDefaults.metrics().cornerRadius))
            .background(AppColor.Neutrals.white)
    ) {
        AppTwoLineListItem(
            title = stringResource(R.string.hvac_schedule_mode_cell_title),
            modifier = Modifier.padding(
                start = 8.dp,
                top = 8.dp,
                bottom = 8.dp
            ),
            subtitle = stringResource(R.string.hvac_schedule_mode_cell_subtitle),
            primaryIcon = AppIcons.calendarSchedule.painter(),
            primaryIconTint = AppColor.Neutrals.coolGrey3,
            showChevron = false,
        )
        // The chip is declared after the item, so it draws on top of the item's top-right corner.
        AppChip(
            text = stringResource(R.string.hvac_schedule_mode_cell_badge_title),
            chipType = AppChipType.DarkYellow,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = 8.dp,
                    end = 7.dp,
                )
        )
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun AppInfoBottomSheet(
    title: String,
    message: String,
    onDismiss: () -> Unit
) {
    // With skipPartiallyExpanded, the sheet opens straight to full height and has no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // onDismiss runs on a scrim tap, a swipe down or a back press.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppText(
                text = title,
                color = AppColor.Text.primary,
                style = AppFont.headingMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            AppText(
                text = message,
                color = AppColor.Text.secondary,
                style = AppFont.bodyMedium,
            )
            // This adds to the column's 24dp padding, leaving 48dp below the message.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
