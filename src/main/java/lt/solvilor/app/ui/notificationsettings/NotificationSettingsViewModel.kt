/*
 * Holds notification settings for a settings screen and writes each switch change both locally and
 * to the backend. update() reads the notification groups from app settings, marks subgroups whose
 * ids are in bellChangeNotificationIds as navigable, and publishes them through state. The UI
 * reads switch values with getPref and isEnabled, and reports changes through toggleClick, which
 * calls saveFlag.
 */
package lt.solvilor.app.ui.notificationsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.utilities.PriceNotificationKeyBuilder
import lt.solvilor.app.data.NotificationGroup
import lt.solvilor.app.data.SubGroup
import lt.solvilor.app.ui.notificationsettings.smartCharging.data.SmartChargingNotificationChannels

class NotificationSettingsViewModel(initialState: NotificationSettingsState = NotificationSettingsState()) :
    ComposableBaseViewModel() {
    private val _state = MutableStateFlow(initialState)

    val state: StateFlow<NotificationSettingsState> = _state

    // Subgroups that open their own settings screen instead of a plain toggle
    val bellChangeNotificationIds = setOf(
        "NORDPOOL_PRICE_CHANGES",
        "SMART_CHARGING"
    )

    /**
     * Push keys in this set show as disabled through isEnabled.
     */
    val disabledItemKeys = setOf(
        "SYSTEM_SYSTEM_PUSH"
    )


    fun update() {
        // Nothing happens when mPrefs is null. The navigable flag is set on the stored subgroup
        // objects themselves before they are published.
        mPrefs?.let { prefs ->
            val settings = prefs.appSettings
            val groups = settings?.notifications_groups ?: emptyList()

            groups.forEach { group ->
                group.subgroups?.forEach { subgroup ->
                    subgroup.navigatable = isNavigable(subgroup.id ?: "")
                }
            }

            // Passes groups as the first constructor argument of the state copy and keeps the
            // other fields.
            _state.value = _state.value.copy(groups)
        }
    }

    fun toggleClick(group: NotificationGroup, subGroup: SubGroup, toggle: Boolean) {
        // A group or subgroup without an id is ignored and nothing is saved.
        val groupId = group.id ?: return
        val subId = subGroup.id ?: return
        viewModelScope.launch {
            val key = PriceNotificationKeyBuilder.getPushKey(groupId, subId)
            saveFlag(key, toggle)
            if (subId in bellChangeNotificationIds) {
            }
        }
    }

    fun isEnabled(group: NotificationGroup, subGroup: SubGroup): Boolean {
        val groupId = group.id ?: return false
        val subId = subGroup.id ?: return false
        val key = PriceNotificationKeyBuilder.getPushKey(groupId, subId)
        return key !in disabledItemKeys
    }

    fun getPref(groupId: String?, subGroupId: String?): Boolean {
        if (groupId == null || subGroupId == null) return false

        // NORDPOOL_PRICE_CHANGES and SMART_CHARGING are not read from their own push key but from
        // the keys checked in isPriceChangeOn.
        if (subGroupId in bellChangeNotificationIds) {
            return isPriceChangeOn(groupId, subGroupId)
        }

        val key = PriceNotificationKeyBuilder.getPushKey(groupId, subGroupId)

        return isOn(key)
    }

    suspend fun saveFlag(key: String, flag: Boolean) {
        // The local write is skipped when mPrefs is null, but the backend call still runs. The
        // flag is sent as "1" or "0".
        mPrefs?.requireUserData()?.setSettingBool(key, flag)
        doSaveFlag(key, flag)
    }

    private suspend fun doSaveFlag(key: String, flag: Boolean) {
        loadData<Unit>(backendCall = {
            mBackendService?.doUserSettingsSave(key, if (flag) "1" else "0")
        })
    }

    private fun isOn(key: String): Boolean {
        return mPrefs?.requireUserData()?.getBoolSetting(key) ?: false
    }

    private fun isPriceChangeOn(groupId: String, notificationId: String): Boolean {
        val priceKeyBuilder = PriceNotificationKeyBuilder(groupId, notificationId)

        if (notificationId == "NORDPOOL_PRICE_CHANGES") {
            val key = priceKeyBuilder.enableHigherPriceKey
            val key2 = priceKeyBuilder.enableLowerPriceKey
            // The price-change switch reads as on if either the higher-price or the lower-price
            // alert is on.
            return (isOn(key) || isOn(key2))
        }

        if (notificationId == "SMART_CHARGING") {
            val key = SmartChargingNotificationChannels.SMART_CHARGING_PUSH_SYSTEM.rootSettingsKey
            return isOn(key)
        }

        // Any id other than the two above reads as off.
        return false
    }

    private fun isNavigable(id: String): Boolean {
        return id in bellChangeNotificationIds
    }
}
