/*
 * Hosts the notification screens, inflating its layout and setting up a toolbar with an up button.
 * The companion's start overloads launch it with an extra chosen by the caller: a NotificationData
 * or FaqData under "data", or a list type under "listType". Code that reads these extras must
 * expect either kind of object under "data".
 */
package lt.solvilor.app.ui.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.data.FaqData
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.databinding.ActivityNotificationsBinding

class NotificationsActivity : BaseActivityFragment() {
    lateinit var binding: ActivityNotificationsBinding
    companion object {
        val TAG = "NotificationsActivity"

        /**
         * A mutable companion field, so a single value is shared by the whole process.
         */
        var deeplink: String? = null
        fun start(context: Context, data: NotificationData? = null) {
            val intent = Intent(context, NotificationsActivity::class.java)
            // With null data, the activity starts with no extra.
            if (data != null)  intent.putExtra("data", data)

            context.startActivity(intent)
        }

        fun start(context: Context, type: NotificationsListFragment.NotificationListType) {
            val intent = Intent(context, NotificationsActivity::class.java)
            intent.putExtra("listType", type)

            context.startActivity(intent)
        }

        fun start(context: Context, advice: FaqData) {
            val intent = Intent(context, NotificationsActivity::class.java)
            // Uses the same "data" key as the NotificationData overload.
            intent.putExtra("data", advice)

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar must be set first, or supportActionBar is null and the up-button calls below
        // do nothing.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }
}
