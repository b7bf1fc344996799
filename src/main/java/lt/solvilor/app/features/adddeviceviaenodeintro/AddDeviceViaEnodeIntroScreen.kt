/*
 * Shows the intro step for linking a device through Enode. It chooses the title, description,
 * illustration and button label from the device type in the view model's state, and passes
 * view-model effects on to the caller's callbacks. The screen collects the state and the busy
 * flag, wraps everything in a loading container, and sends one event when the button is tapped.
 * The content builds up to four numbered steps from string keys made from the device type's name
 * at runtime, leaving out any that don't resolve, and BulletRow draws each step as a numbered
 * circle beside its text.
 */
package lt.solvilor.app.features.adddeviceviaenodeintro

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.ObjectData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppNewTopNavigation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.ui.common.loading.LoadingContainer
import lt.fenrenor.extension.localize

@Composable
fun AddDeviceViaEnodeIntroScreen(
    modifier: Modifier = Modifier,
    viewModel: AddDeviceViaEnodeIntroViewModel,
    onNavigateAction: (AddDeviceViaEnodeIntroNavigateAction) -> Unit = {},
    onShowError: (String) -> Unit = {},
    onAdded: () -> Unit = {},
) {
    val state by viewModel.state.collectAsState()
    // The initial value of false keeps the loader hidden until isBusy first emits.
    val isLoading by viewModel.isBusy.collectAsState(initial = false)

    // Keying on Unit starts the collector once when the screen enters composition, so
    // recompositions do not restart it; it is cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is AddDeviceViaEnodeIntroEffect.Navigate -> {
                    // StartLinking is matched by type and passed on whole, while OnAdded is
                    // matched by equality; any other Navigate route does nothing here.
                    if (effect.route is AddDeviceViaEnodeIntroNavigateAction.StartLinking) {
                        onNavigateAction(effect.route)
                    } else if (effect.route == AddDeviceViaEnodeIntroNavigateAction.OnAdded) {
                        // A Navigate(OnAdded) route and the separate OnAdded effect both end in
                        // the same onAdded callback.
                        onAdded()
                    }
                }

                is AddDeviceViaEnodeIntroEffect.ShowError -> {
                    onShowError(effect.message)
                }

                AddDeviceViaEnodeIntroEffect.OnAdded -> {
                    onAdded()
                }
            }
        }
    }

    // Any type that is not HVAC, VEHICLE or CHARGER uses the inverter title.
    val titleString = when (state.deviceType) {
        EnodeVendorType.HVAC -> R.string.add_hvac_title
        EnodeVendorType.VEHICLE -> R.string.add_vehicle_title
        EnodeVendorType.CHARGER -> R.string.add_charger_title
        else -> R.string.add_inverter_title
    }

    // These branches mirror the title mapping above, so a new device type needs a case in both.
    val buttonTitleString = when (state.deviceType) {
        EnodeVendorType.HVAC -> R.string.add_hvac_button_title
        EnodeVendorType.VEHICLE -> R.string.add_vehicle_button_title
        EnodeVendorType.CHARGER -> R.string.add_charger_button_title
        else -> R.string.add_inverter_button_title
    }

    LoadingContainer(
        isLoading = isLoading,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The subtitle is omitted when userObject is null. The button only sends AddDeviceTapped,
        // and any outcome comes back through the effects collected above.
        AppNewTopNavigation(
            title = stringResource(id = titleString),
            subtitle = state.userObject?.formatNameTitle(),
            content = { AddDeviceViaEnodeIntroContent(deviceType = state.deviceType) },
            bottomContent = {
                AppButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                        .padding(horizontal = 20.dp),
                    text = stringResource(buttonTitleString),
                    type = AppButtonType.Primary,
                    size = AppButtonSize.Large,
                    onClick = { viewModel.onEvent(AddDeviceViaEnodeIntroEvent.AddDeviceTapped) }
                )
            }
        )
    }
}

