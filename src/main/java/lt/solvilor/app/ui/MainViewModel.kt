/*
 * Holds main-screen UI state as LiveData (a selected index, a navigation flag and a red-dot flag)
 * and wraps backend calls. Each call is handed to launchRequest together with its own
 * SingleLiveEvent. The navigation flag is raised by onGaugeClick and stays true until
 * resetNavigate is called. Settings are requested only when mPrefs reports an update is due, and a
 * successful SettingsData reply is written to mPrefs before the response is returned.
 */
package lt.solvilor.app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.SettingsData

class MainViewModel : BaseViewModel() {
    companion object {
        val TAG = "MainViewModel"
    }

    /**
     * Starts at 0, so the first item counts as selected before any select call; select accepts any
     * index without a range check.
     */
    private val _selectedIndex = MutableLiveData(0)
    val selectedIndex: LiveData<Int> get() = _selectedIndex

    fun select(index: Int) { _selectedIndex.value = index }

    private val _navigateToUsage = MutableLiveData(false)
    val navigateToUsage: LiveData<Boolean> get() = _navigateToUsage
    fun onGaugeClick() { _navigateToUsage.value = true }
    /**
     * Call after handling navigation, since LiveData keeps the last value and a newly attached
     * observer would otherwise see true again.
     */
    fun resetNavigate() { _navigateToUsage.value = false }

    private val _showRedDot = MutableLiveData(false)
    val showRedDot: LiveData<Boolean> get() = _showRedDot
    fun updateRedDot(show: Boolean) { _showRedDot.value = show }

    var repeatConfirmationStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    /**
     * Do request for repeat confirmation
     */
    fun doRepeatConfirmation(email: String) {
        launchRequest(repeatConfirmationStatus) {
            mBackendService.doRepeatConfirmation(email)
        }
    }

    var authStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    /**
     * Do auth request with the stored FCM token
     */
    fun doAuth() {
        launchRequest(authStatus) {
            mBackendService.doAuth(mPrefs.fcmToken)
        }
    }

    var settingsStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    /**
     * Request app settings when an update is due and store them on success.
     */
    fun doGetAppSettings() {
        // When no update is due, no request is made and settingsStatus gets nothing.
        if (mPrefs.shouldUpdayteAppSettings()) launchRequest(settingsStatus) {
            val resp = mBackendService.doGetAppSettings()
            when (resp) {
                is BaseApi.ApiSuccessResponse -> {
                    // A success whose data is not SettingsData is still returned but not stored.
                    if (resp.data is SettingsData) mPrefs.appSettings = resp.data
                }
                else -> {}
            }
            // The response goes back unchanged in every case, whether it was stored or not.
            return@launchRequest resp
        }
    }

    var notificationsStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    /**
     * Fetch all unread notifications
     */
    fun doGetUnreadNotifications() {
        launchRequest(notificationsStatus) {
            mBackendService.doGetUnreadNotifications()
        }
    }

    var notificationStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    /**
     * Fetch notifications of the given group
     */
    fun getNotificationByGroup(group: Int) {
        launchRequest(notificationStatus) {
            mBackendService.doGetNotificationByGroup(group)
        }
    }
}
