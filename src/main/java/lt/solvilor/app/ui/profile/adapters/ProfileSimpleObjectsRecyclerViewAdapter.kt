/*
 * Shows a fixed list of user objects as rows with no click callbacks. Each row shows the object
 * number, the address, yes/no flags for the market plan and export barter, and the status. A row
 * whose object is not confirmed is shown disabled.
 */
package lt.solvilor.app.ui.profile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.R
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.databinding.HolderProfileSimpleObjectItemBinding

class ProfileSimpleObjectsRecyclerViewAdapter(
    val items: List<UserObjectData>
) : RecyclerView.Adapter<ProfileSimpleObjectsRecyclerViewAdapter.ObjectItemViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ObjectItemViewHolder, position: Int) {
        holder.setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectItemViewHolder {
        return ObjectItemViewHolder(HolderProfileSimpleObjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ObjectItemViewHolder(val binding: HolderProfileSimpleObjectItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var mData: UserObjectData? = null
        init {
            // Clips the row's content to the outline of its background, so children are cut to
            // that shape.
            itemView.clipToOutline = true
        }
        fun setData(data: UserObjectData) {
            mData = data
            // The number gets a leading '#', so 12 becomes "#12".
            binding.tvObjectIdValue.text = "#${data.`object`.number}"
            // A null address shows "n/a" instead.
            binding.tvObjectAddressValue.text = data.address ?: "n/a"
            // The two flag lines below both turn true into the yes string and false into the no
            // string.
            binding.tvMarketPlan.text = if (data.hasDynamicMarketPlan()) itemView.context.getString(R.string.general_yes) else itemView.context.getString(R.string.general_no)
            binding.tvExportBarter.text = if (data.hasExportBarter()) itemView.context.getString(R.string.general_yes) else itemView.context.getString(R.string.general_no)
            // This is set on every bind, so a recycled row that showed an unconfirmed object is
            // enabled again when it shows a confirmed one.
            binding.root.isEnabled = data.isConfirmed
            binding.tvStatusValue.text = data.formatStatusName(binding.root.context)
        }
    }
}
