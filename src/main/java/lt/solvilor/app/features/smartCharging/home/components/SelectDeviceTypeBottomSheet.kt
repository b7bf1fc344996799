/*
 * Shows a modal bottom sheet that lets the user pick one of three kinds of item to add: vehicle,
 * location or charger. Tapping a row reports its AddAnotherType through onSelect and then calls
 * onDismiss. The sheet never hides itself, so the caller must stop showing it when onDismiss
 * fires, whether from a selection, a swipe or a scrim tap. A private composable renders the sheet
 * with no-op callbacks.
 */
package lt.solvilor.app.features.smartCharging.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppListItem
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.painter

/**
 * Visibility is owned by the caller. This composable is shown while the caller includes it and is
 * gone once the caller stops composing it in response to onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectDeviceTypeBottomSheet(
    onSelect: (AddAnotherType) -> Unit,
    onDismiss: () -> Unit
) {
    // Skipping the partially expanded state makes the sheet open at full content height and
    // collapse straight to hidden when dragged down.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // The outer 8dp side padding adds to the 16dp on the title, putting the title 24dp from
        // the sheet edges. Scrolling keeps every row reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .padding(top = 32.dp, bottom = 32.dp)
                .verticalScroll(rememberScrollState())
        ) {
            AppText(
                stringResource(R.string.smart_charging_button_title),
                Modifier.padding(horizontal = 16.dp),
                AppFont.headingMedium,
                AppColor.Text.primary
            )
            Spacer(modifier = Modifier.height(16.dp))

            // spacedBy inserts 8dp between every child, dividers included, so each row sits 8dp
            // from the divider above and below it.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                AppDivider(padding = 16.dp)

                // Rows appear in list order. Labels are resolved through stringResource during
                // composition, so they follow the current locale.
                val items = listOf(
                    AnotherObject(
                        stringResource(R.string.smart_charging_add_vehicle),
                        painter(AppIcon(R.drawable.ic_ev_auto)),
                        AddAnotherType.Vehicle
                    ),
                    AnotherObject(
                        stringResource(R.string.smart_charging_add_location),
                        painter(AppIcon(R.drawable.ic_map_pin)),
                        AddAnotherType.Location
                    ),
                    AnotherObject(
                        stringResource(R.string.smart_charging_add_charger),
                        painter(AppIcon(R.drawable.ic_charger)),
                        AddAnotherType.Charger
                    ),
                )

                // The leading divider plus one divider after each row frames every row. Three rows
                // give four dividers.
                items.forEach { item ->
                    AppListItem(
                        title = item.title,
                        startIcon = item.icon,
                        startIconTint = AppColor.Primary.deepBlue,
                        onClick = {
                            onSelect(item.type)
                            onDismiss()
                        }
                    )
                    AppDivider(padding = 16.dp)
                }
            }
        }
    }
}

/**
 * Both callbacks do nothing here, so tapping a row or dismissing leaves the sheet in place.
 */
@Composable
private fun SelectDeviceTypeBottomSheetPreview() {
    Column(modifier = Modifier.fillMaxSize()) {
        SelectDeviceTypeBottomSheet(
            onSelect = { },
            onDismiss = { },
        )
    }
}
