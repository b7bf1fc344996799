/*
 * Shows a list of statistics entries as table rows. Each row has a period label, built from the
 * fragment's pending period and a stored time-display preference, plus a kWh value. Tapping a row
 * toggles its selection, and the adapter records the chosen entries in selectedData. Each bind
 * restores a row's highlight from that list, so selection survives view recycling. The data and
 * selectedData lists are shared by every holder.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.R
import lt.solvilor.app.data.BreakdownElement
import lt.solvilor.app.data.DeviceStatistics
import lt.solvilor.app.databinding.HolderHomeSolarPowerSystemUsageDataItmeBinding
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.fenrenor.extension.format
import lt.fenrenor.extension.visible

class HomeSolarPowerSystemDataRecyclerViewAdapter(
    var data: List<DeviceStatistics.StatisticsData>,
    var isCompleteList: Boolean = false,
    var model: HomePowerPlantSystemUsageFragment?
) : RecyclerView.Adapter<HomeSolarPowerSystemDataRecyclerViewAdapter.ViewHolder>() {
    var onItemClick: ((BreakdownElement) -> Unit)? = null
    var selectedData: MutableList<DeviceStatistics.StatisticsData> = mutableListOf()

    inner class ViewHolder(val binding: HolderHomeSolarPowerSystemUsageDataItmeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // setData assigns this before the row is shown; the click listener then reads it to add or
        // remove this row's entry.
        private lateinit var mData: DeviceStatistics.StatisticsData

        init {
            // click for whole cells wrap
            binding.cellsWrap.setOnClickListener {
                // The state is flipped first, so both the background and the selectedData update
                // follow the new value.
                binding.cellsWrap.isSelected = binding.cellsWrap.isSelected.not()
                updateSelection(binding.cellsWrap)

                if (binding.cellsWrap.isSelected) {
                    selectedData.add(mData)
                } else {
                    selectedData.remove(mData)
                }
            }
        }

        fun setData(statisticsData: DeviceStatistics.StatisticsData) {
            mData = statisticsData
            val parameter = TimeDisplayParameter.fromValue(model?.model?.mPrefs?.homeSolarPowerSystemUsageTimeDisplay)

            // The divider is hidden only on the last row of a complete list of at most four
            // entries, for example index 3 of 4 items. indexOf matches by equality, so it returns
            // the first equal entry's position.
            binding.divider.root.visibility =
                if ((data.indexOf(statisticsData) == data.size - 1) && isCompleteList && (data.size <= 4)) View.GONE else View.VISIBLE

            // Recycled holders keep the previous row's state, so selection is reset from
            // selectedData on every bind.
            binding.cellsWrap.isSelected = selectedData.contains(mData)
            updateSelection(binding.cellsWrap)

            val pendingPeriod = model?.pendingPeriod

            binding.cell1.tvValue.text =
                statisticsData.formatRangeShortenSpannableByPeriod(
                    pendingPeriod,
                    binding.root.context,
                    parameter
                )
            binding.cell3.root.visible()
            // When value is null, the undefined-value string is shown instead.
            binding.cell3.tvValue.text = statisticsData.value?.format()
                ?: binding.root.context.getString(R.string.general_undefined_value)
            binding.cell3.tvValueLabel.text = itemView.context.getString(R.string.general_kWh)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            HolderHomeSolarPowerSystemUsageDataItmeBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position])
    }

    /**
     * Selected rows get the table-cell drawable as background, and unselected rows get the
     * transparent color resource.
     */
    private fun updateSelection(cellsWrap: LinearLayout) {
        if (cellsWrap.isSelected) {
            cellsWrap.background = AppCompatResources.getDrawable(
                cellsWrap.context,
                R.drawable.bg_table_cell
            )
        } else {
            cellsWrap.background = AppCompatResources.getDrawable(
                cellsWrap.context,
                R.color.colorTransparent
            )
        }
    }
}
