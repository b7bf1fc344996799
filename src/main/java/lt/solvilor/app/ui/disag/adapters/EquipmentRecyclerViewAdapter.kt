/*
 * Shows a list of StepData entries, each as a number stepper whose limits, step, title and current
 * value come from the entry. The compact flag chosen at construction decides which of two layouts
 * every row uses. Stepper changes are written back into the bound StepData, and only the compact
 * layout also reports the changed entry through onChange.
 */
package lt.solvilor.app.ui.disag.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.data.StepData
import lt.solvilor.app.databinding.HolderDeviceItemCompactBinding
import lt.solvilor.app.databinding.HolderDeviceItemNormalBinding

class EquipmentRecyclerViewAdapter(
    val devices: List<StepData>,
    val compact: Boolean = false
) : RecyclerView.Adapter<EquipmentRecyclerViewAdapter.BaseItemViewHolder>() {
    /**
     * Holds the currently bound entry, so listeners set once in init act on the element shown now
     * rather than on the one the holder was first bound to.
     */
    abstract class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        protected lateinit var mData: StepData

        open fun setData(data: StepData) {
            mData = data
        }
    }

    var onChange: ((StepData) -> Unit)? = null

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        holder.setData(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        // getItemViewType is not overridden, so all rows share one view type and the layout
        // depends only on compact.
        if (compact) {
            val binding = HolderDeviceItemCompactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return ItemViewHolderCompact(binding)
        }
        val binding = HolderDeviceItemNormalBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ItemViewHolderNormal(binding)
    }

    inner class ItemViewHolderCompact(val binding: HolderDeviceItemCompactBinding) :
        BaseItemViewHolder(binding.root) {
        init {
            // Updates the entry in place before notifying, so the onChange handler already sees
            // the new value.
            binding.nsCount.onChange = { value ->
                mData.setIntValue(value)
                onChange?.invoke(mData)
            }
        }

        override fun setData(data: StepData) {
            super.setData(data)
            binding.nsCount.minValue = data.limits?.min
            binding.nsCount.maxValue = data.limits?.max
            // When limits is null, min and max become null and the step becomes 0.
            binding.nsCount.step = data.limits?.step ?: 0
            binding.nsCount.title = data.name
            binding.nsCount.value = data.getIntValue(0)
        }
    }

    inner class ItemViewHolderNormal(val binding: HolderDeviceItemNormalBinding) :
        BaseItemViewHolder(binding.root) {
        init {
            // Only updates the entry; onChange is not called from this layout.
            binding.nsCount.onChange = { value ->
                mData.setIntValue(value)
            }
        }


        override fun setData(data: StepData) {
            super.setData(data)
            binding.nsCount.minValue = data.limits?.min
            binding.nsCount.maxValue = data.limits?.max
            binding.nsCount.step = data.limits?.step ?: 0
            binding.nsCount.title = data.name
            // The icon is resolved with the row's context and is set only in this layout.
            binding.nsCount.icon = data.getIcon(itemView.context)
            binding.nsCount.value = data.getIntValue(0)
        }
    }
}
