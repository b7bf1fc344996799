/*
 * Loads a notifications screen's data: FAQ advices, the notification list and the first "messages"
 * widget. Backend calls go through launchRequest, which reports outcomes on the SingleLiveEvent
 * status fields. Results are kept in plain fields, while the widget goes into the observable
 * state. A successful message load also records the first message's created_at as the last seen
 * message, both on the server and in local user settings.
 */
package lt.solvilor.app.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.Date

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.FaqDataResponse
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.data.NotificationDataResponse
import lt.solvilor.app.data.NotificationResponseAction
import lt.solvilor.app.service.retrofit.RetrofitClient
import lt.solvilor.app.service.retrofit.Widget
import lt.fenrenor.helpers.DateHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsListModel: BaseViewModel() {
    var advicesData: FaqDataResponse? = null
    var notificationsData: NotificationDataResponse? = null

    var status = SingleLiveEvent<BaseApi.ApiResponse>()
    var markAsReadStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var logMessageResponseStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    private val _state = MutableLiveData(NotificationState())
    val state: LiveData<NotificationState> = _state

    init {
        // Injection runs before update() so that nothing issues a request before dependencies are
        // set.
        App.component.inject(this)

        update()
    }

    fun doGetAdvices() {
        launchRequest(status) {
            mBackendService.doGetFaqAdvices().apply {
                if(this is BaseApi.ApiSuccessResponse && this.data is FaqDataResponse) {
                    advicesData = this.data
                }
            }
        }
    }

    fun doGetMessages() {
        launchRequest(status) {
            mBackendService.doGetNotifications().apply {
                if(this is BaseApi.ApiSuccessResponse && this.data is NotificationDataResponse) {
                    notificationsData = this.data
                    // An empty or missing message list gives null here, which saveLastReadMessage
                    // ignores.
                    val data = notificationsData?.messages?.firstOrNull()
                    saveLastReadMessage(data)
                }
            }
        }
    }

    fun markAsRead(notification: NotificationData) {
        if (notification.read_at == null) {
            launchRequest(markAsReadStatus) {
                mBackendService.doMarkAsRead(notification.id)
            }
            // read_at is set as soon as the request is launched, without waiting for its result,
            // so any later call for the same item sends nothing.
            notification.read_at = DateHelper.formatDate(Date(), "yyyy-MM-dd HH:mm:ss")
        }
    }

    fun logMessageResponse(notification: NotificationData, action: NotificationResponseAction) {
        launchRequest(logMessageResponseStatus) {
            mBackendService.doLogMessageResponse(notification, action)
        }
    }

    fun hasData(): Boolean {
        // True only after a successful doGetMessages; a failed load leaves it false.
        return notificationsData != null
    }

    fun update() {
        RetrofitClient.instance.getWidgets("messages").enqueue(object: Callback<List<Widget>> {
            override fun onResponse(call: Call<List<Widget>>, response: Response<List<Widget>>) {
                // An empty or null body sets message to null; other state fields are kept by copy.
                _state.value = _state.value?.copy(message = response.body()?.firstOrNull())
            }
            override fun onFailure(call: Call<List<Widget>>, t: Throwable) {
            }

        })
    }

    private fun saveLastReadMessage(message: NotificationData?) {
        if (message == null) return

        // A null status means no outcome event is posted for this save.
        launchRequest(null) {
            mBackendService.doUserSettingsSave("LAST_SEEN_MESSAGE_CREATED_AT", message.created_at).apply {
                if(this is BaseApi.ApiSuccessResponse) {
                    // The local setting is written only after the server confirms the save,
                    // keeping both values in step.
                    mPrefs.userData?.setSetting("LAST_SEEN_MESSAGE_CREATED_AT", message.created_at)
                }
            }
        }
    }

    companion object {
        val TAG = "NotificationViewModel"
    }
}
