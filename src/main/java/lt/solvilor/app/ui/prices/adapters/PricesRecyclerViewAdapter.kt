/*
 * Shows one row per Price in a RecyclerView, with the time range in the first cell and the value
 * in the second. onBindViewHolder first fills the text through ViewHolder.setData and then tints
 * the row from the hosting fragment's hoursColors map. That fragment also supplies the current
 * period, the period type and the time-display preference, so it must be ready before any row
 * binds. Callers assign a new data list and then call notifyDataSetChanged to redraw every row.
 */
package lt.solvilor.app.ui.prices.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import lt.solvilor.app.R
import lt.solvilor.app.data.BreakdownElement
import lt.solvilor.app.data.Price
import lt.solvilor.app.databinding.HolderPriceDataItemBinding
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.PricesChartFragment
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible

class PricesRecyclerViewAdapter(
    override var data: List<Price>,
    var model: PricesChartFragment
) : RecyclerView.Adapter<PricesRecyclerViewAdapter.ViewHolder>(), PricesAdapter {

    var onItemClick: ((BreakdownElement) -> Unit)? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HolderPriceDataItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the final row is flagged as last. For example, with 24 prices, position 23 gets
        // true and hides its spacer.
        holder.setData(data[position], position == data.size - 1)
        val binding = holder.binding

        // The colour map is keyed by the position converted to Float, so position 3 looks up 3.0f.
        // A missing key falls through to the default branch.
        when (model.hoursColors[position.toFloat()]) {
            PricesChartFragment.HourColor.RED -> {
                binding.cellsWrap.backgroundTintList = ColorStateList.valueOf(
                    holder.itemView.context.getColor(R.color.colorHighestPrice)
                )
                binding.cell2.tvValue.setTextColor(ContextCompat.getColor(binding.root.context, R.color.redDark))

            }
            PricesChartFragment.HourColor.GREEN -> {
                binding.cellsWrap.backgroundTintList = ColorStateList.valueOf(
                    holder.itemView.context.getColor(R.color.colorLowestPrice)
                )
                binding.cell2.tvValue.setTextColor(ContextCompat.getColor(binding.root.context, R.color.mintGreenDark))
            }
            else -> {
                // Holders are recycled, so the tint and text colour must be reset here. Otherwise
                // a reused row would keep the red or green styling of an earlier item.
                binding.cellsWrap.backgroundTintList = null
                binding.cell2.tvValue.setTextColor(ContextCompat.getColor(binding.root.context, R.color.deepBlue))
            }
        }
    }

    inner class ViewHolder(val binding: HolderPriceDataItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private var mData: Price? = null

        fun setData(data: Price, lastItem: Boolean) {
            mData = data
            // The display preference is read on every bind, so a change shows up the next time a
            // row is bound.
            val timeDisplay = TimeDisplayParameter.fromValue(model.model.mPrefs.priceTimeDisplay)

            binding.cell1.tvValue.text = data.formatRangeByPeriodSpannableShorten(
                model.currentPeriod,
                this.binding.root.context,
                timeDisplay,
                model.periodType
            )
            binding.cell2.root.visible()
            // The value is formatted with the device locale, so 12.3456 becomes "12.35" or
            // "12,35".
            binding.cell2.tvValue.text = String.format(Locale.getDefault(), "%.2f", data.value)
            binding.cell2.tvValueLabel.text = "${itemView.context.getString(R.string.general_ct_kwh)}"
            // The spacer is set in both branches because a recycled holder may carry the other
            // state.
            if (lastItem) {
                binding.spacer.gone()
            } else {
                binding.spacer.visible()
            }

        }
    }

}
