/*
 * Shows a modal sheet of actions for one location: rename, an optional link action and delete. The
 * caller supplies the view model, the location and two callbacks. Each item only reports its
 * LocationActionEnum value through onAction, and a dismiss gesture goes to onDismiss. The view
 * model's getUserObjectByLocation is asked twice per composition: once for rename's disabled
 * state, and once to decide whether the link item appears.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppPopupMenuItem
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Bottom sheet with available actions for a single location.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationActionsBottomSheet(
    viewModel: LocationsViewModel,
    location: LocationData,
    onAction: (selectedAction: LocationActionEnum) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Only the top corners are rounded, so the sheet meets the bottom edge flush. Passing an empty
    // dragHandle removes the default handle.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true), // to always draw full height
        shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {}
    ) {
        // The padding is applied before verticalScroll, so it stays fixed outside the scrolled
        // content. The title adds its own 12dp, giving 24dp of horizontal inset for the heading
        // text and 12dp for the items.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(top = 32.dp, bottom = 32.dp)
                .verticalScroll(rememberScrollState())
        ) {
            AppText(
                text = stringResource(id = R.string.smart_charging_location_actions_title),
                style = AppFont.headingMedium,
                color = AppColor.Text.primary,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            Spacer(Modifier.height(8.dp))
            // The 8dp spacer plus the divider's 8dp top padding leave 16dp between the title and
            // the first divider line.
            AppDivider(Modifier.padding(horizontal = 12.dp, vertical = 8.dp))

            // Rename stays visible but is disabled when the view model finds a user object for
            // this location. The sheet never closes itself here or in the other items; the caller
            // handles hiding it after onAction.
            AppPopupMenuItem(
                title = stringResource(id = R.string.smart_charging_action_rename_location),
                icon = AppIcons.edit,
                isDisabled = viewModel.getUserObjectByLocation(location) != null,
                onClick = {
                    onAction(LocationActionEnum.RENAME)
                }
            )

            // check if location has some objects, user manually linked, and there are no inverter linked
            if (location.objectId != null && viewModel.getUserObjectByLocation(location)?.getInverter() == null) {
                // This divider exists only together with the link item, so no two dividers are
                // drawn back to back when link is hidden. For example, a non-null objectId with no
                // matching user object makes the safe call yield null, so the link item appears. A
                // user object that has an inverter hides it.
                AppDivider(Modifier.padding(horizontal = 12.dp, vertical = 8.dp))

                AppPopupMenuItem(
                    title = stringResource(id = R.string.smart_charging_action_link_location),
                    icon = AppIcons.sun,
                    onClick = {
                        onAction(LocationActionEnum.LINK)
                    }
                )
            }

            // This divider is drawn unconditionally and sits between delete and whichever item
            // comes before it.
            AppDivider(Modifier.padding(horizontal = 12.dp, vertical = 8.dp))

            // Delete uses red content color, unlike the other items.
            AppPopupMenuItem(
                title = stringResource(id = R.string.smart_charging_action_delete_location),
                icon = AppIcons.trash,
                contentColor = AppColor.Text.redDark,
                onClick = {
                    onAction(LocationActionEnum.DELETE)
                }
            )
        }
    }
}

@Composable
@PreviewDoubleScreen
private fun LocationActionsBottomSheetPreview() {
    PreviewColumn(scrollable = false) {

    }
}
