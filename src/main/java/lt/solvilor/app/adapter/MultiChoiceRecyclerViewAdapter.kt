/*
 * Shows the options as rows that are each toggled on their own. A click flips the bound option's
 * selected flag, redraws that row from the flag and then reports the option through onItemSelect.
 * Binding goes through setData, which has to run before any click because the holder keeps its
 * option in a lateinit field.
 */
package lt.solvilor.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import lt.solvilor.app.data.StepDataPossibleValue
import lt.solvilor.app.databinding.HolderMultiChoiceItemBinding

class MultiChoiceRecyclerViewAdapter(devices: List<StepDataPossibleValue>) :
    BaseChoiceRecyclerViewAdapter<MultiChoiceRecyclerViewAdapter.ObjectItemViewHolder>(devices) {

    inner class ObjectItemViewHolder(val binding: HolderMultiChoiceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var mData: StepDataPossibleValue

        init {
            itemView.setOnClickListener {
                // After checkStatus the view's selected state mirrors mData.selected, so negating
                // it toggles the option, and the option in devices is the object being changed.
                mData.selected = itemView.isSelected.not()
                checkStatus()
                onItemSelect?.invoke(mData)
            }
        }

        fun setData(data: StepDataPossibleValue) {
            mData = data
            binding.tvTitle.text = data.name
            checkStatus()
        }

        fun checkStatus() {
            // Both the row's selected state and the checkbox follow the option's flag, so a
            // recycled holder shows the option it was last bound to, not a leftover state.
            itemView.isSelected = mData.selected
            binding.cbxChoice.isChecked = itemView.isSelected
        }
    }

    override fun onBindViewHolder(holder: ObjectItemViewHolder, position: Int) {
        holder.setData(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectItemViewHolder {
        val binding = HolderMultiChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ObjectItemViewHolder(binding)
    }

}
