/*
 * Drives the push service under Robolectric and checks the outcome on the stub backend. receive
 * wraps key/value pairs in a RemoteMessage, hands it to a freshly set-up MessagingService and
 * returns the newest notification that the shadow NotificationManager recorded. The first test
 * checks the notification's title and text, the server-side receipt of group 501, and that tapping
 * the notification opens NotificationsActivity with the message's full text. The second test
 * checks that an actions JSON array becomes buttons with their own intents. It then checks that a
 * token passed to onNewToken reaches the server on the next signed-in launch.
 */
package lt.solvilor.app.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import lt.solvilor.app.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.messageArea

/** A push shows a notification whose tap opens the message; its buttons; the device token. */
class MessagingServiceTest : BackendTest() {

    /**
     * Each call sets up a new service instance, and every pair becomes a string extra in the
     * bundle. It returns null when nothing was posted, so callers use !! to fail at once.
     */
    private fun receive(vararg data: Pair<String, String>): Notification? {
        Robolectric.setupService(MessagingService::class.java)
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // allNotifications keeps every notification posted in the test, so the last one is the one
        // this message produced.
        return shadowOf(manager).allNotifications.lastOrNull()
    }

    @Test
    fun aPushShowsANotificationWhoseTapOpensTheMessage() {
        // A signed-in run is open before the push arrives, and the receivedAt check below depends
        // on that.
        val run = launch(token = "token-jonas")
        run.settle(3000)
        val notification = receive("message_group_id" to "501", "title" to "Rytoj pigesnė elektra", "body" to "Nuo 2 iki 5 val. kaina mažiausia.")!!
        assertEquals("Rytoj pigesnė elektra", shadowOf(notification).contentTitle)
        assertEquals("Nuo 2 iki 5 val. kaina mažiausia.", shadowOf(notification).contentText)
        val jonas = backend.state.user("jonas@example.lt")!!
        // A non-null receivedAt on group 501 shows that the service reported the receipt to the
        // server.
        assertNotNull(backend.state.messageArea().of(jonas).first { it.group == 501 }.receivedAt)

        // send() fires the tap's PendingIntent. Settling lets the opened activity load the
        // message, whose full text differs from the notification body.
        notification.contentIntent.send()
        run.settle(3000)
        assertEquals("NotificationsActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().toString(), "Rytoj nuo 2 iki 5 val. elektros kaina bus mažiausia per parą." in run.texts())
    }

    @Test
    fun theButtonsOpenTheirLinksAndANewTokenReachesTheServer() {
        val notification = receive("message_group_id" to "501", "title" to "Rytoj pigesnė elektra", "actions" to
            """[{"name": "Kainos", "action": "energysmart://prices/tomorrow"}, {"name": "Plačiau", "action": "https://help.example/kainos"}]""")!!
        // savedIntent is the Intent inside each button's PendingIntent, in the order of the JSON
        // array. The custom-scheme link goes to MainActivity as a deeplink extra, and the https
        // link becomes a plain ACTION_VIEW.
        val (app, web) = notification.actions.map { shadowOf(it.actionIntent).savedIntent }
        assertEquals(listOf("Kainos", "Plačiau"), notification.actions.map { it.title.toString() })
        assertEquals("energysmart://prices/tomorrow", app.getStringExtra("deeplink"))
        assertEquals("MainActivity", app.component?.className?.substringAfterLast('.'))
        assertEquals(Intent.ACTION_VIEW to "https://help.example/kainos", web.action to web.dataString)

        // The token arrives while no run is open. The signed-in launch that follows is what stores
        // it as the user's fcmToken.
        Robolectric.setupService(MessagingService::class.java).onNewToken("fcm-1")
        launch(token = "token-jonas").settle(3000)
        assertEquals("fcm-1", backend.state.user("jonas@example.lt")!!.fcmToken)
    }
}
