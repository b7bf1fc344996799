/*
 * Shows a screen where the user picks one of their locations for a charger and then confirms it.
 * The screen reads two flows from ChargerLocationsSetupViewModel: state drives the content and
 * isBusy drives the loading overlay. Tapping a radio sends a SelectLocation event, and the Next
 * button sends AssignLocation with the selected location. The view model then updates state, which
 * recomposes the screen. Two previews build the view model with fixed state: one with a filled
 * list and one with an empty list.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.charger

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.ChargerLocation
import lt.solvilor.app.data.ObjectData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.features.smartCharging.components.ChargerLocationRadio
import lt.solvilor.app.features.smartCharging.components.ChargerName
import lt.solvilor.app.ui.common.loading.LoadingContainer

@Composable
fun ChargerLocationsSetupScreen(viewModel: ChargerLocationsSetupViewModel, onBack: (() -> Unit)? = null) {
	val state by viewModel.state.collectAsState()
	// The initial value of false means no overlay shows before the flow first emits.
	val isBusy by viewModel.isBusy.collectAsState(initial = false)
	// The overlay is hidden while state.isRefreshing is true, so a refresh does not also cover the
	// screen.
	LoadingContainer(
		isLoading = isBusy && !state.isRefreshing,
		modifier = Modifier.fillMaxSize(),
	) {
		// Keyed on onBack so the lambda stays stable across recompositions. A null onBack makes
		// the back action do nothing.
		val onBackAction = remember<() -> Unit>(onBack) { { onBack?.invoke() } }
		val titleText = stringResource(R.string.smart_charging_charger_location)
		val titleContent = @Composable {
			// Copied into a local val so the null check can smart-cast it.
			val deviceData = state.deviceData
			if(deviceData != null) {
				ChargerName(
					name = deviceData.formattedName,
				)
			}
		}
		val footerContent: @Composable ColumnScope.(ScrollState) -> Unit = {
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 20.dp)
					.padding(bottom = 40.dp),
			) {
				val buttonText = stringResource(R.string.action_next)
				// The button stays disabled until a location is picked
				val buttonIsDisabled = state.selectedLocation == null
				// Keyed on state so the lambda reads the current selection. It is rebuilt every
				// time state changes.
				val onButtonClick = remember(state, viewModel) {
					{
						val selectedLocation = state.selectedLocation
						// Checked again here even though the button is disabled when nothing is
						// selected.
						if(selectedLocation != null) {
							viewModel.sendEvent(ChargerLocationsSetupEvent.AssignLocation(selectedLocation))
						}
					}
				}
				AppButton(
					modifier = Modifier
						.fillMaxWidth()
						.padding(top = 32.dp),
					text = buttonText,
					type = AppButtonType.Primary,
					size = AppButtonSize.Large,
					isDisabled = buttonIsDisabled,
					onClick = onButtonClick,
				)
			}
		}
		val contentContainer: @Composable ColumnScope.(ScrollState) -> Unit = {
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 20.dp)
					.padding(bottom = 40.dp),
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				// Null renders an empty column. An empty list shows the pin image and the
				// empty-state text. Any other list renders one radio per location.
				val locations = state.objectsLocations
				if(locations != null) {
					if(locations.isEmpty()) {
						Spacer(modifier = Modifier.height(80.dp))
						Image(
							modifier = Modifier
								.fillMaxWidth()
								.height(80.dp),
							painter = painterResource(R.drawable.img_pin),
							contentDescription = null
						)
						AppText(
							modifier = Modifier
								.width(224.dp)
								.padding(top = 16.dp),
							text = stringResource(R.string.smart_charging_charger_locations_empty_desc),
							font = AppFont.bodyLarge,
							align = TextAlign.Center,
						)
					} else {
						AppText(
							text = stringResource(R.string.smart_charging_charger_location_desc),
							font = AppFont.bodyLarge,
							color = AppColor.Text.primary,
						)
						Spacer(modifier = Modifier.height(32.dp))
						AppElevation(
							elevation = 0.dp
						) {
							Column(
								modifier = Modifier.padding(vertical = 8.dp),
								verticalArrangement = Arrangement.spacedBy(8.dp),
							) {
								// A divider goes only before items after the first, so three
								// locations get two dividers.
								locations.forEachIndexed { index, location ->
									if(index > 0) {
										AppDivider(padding = 16.dp)
									}
									// A radio is marked selected when its location is equal (==)
									// to state.selectedLocation.
									ChargerLocationRadio(
										title = location.formatNameTitle(),
										address = location.`object`.address,
										isSelected = location == state.selectedLocation,
										onClick = remember(viewModel, location) { { viewModel.sendEvent(ChargerLocationsSetupEvent.SelectLocation(location)) } },
									)
								}
							}
						}
					}
				}
			}
		}
		AppNewTopNavigation(
			title = titleText,
			subtitleContent = titleContent,
			bottomContent = footerContent,
			content = contentContainer,
			onBack = onBackAction,
		)
	}
	// Placed outside LoadingContainer and given the whole view model.
	AppErrorAlert(viewModel)
}

@Composable
@Preview
private fun ChargerViewSetupScreenPreview() {
	// The two sample locations share a name and address and differ only in their ids.
	val state = ChargerLocationsSetupState(
		deviceData = ChargerData(
			id = "0",
			location = ChargerLocation(
				id = "1",
			),
		),
		objectsLocations = listOf(
			UserObjectData(
				id = 0,
				uoid = 0,
				name = "Bustas #1",
				`object` = ObjectData(
					id = 0,
					address = "Example St 1, Sample City",
				)
			),
			UserObjectData(
				id = 1,
				uoid = 1,
				name = "Bustas #1",
				`object` = ObjectData(
					id = 1,
					address = "Example St 1, Sample City",
				)
			),
		),
	)
	// The preview builds a real EnodeRepository.
	val viewModel = ChargerLocationsSetupViewModel(
		deviceId = "0",
		initialState = state,
		enodeRepository = EnodeRepository(),
	)
	ChargerLocationsSetupScreen(viewModel)
}

@Composable
@Preview
private fun ChargerViewSetupScreenEmptyPreview() {
	// The empty list takes the empty-state branch with the pin image.
	val state = ChargerLocationsSetupState(
		deviceData = ChargerData(
			id = "0",
		),
		objectsLocations = listOf(
		),
	)
	val viewModel = ChargerLocationsSetupViewModel(
		deviceId = "0",
		initialState = state,
		enodeRepository = EnodeRepository(),
	)
	ChargerLocationsSetupScreen(viewModel)
}
