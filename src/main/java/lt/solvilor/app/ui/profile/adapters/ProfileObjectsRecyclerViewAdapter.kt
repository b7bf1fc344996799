/*
 * Lists the user's objects in a RecyclerView. Each row shows the object's number, address, status,
 * export-barter flag and dynamic-plan switch, and nests its own list of remote objects. The view
 * holder wires its listeners once in init, and setData rebinds them to whichever item it currently
 * shows. Row events go to the nullable callback properties set by the host, and each callback
 * receives the row's current mData. Clicking a row stores it as currentUserObject and refreshes
 * both the previously selected row and the new one.
 */
package lt.solvilor.app.ui.profile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.R
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.UserRemoteObjectData
import lt.solvilor.app.databinding.HolderProfileObjectItemBinding
import androidx.recyclerview.widget.DividerItemDecoration
import lt.fenrenor.helpers.FormatterHelper

class ProfileObjectsRecyclerViewAdapter(
    val items: MutableList<UserObjectData>,
    private var currentUserObject: UserObjectData? = null
) : RecyclerView.Adapter<ProfileObjectsRecyclerViewAdapter.ObjectItemViewHolder>() {

    /**
     * Each callback stays null until the host assigns it, and the ?.invoke calls make an unset one
     * a no-op.
     */
    var onObjectDelete: ((data: UserObjectData) -> Unit)? = null
    var onObjectClick: ((data: UserObjectData) -> Unit)? = null
    /**
     * The only field this adapter sends is "has_dynamic_market_plan".
     */
    var onObjectProfileChange: ((data: UserObjectData, field: String, value: Boolean) -> Unit)? = null
    var onRemoteObjectAdd: ((data: UserObjectData) -> Unit)? = null
    var onRemoteObjectClick: ((remoteObjectData: UserRemoteObjectData) -> Unit)? = null
    var onRemoteObjectDelete: ((parentData: UserObjectData, remoteObjectData: UserRemoteObjectData) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ObjectItemViewHolder, position: Int) {
        holder.setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectItemViewHolder {
        return ObjectItemViewHolder(HolderProfileObjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ObjectItemViewHolder(val binding: HolderProfileObjectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var remoteObjectsAdapter: ProfileRemoteObjectsRecyclerViewAdapter
        /**
         * Listeners read mData at click time, so after recycling they act on the item the holder
         * now shows.
         */
        lateinit var mData: UserObjectData

        init {
            itemView.clipToOutline = true

            binding.btnDelete.setOnClickListener {
                onObjectDelete?.invoke(mData)
            }

            binding.btnAddRemoteObject.setOnClickListener {
                onRemoteObjectAdd?.invoke(mData)
            }

            // The old selection is refreshed before the new one is stored and redrawn.
            itemView.setOnClickListener {
                currentUserObject?.let {
                    notifyItemChanged(items.indexOf(it))
                }
                onObjectClick?.invoke(mData)
                currentUserObject = mData
                notifyItemChanged(adapterPosition)
            }

            // Each holder creates one nested adapter, and setData swaps its items on every bind.
            remoteObjectsAdapter = ProfileRemoteObjectsRecyclerViewAdapter()

            binding.rvRemoteObjects.layoutManager = LinearLayoutManager(itemView.context)
            // The value 1 is DividerItemDecoration's vertical orientation, matching the vertical
            // LinearLayoutManager.
            binding.rvRemoteObjects.addItemDecoration(
                DividerItemDecoration(
                    itemView.context,
                    1
                )
            )
            binding.rvRemoteObjects.adapter = remoteObjectsAdapter

            remoteObjectsAdapter.onItemClick = {
                onRemoteObjectClick?.invoke(it)
            }

            // The removed remote object is paired with its parent mData, so the host knows which
            // object it belongs to.
            remoteObjectsAdapter.onItemDelete = {
                onRemoteObjectDelete?.invoke(mData, it)
            }

            // A click listener is used rather than a change listener, so setting isChecked in
            // setData fires nothing. The isChecked value read here is the new value after the
            // toggle.
            binding.dynamicPlanSwitch.setOnClickListener {
                onObjectProfileChange?.invoke(
                    mData,
                    "has_dynamic_market_plan",
                    binding.dynamicPlanSwitch.isChecked
                )
            }
        }

        fun setData(data: UserObjectData) {
            mData = data

            // `object` is backticked because it is a Kotlin keyword.
            binding.tvObjectIdValue.text = "#${data.`object`.number}"
            binding.tvObjectAddressValue.text = data.address ?: "n/a"

            // Unconfirmed objects hide the plan section. The barter row also needs a payoff
            // method, so a confirmed object without one shows the plan but hides barter.
            binding.dynamicPlanWrap.visibility = FormatterHelper.formatVisibility(data.isConfirmed)

            binding.exportBarterWrap.visibility = FormatterHelper.formatVisibility(data.isConfirmed && data.hasPayoffMethod())
            binding.tvExportBarter.text = if (data.hasExportBarter()) {
                itemView.context.getString(R.string.general_yes)
            } else {
                itemView.context.getString(R.string.general_no)
            }

            binding.dynamicPlanSwitch.isChecked = data.hasDynamicMarketPlan()

            // A disabled root does not deliver row clicks, so unconfirmed objects cannot be
            // selected.
            binding.root.isEnabled = data.isConfirmed
            binding.tvStatusValue.text = data.formatStatusName(binding.root.context)

            remoteObjectsAdapter.items = data.remoteObjects
            remoteObjectsAdapter.notifyDataSetChanged()

            // The split view appears only when remote objects exist.
            binding.rvRemoteObjectsSplit.root.visibility = FormatterHelper.formatVisibility(data.remoteObjects.isNotEmpty())
        }
    }
}
