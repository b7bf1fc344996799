/*
 * Shows a read-only list of user objects in a RecyclerView, one card per UserObjectData.
 * RecyclerView reads its size from the fixed items list and builds a holder per visible row
 * through onCreateViewHolder. onBindViewHolder then hands the item at that position to the
 * holder's setData, which fills each field from that one record. Holders are recycled, so setData
 * must overwrite every view it touches on each bind.
 */
package lt.solvilor.app.ui.signup.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.R
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.databinding.HolderProfileSimpleObjectItemBinding

class ProfileSimpleObjectsRecyclerViewAdapter(val items: List<UserObjectData>)
    : RecyclerView.Adapter<ProfileSimpleObjectsRecyclerViewAdapter.ObjectItemViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ObjectItemViewHolder, position: Int) {
        holder.setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout params resolve against it.
        val binding: HolderProfileSimpleObjectItemBinding = HolderProfileSimpleObjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ObjectItemViewHolder(binding)
    }

    inner class ObjectItemViewHolder(val binding: HolderProfileSimpleObjectItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private var mData: UserObjectData? = null

        init {
            // Set once per holder, so the card clips its content to its outline on every later
            // bind.
            itemView.clipToOutline = true
        }

        fun setData(data: UserObjectData) {
            mData = data
            // For example, an object number 42 is shown as "#42".
            binding.tvObjectIdValue.text = "#" + data.`object`.number
            // A missing address shows the literal "n/a" rather than an empty field.
            binding.tvObjectAddressValue.text = data.address ?: "n/a"
            binding.tvMarketPlan.text =
                if (data.hasDynamicMarketPlan()) itemView.context.getString(R.string.general_yes) else itemView.context.getString(R.string.general_no)
            binding.tvExportBarter.text =
                if (data.hasExportBarter()) itemView.context.getString(R.string.general_yes) else itemView.context.getString(R.string.general_no)
            // Unconfirmed objects leave the whole card view in its disabled state.
            binding.root.isEnabled = data.isConfirmed
            binding.tvStatusValue.text = data.formatStatusName(binding.root.context)
        }
    }
}
