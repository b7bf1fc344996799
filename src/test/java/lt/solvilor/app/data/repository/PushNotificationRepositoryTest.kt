/*
 * Checks the main screen's unread badge, MainViewModel.showRedDot, against the messages the test
 * backend holds. The badge follows the server's unread state, and each push received by
 * MessagingService refreshes it. After the list has been seen, only a newer message raises it
 * again. A push's deeplink extra opens its message and marks it read on the server. Tests edit the
 * backend's message list directly to change what the next refresh reports.
 */
package lt.solvilor.app.data.repository

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.RemoteMessage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.service.MessagingService
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stub.backend.Message
import stub.backend.messageArea

/** The unread badge follows the server and each push; the link of a push opens its message. */
class PushNotificationRepositoryTest : BackendTest() {

    /**
     * The signed-in user's messages in backend state; the list is live, so edits to it change
     * later server answers.
     */
    private fun messages() = backend.state.messageArea().of(backend.state.user("jonas@example.lt")!!)
    /**
     * Reads the badge from MainActivity's view model, so current must be MainActivity when this is
     * read.
     */
    private val AppRun.badge get() = ViewModelProvider(current as MainActivity)[MainViewModel::class.java].showRedDot.value

    /** Lets the app run until the badge shows [shown] (the unread request ends on another thread), for at most 20 s of app time. */
    private fun AppRun.awaitBadge(shown: Boolean): Boolean? {
        settleUntil(20000, 250) { badge == shown }
        // Returns the badge itself rather than a Boolean, so a failed assertion shows whether it
        // was true, false or null.
        return badge
    }

    /**
     * A RemoteMessage built from an empty Bundle carries no data; the tests rely only on its
     * receipt starting a refresh.
     */
    private fun push() = Robolectric.setupService(MessagingService::class.java).onMessageReceived(RemoteMessage(Bundle()))

    @Test
    fun theBadgeShowsTheServersUnreadMessagesAndEachPushRefreshesIt() {
        val run = launch(token = "token-jonas")
        assertEquals(true, run.awaitBadge(true))
        // Marks every message read on the server, so the refresh after the push should find none
        // unread.
        messages().forEach { it.readAt = "2025-03-05 10:00:00" }
        push()
        assertEquals(false, run.awaitBadge(false))
    }

    @Test
    fun onceTheListIsSeenOnlyANewerMessageRaisesTheBadge() {
        val run = launch(token = "token-jonas")
        assertEquals(true, run.awaitBadge(true))
        (run.current as MainActivity).checkDeeplink("energysmart://messages")
        run.settle(3000)
        // Finishing the list returns to MainActivity, where the badge can be read again.
        run.current.finish()
        run.settle(500)
        // No message was marked read, yet having seen the list clears the badge.
        assertEquals(false, run.awaitBadge(false))
        messages().add(0, Message(103, 503, Json.parseToJsonElement("""{"id": 103, "subject": "Nauja žinutė", "message": null,
            "description": null, "created_at": "2025-03-05 12:00:00", "type": "INFO"}""").jsonObject, null))
        push()
        assertEquals(true, run.awaitBadge(true))
    }

    @Test
    fun theLinkOfAPushOpensItsMessage() {
        // The deeplink extra is what a tapped notification brings to the launcher activity.
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://messages/message/501"))
        run.settle(3000)
        assertEquals("NotificationsActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().toString(), "Rytoj nuo 2 iki 5 val. elektros kaina bus mažiausia per parą." in run.texts())
        // The message whose group matches the link's number is now marked read on the server.
        assertNotNull(messages().first { it.group == 501 }.readAt)
    }
}
