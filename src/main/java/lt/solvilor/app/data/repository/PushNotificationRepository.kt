/*
 * Passes Firebase push messages to collectors through a shared flow with no replay. publish
 * suspends until every current subscriber has received the message, and a message published with
 * no subscribers is lost.
 */
package lt.solvilor.app.data.repository

import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class PushNotificationRepository @Inject constructor() {

    private val _pushEvents = MutableSharedFlow<RemoteMessage>()
    val pushEvents: SharedFlow<RemoteMessage> = _pushEvents.asSharedFlow()

    suspend fun publish(message: RemoteMessage) {
        _pushEvents.emit(message)
    }
}
