/*
 * Shows each remote object entry as a row with its title, power, start date and status. The
 * `items` list can be replaced or set to null, and every count and bind reads it again. Each
 * holder sets up its click listeners once when it is created; those listeners pass the holder's
 * current entry to the adapter-level callbacks.
 */
package lt.solvilor.app.ui.profile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.R
import lt.solvilor.app.data.UserRemoteObjectData
import lt.solvilor.app.databinding.HolderProfileRemoteObjectItemBinding

class ProfileRemoteObjectsRecyclerViewAdapter(
var items: List<UserRemoteObjectData>? = null
) : RecyclerView.Adapter<ProfileRemoteObjectsRecyclerViewAdapter.ObjectItemViewHolder>() {
    /**
     * Both callbacks are read when a click happens, so setting them after holders exist still
     * works; while a callback is null, that click does nothing.
     */
    var onItemDelete: ((UserRemoteObjectData) -> Unit)? = null
    var onItemClick: ((UserRemoteObjectData) -> Unit)? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ObjectItemViewHolder, position: Int) {
        holder.setData(items!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectItemViewHolder {
        return ObjectItemViewHolder(HolderProfileRemoteObjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ObjectItemViewHolder(val binding: HolderProfileRemoteObjectItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Replaced on every bind, so after a holder is recycled the click listeners pass the entry
         * it now shows.
         */
        private lateinit var mDataUser: UserRemoteObjectData

        /**
         * The listeners are attached once per holder, not on each bind; they reach the current row
         * only through `mDataUser`.
         */
        init {
            binding.btnDelete.setOnClickListener {
                onItemDelete?.invoke(mDataUser)
            }
            itemView.setOnClickListener {
                onItemClick?.invoke(mDataUser)
            }
        }
        fun setData(dataUser: UserRemoteObjectData) {
            mDataUser = dataUser
            binding.tvObjectNameValue.text = dataUser.`object`.formatRemoteTitle()
            // The power value is filled into the `general_kW_float_format` string resource.
            binding.tvObjectPowerValue.text = itemView.context.getString(R.string.general_kW_float_format, dataUser.power)
            binding.tvObjectDateFromValue.text = dataUser.date_from
            binding.tvObjectStatusValue.text = dataUser.formatStatusName(binding.root.context)
        }
    }
}
