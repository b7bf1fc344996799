/*
 * Turns one HvacData record into the HvacRowUi that a list row displays, and it must run in
 * composition because localized text comes through the composable getString callback. map works
 * out reachability, mode and standby once and passes them to the helpers for status text, state
 * icon and icon background, which all use the same precedence: lost connection first, then
 * standby, then the thermostat mode. Missing data does not fail: absent numbers render as "--,-",
 * absent ids and names become empty strings, and a missing mode becomes ThermostatMode.Unknown.
 */
package lt.solvilor.app.features.hvac.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import lt.solvilor.app.R
import lt.solvilor.app.data.EnodeHvacTypeEnum
import lt.solvilor.app.data.HvacData
import lt.solvilor.app.data.HvacTemperatureState
import lt.solvilor.app.data.HvacThermostatState
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.features.hvac.view.ThermostatMode

internal object HvacRowUIMapper {

    private const val DEGREE = "\u00B0"

    @Composable
    fun map(
        hvac: HvacData,
        getString: @Composable (Int, Array<Any>) -> String
    ): HvacRowUi {
        val id = hvac.id.orEmpty()
        val title = hvac.information?.displayName.orEmpty()
        val currentTemperature = hvac.temperatureState?.currentTemperature
        val valueText = "${currentTemperature.toFormattedText()}$DEGREE"
        val unitsText = "C"
        // A null reachability flag counts as unreachable, which gives the lost-connection text,
        // the alert icon and the error state.
        val isReachable = hvac.isReachable ?: false
        // Covers both a missing thermostat state and a missing modeEnum, so either one marks the
        // row as an error below.
        val mode = hvac.thermostatState?.modeEnum ?: ThermostatMode.Unknown
        val stateText = stateTextFor(
            thermostatState = hvac.thermostatState,
            temperatureState = hvac.temperatureState,
            isReachable = isReachable,
            getString = getString
        )
        val isErrorState = !isReachable || mode == ThermostatMode.Unknown
        // Standby needs isActive to be exactly false, so a null activity flag is treated as
        // working.
        val isStandby = mode.isInStandby(hvac.temperatureState?.isActive)
        return HvacRowUi(
            id = id,
            title = title,
            subtitleResId = R.string.hvac_list_current_temperature_title,
            valueText = valueText,
            unitsText = unitsText,
            stateText = stateText,
            isErrorState = isErrorState,
            icon = iconForHvac(hvac),
            stateIcon = stateIconFor(mode, isStandby, isReachable),
            iconBackgroundColor = iconBackgroundColorFor(mode, isStandby, isReachable)
        )
    }

    /**
     * Branch order matters: unreachability hides everything else and standby hides setpoints, so
     * an inactive Heat thermostat reads as standby rather than showing its heat setpoint.
     */
    @Composable
    private fun stateTextFor(
        thermostatState: HvacThermostatState?,
        temperatureState: HvacTemperatureState?,
        isReachable: Boolean,
        getString: @Composable (Int, Array<Any>) -> String
    ): String {
        return when {
            !isReachable -> getString(R.string.hvac_lost_connection_error_title, emptyArray())
            // When the device is reachable but has no thermostat state, the text is just a dash
            // and degree sign, not a localized string.
            thermostatState == null -> "-$DEGREE"
            thermostatState.modeEnum?.isInStandby(temperatureState?.isActive) == true -> {
                getString(R.string.hvac_list_thermostat_state_standby, emptyArray())
            }

            else -> {
                // A null modeEnum reaches the inner when and falls to its else, which gives the
                // unknown-state text.
                val mode = thermostatState.modeEnum
                val heatSetpoint = thermostatState.heatSetpoint.toFormattedText()
                val coolSetpoint = thermostatState.coolSetpoint.toFormattedText()
                when (mode) {
                    ThermostatMode.Unknown -> getString(R.string.hvac_list_thermostat_state_unknown, emptyArray())
                    ThermostatMode.Heat -> getString(
                        R.string.hvac_list_thermostat_state_heat,
                        arrayOf<Any>("$heatSetpoint$DEGREE")
                    )

                    ThermostatMode.Cool -> getString(
                        R.string.hvac_list_thermostat_state_cool,
                        arrayOf<Any>("$coolSetpoint$DEGREE")
                    )

                    ThermostatMode.Auto -> {
                        // Shows the setpoint the thermostat is currently working towards, if any
                        val currentTemperature = temperatureState?.currentTemperature
                        val heatSetpointValue = thermostatState.heatSetpoint
                        val coolSetpointValue = thermostatState.coolSetpoint
                        // Example: current 19.0 with heat 20.0 shows "20.0°", and current 26.0
                        // with cool 24.0 shows "24.0°". Current 22.0 between heat 20.0 and cool
                        // 24.0, or a missing current temperature, shows "--,-°". Heat is tested
                        // first, so it wins if both conditions match.
                        val setpointText = when {
                            currentTemperature != null && heatSetpointValue != null && heatSetpointValue >= currentTemperature -> {
                                "$heatSetpoint$DEGREE"
                            }

                            currentTemperature != null && coolSetpointValue != null && currentTemperature >= coolSetpointValue -> {
                                "$coolSetpoint$DEGREE"
                            }

                            else -> "--,-$DEGREE"
                        }
                        getString(R.string.hvac_list_thermostat_state_auto, arrayOf<Any>(setpointText))
                    }

                    ThermostatMode.Off -> getString(R.string.hvac_list_thermostat_state_off, emptyArray())
                    else -> getString(R.string.hvac_list_thermostat_state_unknown, emptyArray())
                }
            }
        }
    }

