package lt.solvilor.app.data.repository

import androidx.lifecycle.ViewModelProvider
import lt.solvilor.app.BackendTest
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.messageArea

/** Job 22: the unread badge and the message of a push. */
class PushNotificationRepositoryTest : BackendTest() {

    @Test
    fun theBadgeFollowsTheServersUnreadMessages() {
        val run = launch(token = "token-jonas")
        run.settle(3000)
        val model = ViewModelProvider(run.current as MainActivity)[MainViewModel::class.java]
        assertEquals(true, model.showRedDot.value)
        val jonas = backend.state.user("jonas@example.lt")!!
        backend.state.messageArea().of(jonas).forEach { it.readAt = "2025-03-05 10:00:00" }
        org.robolectric.Robolectric.setupService(lt.solvilor.app.service.MessagingService::class.java).onMessageReceived(com.google.firebase.messaging.RemoteMessage(android.os.Bundle()))
        run.settle(2000)
        assertEquals(false, model.showRedDot.value)
    }

    @Test
    fun theLinkOfAPushOpensItsMessage() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://messages/message/501"))
        run.settle(3000)
        println("STARTED " + run.started + " " + run.texts())
        assertEquals("NotificationsActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().toString(), "Rytoj pigesnė elektra" in run.texts())
    }
}
