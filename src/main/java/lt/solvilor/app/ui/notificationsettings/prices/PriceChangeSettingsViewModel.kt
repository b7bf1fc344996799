/*
 * Holds the price-change notification settings screen in one StateFlow and copies every user
 * change to both the local user preferences and the backend. On creation it loads the checkbox
 * items, price thresholds and toggles from preferences, then writes the toggle flags back. UI
 * callbacks replace the state with modified copies. Each stored setting goes through the saveFlag
 * overloads, which write locally first and then launch the backend save. The price modal needs
 * onEditClick to record the card type before onSaveClick reads it.
 */
package lt.solvilor.app.ui.notificationsettings.prices

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.ui.notificationsettings.components.PriceSettingCardType
import lt.solvilor.app.ui.notificationsettings.components.getCheckBoxItems

class PriceChangeSettingsViewModel : BaseViewModel() {

    private val _state = MutableStateFlow(PriceChangeState())
    val state: StateFlow<PriceChangeState> = _state
    private var flagSaveStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    init {
        _state.value = PriceChangeState(checkBoxItems = getCheckBoxItems(mPrefs))
        // Must run before updateNotificationCheckList, which reads the toggles from state;
        // otherwise both toggles would be saved as false from the state defaults.
        updateLowHighPrices()
        updateNotificationCheckList()
    }

    fun checkBoxClick(index: Int) {
        val currentState = _state.value
        // Example: with items checked as [true, false, false], clicking index 0 opens the error
        // dialog, while clicking index 1 checks it.
        val selectedNotificationsCount = currentState.checkBoxItems.count { it.checked }
        // The last checked option cannot be unchecked; show the error dialog instead.
        if (currentState.checkBoxItems[index].checked && selectedNotificationsCount == 1) {
            updateDialogVisibility(true)
        } else {
            toggleCheckBox(index)
        }
    }

    fun onToggleClick(type: PriceSettingCardType, checked: Boolean) {
        if (type == PriceSettingCardType.HighPrice) {
            _state.value = _state.value.copy(highPriceToggleChecked = checked)
        } else {
            _state.value = _state.value.copy(lowPriceToggleChecked = checked)
        }
        // Saves both toggles plus the master flag, which is on when either toggle is on.
        updateNotificationCheckList()
    }

    fun onEditClick(type: PriceSettingCardType) {
        updatePriceModalVisibility(true)
        _state.value = _state.value.copy(priceChangeModalType = type)
    }

    fun onDismissModalClick() {
        dismissPriceModal()
    }

    fun onDismissClick() {
        updateDialogVisibility(false)
    }

    fun onSaveClick(price: Int) {
        val currentState = _state.value
        // Without a type set by onEditClick, the price is dropped and the modal stays open.
        val type = currentState.priceChangeModalType ?: return

        when (type) {
            PriceSettingCardType.HighPrice -> {
                saveFlag("INFO_NORDPOOL_PRICE_CHANGES_PUSH_HIGHER_PRICE", price)
            }

            PriceSettingCardType.LowPrice -> {
                saveFlag("INFO_NORDPOOL_PRICE_CHANGES_PUSH_LOWER_PRICE", price)
            }
        }
        // Re-reads the thresholds from preferences, so the state shows the value that was just
        // stored.
        updateLowHighPrices()
        dismissPriceModal()
    }

    private fun dismissPriceModal() {
        updatePriceModalVisibility(false)
        _state.value = _state.value.copy(priceChangeModalType = null)
    }