    private fun Double?.toFormattedText(): String {
        // Formats with one decimal in the default locale, so 21.46 becomes "21.5" or "21,5"
        // depending on the decimal separator, and null becomes the "--,-" placeholder.
        return this?.let { "%.1f".format(it) } ?: "--,-"
    }

    // An inactive thermostat in a working mode counts as standby
    private fun ThermostatMode.isInStandby(isActive: Boolean?): Boolean {
        // Off and Unknown are never standby, whatever the activity flag, so they keep their own
        // texts and icons.
        return isActive == false && this !in listOf(ThermostatMode.Off, ThermostatMode.Unknown)
    }

    /**
     * AirAir selects the ac icons, and any other type, including null, gets boiler icons. A
     * missing or Unknown mode gives the disabled icon even when the device is reachable, and a
     * null reachability flag also disables it.
     */
    private fun iconForHvac(data: HvacData): AppIcon? {
        val hvacType = data.hvacTypeEnum
        val thermostatMode = data.thermostatState?.modeEnum
        return when (hvacType) {
            EnodeHvacTypeEnum.AirAir -> when {
                thermostatMode == null || thermostatMode == ThermostatMode.Unknown -> AppIcons.acDisabled
                data.isReachable == true -> AppIcons.acWithBg
                else -> AppIcons.acDisabled
            }

            else -> when {
                thermostatMode == null || thermostatMode == ThermostatMode.Unknown -> AppIcons.boilerDisabled
                data.isReachable == true -> AppIcons.boilerWithBg
                else -> AppIcons.boilerDisabled
            }
        }
    }

    private fun iconForType(hvacType: EnodeHvacTypeEnum?, isReachable: Boolean): AppIcon? {
        return when (hvacType) {
            EnodeHvacTypeEnum.AirAir -> if (isReachable) AppIcons.acWithBg else AppIcons.acDisabled
            else -> if (isReachable) AppIcons.boilerWithBg else AppIcons.boilerDisabled
        }
    }

    /**
     * Follows the same precedence as stateTextFor, and an Unknown mode shares the alert icon with
     * an unreachable device.
     */
    private fun stateIconFor(mode: ThermostatMode, isStandby: Boolean, isReachable: Boolean): AppIcon {
        return when {
            !isReachable -> AppIcons.alertTriangle
            isStandby -> AppIcons.Misc.moon
            mode == ThermostatMode.Heat -> AppIcons.Misc.heating
            mode == ThermostatMode.Cool -> AppIcons.Misc.cooling
            mode == ThermostatMode.Auto -> AppIcons.Misc.repeat
            mode == ThermostatMode.Off -> AppIcons.Misc.powerOnOff
            else -> AppIcons.alertTriangle
        }
    }

    /**
     * Unreachable and unknown-mode rows share the same grey, fainter than the grey used for Off,
     * while standby and Auto share one blue.
     */
    private fun iconBackgroundColorFor(mode: ThermostatMode, isStandby: Boolean, isReachable: Boolean): Color {
        return when {
            !isReachable -> AppColor.Neutrals.coolGrey5.copy(alpha = 0.16f)
            isStandby -> AppColor.Primary.brightBlue.copy(alpha = 0.24f)
            mode == ThermostatMode.Heat -> AppColor.Accent.orange.copy(alpha = 0.5f)
            mode == ThermostatMode.Cool -> AppColor.Accent.neutralBlue.copy(alpha = 0.3f)
            mode == ThermostatMode.Auto -> AppColor.Primary.brightBlue.copy(alpha = 0.24f)
            mode == ThermostatMode.Off -> AppColor.Neutrals.coolGrey5.copy(alpha = 0.24f)
            else -> AppColor.Neutrals.coolGrey5.copy(alpha = 0.16f)
        }
    }
}
