/*
 * Shows an Android notification for each incoming Firebase push message and hands the same message
 * to PushNotificationRepository. The dependencies are injected in init, so they are ready before
 * any callback runs. onMessageReceived builds and posts the notification first, including any link
 * buttons from the message's "actions" JSON. It then publishes the message on a background IO
 * coroutine. After posting, sendNotification tells the backend service which message group was
 * received.
 */
package lt.solvilor.app.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.PNActionData
import lt.solvilor.app.data.repository.PushNotificationRepository
import lt.solvilor.app.ui.MainActivity

class MessagingService : FirebaseMessagingService() {
    @Inject lateinit var mPrefs: Prefs
    @Inject lateinit var pushRepo: PushNotificationRepository

    init {
        // Injection runs at construction, before onNewToken or onMessageReceived can touch mPrefs
        // or pushRepo.
        App.component.inject(this)
    }

    override fun onNewToken(token: String) {
        mPrefs.fcmToken = token
        super.onNewToken(token)
    }

    /**
     * Publishing happens even when sendNotification returns early, because it does not depend on
     * the group id.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        sendNotification(message)
        // A new IO scope is created per message, so onMessageReceived returns without waiting for
        // publish.
        CoroutineScope(Dispatchers.IO).launch {
            pushRepo.publish(message)
        }
    }

    private fun sendNotification(message: RemoteMessage) {
        val actionsJson = message.data["actions"]
        // The channel from the notification payload wins, and the string resource is the fallback.
        val channelId = message.notification?.channelId ?: getString(R.string.eso_notification_channel_id)
        val messageGroupIdStr = message.data["message_group_id"]
        // Without a numeric group id, no notification is shown and nothing is marked as received:
        // "42" gives 42, while "abc" or a missing key returns here.
        val messageGroupId = messageGroupIdStr?.toIntOrNull() ?: return

        val actionIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("from_notification", true)
            putExtra("deeplink", "energysmart://messages/message/$messageGroupId")
            // The action includes the group id, so PendingIntents for groups 42 and 43 stay
            // distinct even with the shared request code 0. A repeat for group 42 reuses its
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
            action = "energysmart://messages/message/$messageGroupId"
        }

        val pActionIntent = PendingIntent.getActivity(this, 0/*id*/, actionIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ico_icon)
            .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            .setContentTitle(message.notification?.title ?: message.data["title"])
            .setContentText(message.notification?.body ?: message.data["body"])
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.notification?.body ?: message.data["body"]))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pActionIntent)

        if (actionsJson != null) {
            try {
                // If decoding fails, the exception is caught below before any button is added, and
                // the notification is still posted without buttons.
                val actionsData = Json.decodeFromString<Array<PNActionData>>(actionsJson)
                actionsData.forEach {
                    val intent: Intent
                    val flags: Int
                    // Actions starting with "http" open the URI through ACTION_VIEW. Any other
                    // value is passed to MainActivity as both intent action and deeplink extra.
                    if (it.action?.startsWith("http") == true) {
                        intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(it.action)
                        }
                        flags = PendingIntent.FLAG_IMMUTABLE
                    } else {
                        intent = Intent(this, MainActivity::class.java).apply {
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            action = it.action
                            putExtra("deeplink", it.action)
                        }
                        flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    }
                    intent.putExtra("from_notification_link", true)

                    val pIntent = PendingIntent.getActivity(this, 0/*id*/, intent, flags)
                    // Icon 0 gives the button no icon, only the action's name.
                    notificationBuilder.addAction(
                        0,
                        it.name, pIntent
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Using the group id as the notification id makes a newer message in the same group
        // replace the shown one.
        notificationManager.notify(messageGroupId, notificationBuilder.build())
        App.component.backendService().doMarkAsReceivedByGroup(messageGroupId)
    }
}
