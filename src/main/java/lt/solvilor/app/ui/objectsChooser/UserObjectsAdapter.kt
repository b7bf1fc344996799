/*
 * Builds a RecyclerView list with a header row at position 0, one row per user object at positions
 * 1 to n, and an "add" row at position n+1. getItemViewType chooses a layout from the position and
 * each object's isConfirmed flag, and onCreateViewHolder inflates the matching binding.
 * onBindViewHolder then hands items[position - 1] to the object holders. Row taps go back to the
 * owner through the onItemClick and onAddClick callbacks, which the owner sets. Each object row is
 * highlighted when it equals currentUserObject.
 */
package lt.solvilor.app.ui.objectsChooser

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.data.SettingsData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.UserObjectStatus
import lt.solvilor.app.databinding.HolderHeaderBinding
import lt.solvilor.app.databinding.HolderObjectAddBinding
import lt.solvilor.app.databinding.HolderUserObjectConfirmedBinding
import lt.solvilor.app.databinding.HolderUserObjectUnconfirmedBinding
import lt.fenrenor.extension.gone
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.IntentHelpers

/**
 * The selected row is found by comparing each item with currentUserObject using ==, so selection
 * follows whatever equality UserObjectData defines.
 */
class UserObjectsAdapter(
    val items: List<UserObjectData>,
    val currentUserObject: UserObjectData?,
    val appSettings: SettingsData?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        val ADD_OBJECT_ID = -1L
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder matches on them. Any value other
     * than HEADER, ITEM_CONFIRMED or ITEM_UNCONFIRMED is inflated as the add row.
     */
    enum class ViewType(val value: Int) {
        HEADER(1),
        ITEM_CONFIRMED(2),
        ITEM_UNCONFIRMED(3),
        ADD(4)
    }

    /**
     * Receives an index into items, not an adapter position. Both object holders subtract the
     * header row, so the first object, at adapter position 1, reports 0.
     */
    var onItemClick: ((position: Int)  -> Unit)? = null
    var onAddClick: (()  -> Unit)? = null

    inner class HeaderViewHolder(val binding: HolderHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ObjectAddViewHolder(val binding: HolderObjectAddBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once when the holder is created. It reads onAddClick at tap
            // time, so the callback can be assigned after the holder exists.
            itemView.setOnClickListener {
                onAddClick?.invoke()
            }
        }
    }

    /**
     * Keeps the object last bound to this holder, so click listeners created once in init can read
     * the current row's data after the view is recycled.
     */
    abstract inner class BaseUserObjectHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        protected var mUserObjectData: UserObjectData? = null
        open fun setData(userObject: UserObjectData) {
            mUserObjectData = userObject
        }
    }

    inner class UserObjectUnconfirmedHolder(val binding: HolderUserObjectUnconfirmedBinding) : BaseUserObjectHolder(binding) {
        init {
            binding.root.setOnClickListener {
                onItemClick?.invoke(adapterPosition - 1)
            }
            // The dialog texts depend on whether the bound object is rejected; any other status
            // shows the pending texts. The confirm button opens contactUrl only when appSettings
            // and its URL are both non-null, and otherwise does nothing.
            binding.statusWrap.setOnClickListener {
                // Contact us
                Utilities.showAlertDialog(
                    itemView.context,
                    itemView.context.getString(if (mUserObjectData?.status == UserObjectStatus.REJECTED.value) R.string.general_object_rejected else R.string.object_status_pending_title),
                    itemView.context.getString(if (mUserObjectData?.status == UserObjectStatus.REJECTED.value) R.string.general_object_rejected_desc else R.string.object_status_pending_desc),
                    itemView.context.getString(R.string.profile_contact_us),
                    itemView.context.getString(R.string.action_cancel),
                    { dialog, which ->
                        appSettings?.contactUrl?.let { url ->
                            IntentHelpers.openUrl(
                                url,
                                itemView.context
                            )
                        }
                    })
            }
        }

        override fun setData(userObject: UserObjectData) {
            super.setData(userObject)
            binding.apply {
                tvTitle.text = "#${userObject.`object`.number}"
                tvStatus.text = userObject.formatStatusName(itemView.context)

                // Marks the row as selected when this object equals currentUserObject, for
                // selector-based backgrounds.
                root.isSelected = userObject == currentUserObject
                val status = userObject.status
                // Only the PENDING and REJECTED statuses restyle the badge.
                if (status == UserObjectStatus.PENDING.value) {
                    statusWrap.backgroundTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorWarningLight))
                    statusCircle.backgroundTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorWarning))
                    btnInfo.backgroundTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorWarning))
                    tvStatus.setTextColor(itemView.context.getColor(R.color.colorWarningText))
                    btnInfo.gone()
                    // Pending rows hide the info button and cannot open the contact dialog.
                    statusWrap.isClickable = false
                } else if (status == UserObjectStatus.REJECTED.value) {
                    statusWrap.backgroundTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorDangerLight))
                    statusCircle.backgroundTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorDanger))
                    btnInfo.backgroundTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.colorDanger))
                    tvStatus.setTextColor(itemView.context.getColor(R.color.colorDangerText))
                    btnInfo.visibility = View.VISIBLE
                    // Rejected rows show the info button and make the badge open the contact
                    // dialog.
                    statusWrap.isClickable = true
                }
            }
        }
    }

    inner class UserObjectConfirmedHolder(val binding: HolderUserObjectConfirmedBinding) : BaseUserObjectHolder(binding) {
        init {
            itemView.setOnClickListener {
                onItemClick?.invoke(adapterPosition - 1)
            }
        }

        override fun setData(userObject: UserObjectData) {
            super.setData(userObject)
            binding.apply {
                tvTitle.text = userObject.formatTitle(itemView.context)
                tvSubtitle.text = itemView.context.getString(R.string.object_no_with_number, userObject.`object`.number)

                root.isSelected = userObject == currentUserObject
                // The check mark is visible only on the row of the current object, the same test
                // used for the selected state.
                ivCheck.visibility = FormatterHelper.formatVisibility(userObject == currentUserObject)
            }
        }
    }

    /**
     * Inflates each binding with attachToParent false, because RecyclerView attaches the row
     * itself. The final else covers ADD and any unrecognised view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (viewType == ViewType.HEADER.value) {
            val binding = HolderHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = HeaderViewHolder(binding)
        } else if (viewType == ViewType.ITEM_CONFIRMED.value) {
            val binding = HolderUserObjectConfirmedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = UserObjectConfirmedHolder(binding)
        } else if (viewType == ViewType.ITEM_UNCONFIRMED.value) {
            val binding = HolderUserObjectUnconfirmedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = UserObjectUnconfirmedHolder(binding)
        } else {
            val binding = HolderObjectAddBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = ObjectAddViewHolder(binding)
        }
        return holder
    }

    // Items plus the header row and the trailing "add" row
    override fun getItemCount(): Int {
        return items.size + 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Subtracts the header row, so adapter position 1 binds items[0]. The header and add rows
        // have no per-item data to bind.
        if (holder is BaseUserObjectHolder) {
            holder.setData(items[position - 1])
        } else if (holder is ObjectAddViewHolder) {

        }
    }

    /**
     * Example with 3 items: position 0 is the header, positions 1 to 3 map to items[0] to items[2]
     * by isConfirmed, and position 4 is greater than 3, so it is the add row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ViewType.HEADER.value
        } else if (position > items.size) {
            return ViewType.ADD.value
        } else if (items[position - 1].isConfirmed) {
            // Confirmed objects use the layout with title, subtitle and check mark. Unconfirmed
            // objects use the status-badge layout.
            return ViewType.ITEM_CONFIRMED.value
        } else {
            return ViewType.ITEM_UNCONFIRMED.value
        }
    }
}
