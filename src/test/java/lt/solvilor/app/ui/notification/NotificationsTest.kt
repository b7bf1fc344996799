/*
 * Drives the notifications screen against the backend's stored messages. Each flow test launches
 * with a messages deeplink, waits with settle, and then checks both the rendered texts and what
 * the backend recorded. The last test builds the list adapter by hand to check how one view holder
 * behaves when it is rebound.
 */
package lt.solvilor.app.ui.notification

import lt.solvilor.app.AppRun
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.data.NotificationOptions
import lt.solvilor.app.data.NotificationResponseAction
import lt.solvilor.app.data.PNActionData
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.backend.messageArea

/** Messages and advices; a message opens and is marked read; reacting to it. */
class NotificationsTest : BackendTest() {

    /**
     * Looks the user up by e-mail and throws through !! if the backend has no such user, so a
     * changed fixture shows as an error rather than as a failed assertion.
     */
    private fun messages() = backend.state.messageArea().of(backend.state.user("jonas@example.lt")!!)

    @Test
    fun aMessageOpensIsMarkedReadAndItsButtonOpensItsLink() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://messages"))
        run.settle(3000)
        assertEquals("NotificationsActivity", run.current.javaClass.simpleName)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Rytoj pigesnė elektra", "Nuo 2 iki 5 val. kaina mažiausia.")))
        // Opening the list, before any message is clicked, already stores the creation time of the
        // newest message as the user's last-seen setting.
        assertEquals("2025-03-04 09:00:00", backend.state.user("jonas@example.lt")!!.settings["LAST_SEEN_MESSAGE_CREATED_AT"])

        run.click("Rytoj pigesnė elektra")
        assertTrue(run.texts().toString(), "Rytoj nuo 2 iki 5 val. elektros kaina bus mažiausia per parą." in run.texts())
        // The read time of message 101 is set only once its title has been clicked.
        assertNotNull(messages().first { it.id == 101 }.readAt)

        run.click("Kaip taupyti?")
        // takeLast(2) checks that the button started FaqActivity directly from
        // NotificationsActivity, with nothing in between.
        assertEquals(listOf("NotificationsActivity", "FaqActivity"), run.started.takeLast(2))
    }

    @Test
    fun aResponseIsStoredOnTheMessageAndTheAdvicesTabOpensAnAdvice() {
        val run = launch(token = "token-jonas", extras = mapOf("deeplink" to "energysmart://messages"))
        run.settle(3000)
        val list = listFragment(run)
        val adapter = list.binding.rv.adapter as NotificationRecyclerViewAdapter
        // Calls the view model on the first row without a button press, then settles so the
        // request reaches the backend.
        list.notificationsViewModel.logMessageResponse(adapter.items.first(), NotificationResponseAction.IRRELEVANT)
        run.settle(2000)
        assertEquals("irrelevant", messages().first { it.id == 101 }.responseAction)
        // The row object held by the adapter also carries the response, so the list shows it
        // without a reload.
        assertEquals("irrelevant", adapter.items.first().response_action)

        run.click(string(R.string.notifications_tab_advices))
        run.click("Skalbkite naktį")
        assertTrue(run.texts().toString(), "Naktį elektra dažniausiai pigesnė." in run.texts())
    }

    @Test
    fun aRowReboundToAMessageWithoutActionsKeepsNoButtonsOfTheOneBefore() {
        val withAction = NotificationData(1, "A", null, null, "2026-12-17 08:00:00", null, null, options = NotificationOptions(listOf(PNActionData("Atidaryti", "prices"))))
        val without = NotificationData(2, "B", null, null, "2026-12-17 09:00:00", null, null)
        val adapter = NotificationRecyclerViewAdapter(arrayOf(withAction, without), NotificationsListFragment.NotificationListType.MESSAGES)
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0)
        // Binding position 0 and then 1 on one holder mimics recycling: row 0 has one action and
        // row 1 has no options, so leftover buttons from the first bind would leave a child.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(0, holder.binding.actionsWrap.childCount)
    }

    /**
     * Casts the first child fragment of the NavHost, so it throws if the list is not shown yet;
     * call it after settle.
     */
    private fun listFragment(run: AppRun) = (run.current as NotificationsActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first() as NotificationsListFragment
}
