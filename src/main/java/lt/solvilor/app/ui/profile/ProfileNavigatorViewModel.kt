/*
 * Saves agreement settings to the backend on the IO dispatcher and copies each value into local
 * user data only after an ApiSuccessResponse, so a failed save leaves local settings unchanged.
 */
package lt.solvilor.app.ui.profile

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel

class ProfileNavigatorViewModel : BaseViewModel() {
    // region Settings
    fun onAgreementResult(key: String, value: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            if (mBackendService.doUserSettingsSave(key, value) is BaseApi.ApiSuccessResponse) {
                mPrefs.requireUserData().setSetting(key, value)
            }
        }
    }

    fun onAgreementResult(key: String, value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Booleans go to the backend as "1" or "0" but are stored locally through
            // setSettingBool.
            if (mBackendService.doUserSettingsSave(key, if (value) "1" else "0") is BaseApi.ApiSuccessResponse) {
                mPrefs.requireUserData().setSettingBool(key, value)
            }
        }
    }
    // endregion
}
