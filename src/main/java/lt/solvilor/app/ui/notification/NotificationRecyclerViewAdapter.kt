/*
 * Binds a fixed array of notifications to RecyclerView rows, filling the title, HTML summary,
 * date, time and a row of action buttons for each one. Each holder keeps the item it last showed,
 * so its click handlers report the right data after recycling. Clicks go out through nullable
 * callbacks that the owner sets after creating the adapter. The unread marker shows only in the
 * messages list and is hidden locally when a row is tapped.
 */
package lt.solvilor.app.ui.notification

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.data.NotificationResponseAction
import lt.solvilor.app.databinding.HolderNotificationItemBinding
import lt.solvilor.app.databinding.ViewNotificationItemActionBinding
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.TextHelpers

class NotificationRecyclerViewAdapter(
    val items: Array<NotificationData>,
    val notificationsType: NotificationsListFragment.NotificationListType
) : RecyclerView.Adapter<NotificationRecyclerViewAdapter.ViewHolder>() {

    /**
     * Receives the bound item when a row is tapped.
     */
    var onItemClick: ((NotificationData) -> Unit)? = null
    /**
     * Receives the action string of the tapped action button.
     */
    var onItemAction: ((String) -> Unit)? = null
    var onItemResponse: ((NotificationData, NotificationResponseAction) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(HolderNotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(items[position])
    }

    inner class ViewHolder(val binding: HolderNotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set in setData, which runs before any row can be tapped.
         */
        private lateinit var mData: NotificationData
        init {
            itemView.setOnClickListener {
                onItemClick?.invoke(mData)
                // Only the view changes; the item keeps read_at null, so binding it again shows
                // the marker again.
                binding.ivIsNew.visibility = View.INVISIBLE
            }
        }

        fun setData(data: NotificationData) {
            mData = data
            binding.tvTitle.text = data.subject
            // Newlines become <br/> because HTML parsing would merge them into spaces; a null
            // description becomes empty.
            binding.tvSummary.text = TextHelpers.htmlToCharSequence((data.description ?: "").replace("\n", "<br/>"))
            binding.tvSummary.visibility = FormatterHelper.formatVisibility(binding.tvSummary.text.isNotBlank())
            // Characters 0–9 are taken as the date and 11–15 as the time, so created_at must be at
            // least 16 characters or substring throws.
            binding.tvDate.text = data.created_at.substring(0, 10)
            binding.tvTime.text = data.created_at.substring(11, 16)
            binding.btnMore.visibility = FormatterHelper.formatVisibility(data.message != null)
            // Cleared on every bind, so a recycled row keeps no buttons of the item it showed before.
            binding.actionsWrap.removeAllViews()
            data.options?.pn_actions?.let { actions ->
                actions.forEach {
                    val b = ViewNotificationItemActionBinding.inflate(LayoutInflater.from(itemView.context))
                    b.root.text = it.name
                    b.root.gravity = Gravity.START
                    // Zero width with weight 1 makes every button take an equal share of the row.
                    b.root.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    binding.actionsWrap.addView(b.root)
                    // Buttons whose action is null do nothing when tapped.
                    b.root.setOnClickListener { _ ->
                        it.action?.let { action ->
                            onItemAction?.invoke(action)
                        }
                    }
                }
            }
            // Shown only for unread items in the MESSAGES list type.
            binding.ivIsNew.visibility = FormatterHelper.formatVisibility(data.read_at == null && notificationsType == NotificationsListFragment.NotificationListType.MESSAGES)
        }
    }
}