    private fun updateNotificationCheckList() {
        val currentState = _state.value
        val isHighPriceToggleChecked = currentState.highPriceToggleChecked
        val isLowPriceToggleChecked = currentState.lowPriceToggleChecked
        val areNotificationOptionsEnabled = isHighPriceToggleChecked || isLowPriceToggleChecked

        saveFlag("INFO_NORDPOOL_PRICE_CHANGES_PUSH_HIGHER_THAN", isHighPriceToggleChecked)
        saveFlag("INFO_NORDPOOL_PRICE_CHANGES_PUSH_LOWER_THAN", isLowPriceToggleChecked)
        saveFlag(
            "INFO_NORDPOOL_PRICE_CHANGES_PUSH",
            isHighPriceToggleChecked || isLowPriceToggleChecked
        )

        _state.value = _state.value.copy(notificationOptionsEnabled = areNotificationOptionsEnabled)
    }

    /**
     * Writes the setting locally first, so later reads such as updateLowHighPrices see it without
     * waiting for the request, then sends it to the backend as "1" or "0".
     */
    fun saveFlag(key: String, value: Boolean) {
        mPrefs.requireUserData().setSettingBool(key, value)
        doSaveFlag(key, value)
    }


    fun doSaveFlag(key: String, value: Boolean) {
        launchRequest(flagSaveStatus) {
            mBackendService.doUserSettingsSave(key, if (value) "1" else "0")
        }
    }


    /**
     * The integer version stores the value locally, then sends it to the backend as its decimal
     * string, so 20 becomes "20".
     */
    fun saveFlag(key: String, value: Int) {
        mPrefs.requireUserData().setSetting(key, value)
        doSaveFlag(key, value)
    }

    fun doSaveFlag(key: String, value: Int) {
        launchRequest(flagSaveStatus) {
            mBackendService.doUserSettingsSave(key, value.toString())
        }
    }

    private fun toggleCheckBox(index: Int) {
        val currentState = _state.value
        val updatedCheckBoxItems = currentState.checkBoxItems.toMutableList()
        val item = updatedCheckBoxItems[index]
        updatedCheckBoxItems[index] = item.copy(checked = !item.checked)

        // Index 0 maps to the morning flag and 1 to the evening flag; any other index, not only 2,
        // saves the one-hour-before flag. The saved value is the new checked state.
        when (index) {
            0 -> saveFlag("INFO_NORDPOOL_PRICE_CHANGES_PUSH_AT_MORNING", !item.checked)
            1 -> saveFlag("INFO_NORDPOOL_PRICE_CHANGES_PUSH_AT_EVENING", !item.checked)
            else -> saveFlag("INFO_NORDPOOL_PRICE_CHANGES_PUSH_ONE_HOUR_BEFORE", !item.checked)
        }

        _state.value = _state.value.copy(checkBoxItems = updatedCheckBoxItems)
    }

    private fun updateDialogVisibility(isVisible: Boolean) {
        _state.value = _state.value.copy(showCheckBoxErrorDialog = isVisible)
    }

    private fun updatePriceModalVisibility(isVisible: Boolean) {
        _state.value = _state.value.copy(showPriceChangeModal = isVisible)
    }

    private fun updateLowHighPrices() {
        // Missing settings fall back to 20 for the high threshold, 5 for the low one and off for
        // both toggles.
        val highPrice = mPrefs.requireUserData().getIntSetting("INFO_NORDPOOL_PRICE_CHANGES_PUSH_HIGHER_PRICE") ?: 20
        val lowPrice = mPrefs.requireUserData().getIntSetting("INFO_NORDPOOL_PRICE_CHANGES_PUSH_LOWER_PRICE") ?: 5
        val highPriceToggleChecked = mPrefs.requireUserData().getBoolSetting("INFO_NORDPOOL_PRICE_CHANGES_PUSH_HIGHER_THAN") ?: false
        val lowPriceToggleChecked = mPrefs.requireUserData().getBoolSetting("INFO_NORDPOOL_PRICE_CHANGES_PUSH_LOWER_THAN") ?: false
        _state.value = _state.value.copy(
            highPriceToggleChecked = highPriceToggleChecked,
            lowPriceToggleChecked = lowPriceToggleChecked,
            lowPrice = lowPrice,
            highPrice = highPrice
        )
    }
}
