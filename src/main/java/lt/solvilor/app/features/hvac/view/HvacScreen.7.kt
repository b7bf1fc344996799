/*
 * Renders a popup menu for the HVAC view and previews of the HVAC screen and that menu. The menu
 * holds one delete item, and its click closes the popup before calling the optional delete
 * callback. The screen previews build an HvacViewModel directly and either leave its default state
 * or overwrite _state and call setHvac before HvacScreen draws it.
 */
package lt.solvilor.app.features.hvac.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import lt.solvilor.app.R
import lt.solvilor.app.data.HvacData
import lt.solvilor.app.design.components.AppPopupMenuItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons

/**
 * If onSelectHvacDeleteMenu is null, tapping the delete item only closes the menu.
 */
@Composable
fun HvacViewMenu(
    onDismissRequest: () -> Unit,
    onSelectHvacDeleteMenu: (() -> Unit)? = null
) {
    // IntOffset is in pixels, not dp, so the 80 px drop below the top-end anchor varies with
    // screen density. focusable is true so back-press dismissal can work, and back press and
    // outside clicks both end in onDismissRequest.
    Popup(
        alignment = Alignment.TopEnd,
        onDismissRequest = onDismissRequest,
        offset = IntOffset(x = 0, y = 80),
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        // Padding comes before shadow and background, so both are drawn inside the 20 dp inset.
        // Shadow and background share the 12 dp shape so the shadow follows the rounded corners.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    AppColor.Neutrals.white,
                    shape = RoundedCornerShape(12.dp)
                )
                .width(300.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // spacedBy puts 6 dp between items.
            Column(
                modifier = Modifier.padding(vertical = 8.dp, horizontal = 4.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Delete HVAC device
                AppPopupMenuItem(
                    title = stringResource(R.string.hvac_bar_menu_delete_hvac_button_title),
                    icon = AppIcons.trash,
                    color = AppColor.Dark.red,
                    onClick = {
                        onDismissRequest()
                        onSelectHvacDeleteMenu?.invoke()
                    }
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun HvacScreenPreview2() {
    // Writing _state replaces the view model's own state. tempChangeTimestamp is 1000 * 100 =
    // 100,000 ms, which is 100 seconds before the preview renders.
    val vm = HvacViewModel(hvacId = "1")
    vm._state.value = HvacState(
        isLoading = false,
        isInitialized = false,
        minTemp = 15.0,
        maxTemp = 28.0,
        temperature = 21.0,
        tempChangeTimestamp = System.currentTimeMillis() - 1000 * 100,
        mode = ThermostatMode.Auto,
        availableModes = listOf(ThermostatMode.Heat, ThermostatMode.Cool, ThermostatMode.Auto),
        canHeat = true,
        isOnline = true
    )

    val hvac = HvacData(
        isReserved = true,
    )
    // Passes an HvacData with isReserved true.
    vm.setHvac(hvac)

    HvacScreen(
        vm,
        hvacName = "Oras - Vanduo įrenginys",
        onChangeHvacState = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun HvacScreenPreview1() {
    // No state is injected, so this preview shows whatever state a new view model starts with.
    val vm = HvacViewModel(hvacId = "1")
    HvacScreen(
        vm,
        hvacName = "Oras - Vanduo įrenginys",
        onChangeHvacState = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun HvacListMenuPreview() {
    // No delete callback is given, so a tap here only triggers the empty dismiss handler.
    HvacViewMenu(
        onDismissRequest = {}
    )
}
