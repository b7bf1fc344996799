/*
 * Binds a list of energy usage entries to table rows in a RecyclerView. Each row shows a period
 * label and, depending on which checks the fragment reports, consumed, supplied, price and other
 * values. onBindViewHolder hands each entry to the holder's setData, which reads the time display
 * preference and the checks from the fragment at bind time, so rows reflect changes only after
 * they are rebound. Tapping a row toggles its highlight and its membership in selectedData, which
 * outlives recycled holders.
 */
package lt.solvilor.app.ui.usage.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.R
import lt.solvilor.app.data.BreakdownElement
import lt.solvilor.app.data.EnergyUsage
import lt.solvilor.app.databinding.HolderUsageDataItemBinding
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.UsageFragment
import lt.fenrenor.extension.format
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible

class UsageDataRecyclerViewAdapter(
    var data: List<EnergyUsage>,
    var isCompleteList: Boolean = false,
    var model: UsageFragment?
) : RecyclerView.Adapter<UsageDataRecyclerViewAdapter.ViewHolder>() {

    var onItemClick: ((BreakdownElement) -> Unit)? = null

    /**
     * Entries the user has tapped to select. setData checks this list so that a recycled holder
     * shows the selection of the entry it now holds, not of its previous one.
     */
    var selectedData: MutableList<EnergyUsage> = mutableListOf()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            HolderUsageDataItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position])
    }

    /**
     * Chooses the background from the view's isSelected flag: the bg_table_cell drawable when
     * selected, the transparent color otherwise. It must be called after every change to
     * isSelected, because the background is not swapped on its own.
     */
    private fun updateSelection(cellsWrap: LinearLayout) {
        val selected = cellsWrap.isSelected
        if (selected) {
            cellsWrap.background = AppCompatResources.getDrawable(
                cellsWrap.context,
                R.drawable.bg_table_cell
            )
        } else {
            cellsWrap.background =
                AppCompatResources.getDrawable(cellsWrap.context, R.color.colorTransparent)
        }
    }

    inner class ViewHolder(val binding: HolderUsageDataItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Assigned in setData, which runs through onBindViewHolder before the row is shown, so a
         * tap always sees the entry currently bound.
         */
        private lateinit var mData: EnergyUsage

        init {
            // Registered once per holder and kept across rebinds; it reads mData at tap time
            // rather than capturing an entry.
            binding.cellsWrap.setOnClickListener {
                binding.cellsWrap.isSelected = !binding.cellsWrap.isSelected
                updateSelection(binding.cellsWrap)
                if (binding.cellsWrap.isSelected) {
                    // add and remove use EnergyUsage equality, and remove drops only the first
                    // equal element.
                    selectedData.add(mData)
                } else {
                    selectedData.remove(mData)
                }
            }
        }

        fun setData(energyUsage: EnergyUsage) {
            mData = energyUsage
            // indexOf returns the first equal entry's index; with three entries, the one at index
            // 2 gives isLast true.
            val isLast = (data.indexOf(energyUsage) == data.size - 1)
            // A list of four or fewer rows counts as short.
            val isFew = (data.size <= 4)
            val displayPreference = model?.model?.mPrefs?.usageTimeDisplay
            val timeDisplay = TimeDisplayParameter.fromValue(displayPreference)

            // The last row of a short complete list has no divider below it
            binding.divider.root.visibility = if (isLast && isCompleteList && isFew)
                View.GONE
            else
                View.VISIBLE

            // Restores the highlight from selectedData so the background matches the entry after
            // recycling.
            binding.cellsWrap.isSelected = selectedData.contains(mData)
            updateSelection(binding.cellsWrap)

            binding.cell1.tvValue.text = energyUsage.formatRangeShortenSpannableByPeriod(
                model?.currentPeriod,
                binding.root.context,
                timeDisplay
            )

            // Comparing with true treats a null fragment as unchecked, so the column is hidden.
            if (model?.isConsumedChecked() == true) {
                binding.cell2.root.visible()
                // A null value shows the general undefined placeholder string instead of a number.
                binding.cell2.tvValue.text = energyUsage.consumed?.format()
                    ?: itemView.context.getString(R.string.general_undefined_value)
                binding.cell2.tvValueLabel.text = itemView.context.getString(R.string.general_kWh)
            } else {
                binding.cell2.root.gone()
            }

            if (model?.isSuppliedChecked() == true) {
                binding.cell3.root.visible()
                binding.cell3.tvValue.text = energyUsage.supplied?.format()
                    ?: itemView.context.getString(R.string.general_undefined_value)
                binding.cell3.tvValueLabel.text = itemView.context.getString(R.string.general_kWh)
            } else {
                binding.cell3.root.gone()
            }

            if (model?.isPriceChecked() == true) {
                binding.cell4.tvValue.text =
                    energyUsage.price?.format() ?: itemView.context.getString(R.string.general_undefined_value)
                binding.cell4.tvValueLabel.text = itemView.context.getString(R.string.general_ct_kwh)
                binding.cell4.root.visible()
            } else {
                binding.cell4.root.gone()
            }
            if (model?.isOthersChecked() == true) {
                binding.cellOthers.tvValue.text =
                    energyUsage.others?.format() ?: itemView.context.getString(R.string.general_undefined_value)
                binding.cellOthers.tvValueLabel.text = itemView.context.getString(R.string.general_kWh)
                binding.cellOthers.root.visible()
            } else {
                binding.cellOthers.root.gone()
            }
        }
    }
}