@Composable
fun AddDeviceViaEnodeIntroContent(deviceType: EnodeVendorType) {
    // CHARGER has no description, so the null skips the heading text under the image.
    val title: Int? = when (deviceType) {
        EnodeVendorType.HVAC -> R.string.add_hvac_description
        EnodeVendorType.VEHICLE -> R.string.add_vehicle_description
        EnodeVendorType.CHARGER -> null
        else -> R.string.add_inverter_description
    }

    // Collect bullet points: add_xyz_bullet_point_1..4
    val bullets = mutableListOf<String>()
    // The context is read here because localize resolves the string keys built below against it.
    val ctx = LocalContext.current
    for (i in 1..4) {
        // The whole key is lowercased, so the uppercase enum name fits resource naming; for
        // example, HVAC with i = 2 gives "add_hvac_bullet_point_2".
        val key = "add_${deviceType.name}_bullet_point_$i".lowercase()
        val value = key.localize(ctx)
        // skip if empty or if the key itself came back (string missing)
        if (value.isNotEmpty() && value != key) bullets.add(value)
    }

    // Every type not listed falls back to the inverter illustration, the same way the title does.
    val image = when (deviceType) {
        EnodeVendorType.HVAC -> AppImage.imgHomeHvacWithBackground.painter()
        EnodeVendorType.VEHICLE -> AppImage.imgVehicleWithBackground.painter()
        EnodeVendorType.CHARGER -> AppImage.imgChargerWithBackground.painter()
        else -> AppImage.imgHomeInverterWithBackground.painter()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.dp, end = 40.dp, top = 24.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is decorative and has no content description.
            Image(painter = image, contentDescription = null)

            title?.let {
                AppText(
                    modifier = Modifier.padding(top = 16.dp),
                    text = stringResource(id = it),
                    font = AppFont.headingMedium,
                    color = AppColor.Text.primary,
                    alignment = TextAlign.Center
                )
            }
        }

        // This fixed 32dp gap stays even when the charger case shows no description.
        Spacer(Modifier.height(32.dp))

        // Numbered bullet points (1, 2, 3, ...)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // spacedBy adds 24dp only between rows, so an empty bullets list renders nothing and
            // adds no height.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Numbers come from list position, not from the key suffix: if point_2 is missing,
                // point_3 is shown as 2.
                bullets.forEachIndexed { idx, text ->
                    BulletRow(
                        number = idx + 1,
                        text = text
                    )
                }
            }
        }
    }
}

@Composable
private fun BulletRow(number: Int, text: String) {
    // Top alignment and the 4dp spacer below keep the first line of text level with the 32dp
    // circle, even when the text wraps to several lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // Circle with order number
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(color = AppColor.Primary.deepBlue, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The number is drawn in white on the deep blue circle.
            AppText(
                text = number.toString(),
                color = AppColor.Neutrals.white,
                font = AppFont.labelLarge
            )
        }

        // This 12dp gap separates the circle from the text column.
        Spacer(Modifier.width(12.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // This spacer nudges the text down so its first line lines up with the centre of the
            // number.
            Spacer(Modifier.height(4.dp))
            AppText(
                color = AppColor.Text.primary,
                font = AppFont.bodyLarge,
                text = text,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AddDeviceViaEnodeIntroScreenPreview() {
    // The view model is built directly with placeholder ids, and the screen's callbacks keep their
    // no-op defaults, so any effects emitted in the preview go nowhere.
    val model = AddDeviceViaEnodeIntroViewModel(
        deviceType = EnodeVendorType.CHARGER,
        uoid = 0,
        redirectUri = "",
        initialState = AddDeviceViaEnodeIntroState(
            userObject = UserObjectData(
                0,
                0,
                `object` = ObjectData(id = 0, address = "Sample street 1, Sampletown")
            )
        )
    )
    // Only the view model is passed, so the modifier and every callback use their defaults.
    AddDeviceViaEnodeIntroScreen(viewModel = model)
}
