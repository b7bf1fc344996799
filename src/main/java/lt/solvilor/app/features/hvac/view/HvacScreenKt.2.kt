package lt.solvilor.app.features.hvac.view

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.widget.WidgetListSection

// Body of the screen's main content: a loading view on first load, otherwise the
// thermostat controls, the schedule card and the link widgets.
@Composable
private fun ColumnScope.HvacScreenContent(
    stateHolder: State<HvacState>,
    model: HvacViewModel,
    context: Context,
    modeSetState: State<ModeSetState>,
    flagState: MutableState<Boolean>,
    scrollState: ScrollState,
) {
    val state = hvacStateOf(stateHolder)

    // On first load only the hourglass placeholder is shown, and none of the controls below are
    // built.
    if (state.isFirstLoad) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 68.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(78.dp))
            Image(painter = painterResource(R.drawable.img_hourglass), contentDescription = null)
            AppText(
                text = stringResource(R.string.hvac_fetching_data_info),
                style = AppFont.bodyMedium,
                color = AppColor.Text.primary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(40.dp))
        }
    } else {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tapping the current temperature only sets flagState to true; the same
                // formatTemperature is passed to the gauge so both show values alike.
                HvacCurrentTemperatureView(
                    value = state.currentTemperature,
                    format = { formatTemperature(it) },
                    onClick = { setFlag(flagState, true) },
                )

                if (state.isTurnOffVisible) {
                    // The button looks selected whenever any mode other than Off is active, so it
                    // doubles as an indicator that the thermostat is running.
                    val isManual = state.currentMode != ThermostatMode.Off
                    // This button and the mode picker are both gated on the same allowChange()
                    // check, so neither can send a change while the other is blocked.
                    AppIconButton(
                        icon = AppIcons.Misc.powerOnOff,
                        contentDescription = "",
                        type = if (isManual) AppIconButtonType.Selected else AppIconButtonType.Elevated,
                        size = AppIconButtonSize.Small,
                        disabled = !modeSetStateOf(modeSetState).allowChange(),
                        onClick = remember(stateHolder, modeSetState, model) {
                            { turnOffClicked(model, modeSetState, stateHolder) }
                        }
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            HvacTemperatureGauge(
                state = state,
                model = model,
                format = { formatTemperature(it) },
            )

            Spacer(Modifier.height(48.dp))

            HvacLastUpdatedView(at = state.lastUpdatedAt)

            // Mode selector, shown only when more than one mode is available.
            if (state.modesToDisplay.size > 1) {
                // This spacer sits inside the condition so the gap disappears together with the
                // picker.
                Spacer(Modifier.height(40.dp))
                ThermostatModePicker(
                    mode = state.currentMode,
                    modes = state.modesToDisplay,
                    disabled = state.modesToDisable,
                    onSelect = remember(model) { { mode -> model.sendEvent(HvacEvent.WorkModeChanged(mode)) } },
                    enabled = modeSetStateOf(modeSetState).allowChange(),
                )
            }

            Spacer(Modifier.height(40.dp))

            HvacScheduleCard()

            Spacer(Modifier.height(20.dp))

            // The screen name is passed as a fixed string, so this list is the same on every load
            // of this screen.
            WidgetListSection(
                screenName = "home_hvac",
                onLinkClicked = remember(model, context) {
                    { link: Link -> onLinkClicked(model, context, link) }
                },
            )
        }
    }
}
