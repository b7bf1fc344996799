package lt.solvilor.app.service

import android.app.NotificationManager
import android.content.Context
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

/** Job 23: a push shows a notification whose tap opens the message. */
class MessagingServiceTest : BackendTest() {

    @Test
    fun aPushShowsANotificationWhoseTapOpensTheMessage() {
        val run = launch(token = "token-jonas")
        run.settle(2000)
        val push = Bundle().apply {
            putString("message_group_id", "501")
            putString("title", "Rytoj pigesnė elektra")
            putString("body", "Nuo 2 iki 5 val. kaina mažiausia.")
            putString("actions", """[{"name": "Žiūrėti kainas", "action": "energysmart://prices/tomorrow"}]""")
        }
        Robolectric.setupService(MessagingService::class.java).onMessageReceived(RemoteMessage(push))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(501)
        assertNotNull(notification)
        println("NOTIF " + shadowOf(notification).contentTitle + " / " + shadowOf(notification).contentText + " / " + notification.actions?.map { it.title })
        val jonas = backend.state.user("jonas@example.lt")!!
        assertNotNull(backend.state.messageArea().of(jonas).first { it.group == 501 }.receivedAt)
        notification.contentIntent.send()
        run.settle(3000)
        println("STARTED " + run.started + " " + run.texts())
        assertEquals("NotificationsActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().toString(), "Rytoj pigesnė elektra" in run.texts())
    }
}
