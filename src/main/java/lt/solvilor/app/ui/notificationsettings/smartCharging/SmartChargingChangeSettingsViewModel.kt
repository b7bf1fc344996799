/*
 * Keeps the on/off state of each smart-charging notification channel and saves changes to the
 * backend. Init seeds the state from stored user settings. A ToggleChannel event first saves the
 * flag remotely. Only when that call yields a value is the flag written to local preferences and
 * the state flow. The channel's root flag is then saved, computed from the local start and end
 * flags.
 */
package lt.solvilor.app.ui.notificationsettings.smartCharging

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.ui.notificationsettings.smartCharging.data.SmartChargingNotificationChannels

class SmartChargingChangeSettingsViewModel : ComposableBaseViewModel() {
    private val _state = MutableStateFlow(SmartChargingChangeState())
    val state: StateFlow<SmartChargingChangeState> = _state

    init {
        // Every channel gets its stored value or initiallyChecked; without user data the map stays
        // empty.
        mPrefs?.requireUserData()?.also { userData ->
            _state.update {
                it.copy(
                    flags = SmartChargingNotificationChannels.entries.associateWith { option ->
                        userData.getBoolSetting(option.settingsKey) ?: option.initiallyChecked
                    }
                )
            }
        }
    }

    fun sendEvent(event: SmartChargingChangeSettingsEvent) {
        when (event) {
            is SmartChargingChangeSettingsEvent.ToggleChannel -> {
                viewModelScope.launch {
                    loadData(backendCall = { saveFlag(event.channel.settingsKey, event.enable) },
                             mapper = { it.data as? String }
                    )?.also { updatedFlag ->
                        mPrefs?.requireUserData()?.setSettingBool(event.channel.settingsKey, event.enable)
                        // Adding the pair replaces only this channel's entry, building a new map
                        // so the state flow emits.
                        _state.update { it.copy(flags = it.flags + (event.channel to event.enable)) }

                        mPrefs?.requireUserData()?.also { userData ->
                            // The root flag stays on while at least one of the channels is enabled
                            val isOneOfChannelsEnabled = userData.getBoolSetting(SmartChargingNotificationChannels.SMART_CHARGING_PUSH_STARTS.settingsKey) == true
                                                         || userData.getBoolSetting(SmartChargingNotificationChannels.SMART_CHARGING_PUSH_ENDS.settingsKey) == true
                            // Reads the local flags after the write above, so the new value
                            // counts; for example, turning starts off while ends is on still saves
                            // the root flag as on.
                            loadData<Unit>({ saveFlag(event.channel.rootSettingsKey, isOneOfChannelsEnabled) }, false)
                        }
                    }
                }
            }
        }
    }

    private fun saveFlag(key: String, value: Boolean): BaseApi.ApiResponse? {
        // Sends "1" for true and "0" for false; yields null when there is no backend service.
        return mBackendService?.doUserSettingsSave(key, if (value) "1" else "0")
    }
}
