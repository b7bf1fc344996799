/*
 * A two-step modal sheet for adding a location: the user first searches addresses through the view
 * model and picks one, then gives it a name, and Save passes the resulting LocationData to onSave
 * before closing. Search text, chosen address, name and current step live in remembered Compose
 * state local to the sheet, while address suggestions come from the view model's state flow.
 * Picking a suggestion seeds selectedAddress, and each later name edit rewrites the name on a copy
 * of it. A name is rejected when the view model reports it reserved or when it matches the
 * default-name template with any number.
 */
package lt.solvilor.app.features.smartCharging.locations.add.newLocation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay

import lt.solvilor.app.R
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTextField
import lt.solvilor.app.design.components.AppTwoLineListItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun NewLocationBottomSheet(
    viewModel: NewLocationViewModel,
    onSave: (LocationData) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    val context = LocalContext.current
    // Suggestions are read from uiState.addresses, so every new state emitted after a
    // SearchAddresses or ClearAddresses event recomposes the list.
    val uiState by viewModel.state.collectAsState()
    val focusRequester = remember { FocusRequester() }
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var searchValue by remember { mutableStateOf("") }
    var nameValue by remember { mutableStateOf("") }
    // Stays null until a suggestion is tapped, and typing in the search field resets it to null,
    // which is what keeps Next disabled.
    var selectedAddress by remember { mutableStateOf<LocationData?>(null) }

    // The only assignment in this code sets it to true, so once the name step is shown the sheet
    // stays there until it is dismissed.
    var isNameStep by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val isImeVisible = WindowInsets.isImeVisible

    // Keyed on keyboard visibility: when the keyboard hides, focus is forcibly cleared so a text
    // field is not left focused without a keyboard.
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) {
            focusManager.clearFocus(force = true)
        }
    }

    // Default object names ("... %d") are reserved; match them with any number
    val reservedPattern = stringResource(R.string.user_default_object_name)
        .lowercase()
        .replace("%d", "\\d+")
    // Both checks use the lowercased, trimmed name; if the template were "Location %d", the
    // pattern becomes "location \d+" and "  Location 12 " reduces to "location 12", which matches
    // the anchored regex and counts as reserved.
    val isReservedName = remember(nameValue, reservedPattern) {
        viewModel.isNameReserved(nameValue.lowercase().trim()) || nameValue.lowercase().trim().matches(Regex("^$reservedPattern$"))
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {},
    ) {
        // Scrolling keeps the button reachable when the suggestion list plus the keyboard exceed
        // the sheet height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (!isNameStep) {
                AppText(
                    text = stringResource(R.string.smart_charging_location_new_location_address),
                    appFont = AppFont.headingMedium
                )
                Column(horizontalAlignment = Alignment.Start) {
                    // Each keystroke drops the current selection and starts a new search, so a
                    // selection only lasts while the text is exactly what the tap put there.
                    AppTextField(
                        value = searchValue,
                        placeholder = stringResource(R.string.smart_charging_location_new_location_address_placeholder),
                        leadingIcon = AppIcons.search,
                        onValueChange = {
                            searchValue = it
                            selectedAddress = null
                            viewModel.sendEvent(NewLocationEvent.SearchAddresses(it))
                        },
                        focusOnLaunch = true,
                    )

                    // A divider goes before every item except the first, so dividers appear only
                    // between suggestions.
                    uiState.addresses.forEachIndexed { index, address ->
                        if (index > 0) {
                            AppDivider()
                        }
                        // The city subtitle is shown only when the suggestion has a street;
                        // otherwise the item has no subtitle. Tapping stores the short name as a
                        // provisional name, shows the full name in the search field and clears the
                        // list.
                        AppTwoLineListItem(
                            title = address.shortName,
                            subtitle = address.city.takeIf { address.street != null },
                            iconPainter = painterResource(R.drawable.ic_map_pin),
                            onClick = {
                                selectedAddress = LocationData(
                                    name = address.shortName,
                                    address = address.address,
                                )
                                searchValue = address.fullName
                                viewModel.sendEvent(NewLocationEvent.ClearAddresses)
                            }
                        )
                    }
                }
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.action_next),
                    isDisabled = selectedAddress == null,
                    type = AppButtonType.Primary,
                    size = AppButtonSize.Large,
                    onClick = {
                        isNameStep = true
                    }
                )
            } else {
                AppText(
                    text = stringResource(R.string.smart_charging_location_new_location_name),
                    appFont = AppFont.headingMedium
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The copy keeps the chosen address and replaces only the name;
                    // selectedAddress is non-null here because Next could only be pressed after a
                    // suggestion was picked.
                    AppTextField(
                        value = nameValue,
                        placeholder = stringResource(R.string.smart_charging_location_new_location_name_placeholder),
                        onValueChange = {
                            nameValue = it
                            selectedAddress = selectedAddress?.copy(
                                name = it,
                            )
                        },
                        focusOnLaunch = true,
                    )

                    // The error is shown while typing, as soon as the current text is reserved,
                    // not just when Save is pressed.
                    if (isReservedName) {
                        AppText(
                            text = stringResource(R.string.smart_charging_location_new_reserved_name_error),
                            appFont = AppFont.bodySmall,
                            color = AppColor.Text.redDark
                        )
                    }
                }
                // onSave runs before onDismiss, so the caller gets the location before the sheet's
                // dismiss callback fires; onDismiss is called even when there is no selection.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.action_save),
                    isDisabled = nameValue.isEmpty() || isReservedName,
                    type = AppButtonType.Primary,
                    size = AppButtonSize.Large,
                    onClick = {
                        selectedAddress?.let { onSave(it) }
                        onDismiss()
                    }
                )
            }
            Spacer(Modifier.height(24.dp))
        }

        // Keyed on Unit, this runs once when the sheet content first enters composition and waits
        // 300 ms before requesting focus.
        LaunchedEffect(Unit) {
            delay(300)
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun RenameBottomSheetPreview() {
    PreviewColumn {

    }
}
