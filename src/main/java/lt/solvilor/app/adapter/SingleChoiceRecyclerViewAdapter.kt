/*
 * Shows the options as a single-selection list. Clicking a row marks its option selected, clears
 * the flag on the options that differ from it, and then reports the clicked option through
 * onItemSelect. The click handler never redraws rows directly: it asks the adapter to refresh
 * changed positions, and those holders then run setData and checkStatus again.
 */
package lt.solvilor.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import lt.solvilor.app.data.StepDataPossibleValue
import lt.solvilor.app.databinding.HolderSingleChoiceItemBinding
import lt.fenrenor.helpers.FormatterHelper

class SingleChoiceRecyclerViewAdapter(devices: List<StepDataPossibleValue>) :
    BaseChoiceRecyclerViewAdapter<SingleChoiceRecyclerViewAdapter.ObjectItemViewHolder>(devices) {

    inner class ObjectItemViewHolder(val binding: HolderSingleChoiceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var mData: StepDataPossibleValue

        init {
            itemView.setOnClickListener {
                // Walks every option, comparing each with the clicked one by ==. Only options
                // whose flag really changes are notified, so clicking the row that is already
                // selected rebinds nothing but still fires the callback.
                devices.forEachIndexed { index, item ->
                    val select = item == mData
                    if (item.selected != select) {
                        item.selected = select
                        // This makes RecyclerView rebind that position, which is how both the
                        // newly selected row and the deselected rows show their new check state.
                        this@SingleChoiceRecyclerViewAdapter.notifyItemChanged(index)
                    }
                }
                onItemSelect?.invoke(mData)
            }
        }

        fun setData(data: StepDataPossibleValue) {
            mData = data
            binding.tvTitle.text = data.name
            checkStatus()
        }

        fun checkStatus() {
            itemView.isSelected = mData.selected
            binding.ivCheck.visibility = FormatterHelper.formatVisibility(itemView.isSelected)
        }
    }

    override fun onBindViewHolder(holder: ObjectItemViewHolder, position: Int) {
        holder.setData(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectItemViewHolder {
        val binding = HolderSingleChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ObjectItemViewHolder(binding)
    }

}
