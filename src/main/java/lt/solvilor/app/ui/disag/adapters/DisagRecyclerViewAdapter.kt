/*
 * Lists breakdown elements sorted by value, largest first. Each row shows the element's title, its
 * share of the total as a percentage, its value divided by 1000 and a coloured icon tile. Which
 * row is highlighted depends on selectedCategory, whose setter rebinds every row. Tapping a row
 * passes the element to onItemClick. It then passes the element to openInfoModal, together with
 * any advice found for its category and its index in the unsorted breakdown.
 */
package lt.solvilor.app.ui.disag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.R
import lt.solvilor.app.data.BreakdownData
import lt.solvilor.app.data.BreakdownElement
import lt.solvilor.app.data.FaqData
import lt.solvilor.app.databinding.HolderBreakdownItemBinding
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

class DisagRecyclerViewAdapter(val breakdownData: BreakdownData): RecyclerView.Adapter<DisagRecyclerViewAdapter.ViewHolder>() {
    companion object {
        /**
         * Ten tile colours, picked by an element's index in the unsorted breakdown modulo the list
         * size, so the eleventh element reuses the first colour; some colours appear twice.
         */
        val appColors: List<Color> = listOf(
            AppColor.Primary.brightBlue,
            AppColor.Accent.cyan,
            AppColor.Accent.lilac,
            Color(0xFF02ACAE),
            AppColor.Accent.springGreen,
            AppColor.Accent.yellow,
            AppColor.Primary.deepBlue,
            AppColor.Accent.yellow,
            AppColor.Accent.springGreen,
            AppColor.Accent.lilac
        )
    }

    /**
     * Computed once at construction, so later changes to breakdownData.breakdown do not reach this
     * list; elements with equal values keep their original order because the sort is stable.
     */
    val sortedBreakdownElement = breakdownData.breakdown.sortedByDescending { item -> item.value }
    /**
     * Setting this rebinds every row, so the old highlight is cleared and rows whose category
     * equals the new value are highlighted.
     */
    var selectedCategory: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onItemClick: ((BreakdownElement) -> Unit)? = null
    var onAdviceClick: ((FaqData) -> Unit)? = null
    var openInfoModal: ((BreakdownElement, FaqData?, Int) -> Unit)? = null
    override fun getItemCount(): Int {
        return sortedBreakdownElement.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HolderBreakdownItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(sortedBreakdownElement[position])
    }

    inner class ViewHolder(val binding: HolderBreakdownItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private lateinit var mData: BreakdownElement

        init {
            binding.categoryWrap.setOnClickListener {
                onItemClick?.invoke(mData)

                // Index in the unsorted breakdown, not the adapter position, matching how the tile
                // colour is picked; indexOf gives the first equal element or -1 if none matches.
                val ix = breakdownData.breakdown.indexOf(mData)
                val advice = breakdownData.getAdviceByCategory(mData.category)
                if (advice != null && openInfoModal != null) {
                    openInfoModal?.invoke(mData, advice, ix)
                } else {
                    openInfoModal?.invoke(mData, null, ix)
                }
            }
        }

        fun setData(data: BreakdownElement) {
            mData = data
            // The selected state and background are set on every bind because a recycled view
            // keeps whatever the previous element left on it.
            itemView.isSelected = data.category == selectedCategory
            if (itemView.isSelected) {
                itemView.setBackgroundResource(R.drawable.rounded_bg_12_selected)
            } else {
                itemView.background = null
            }

            binding.tvTitle.text = data.title
            // Share of the total as a percentage: a value of 250 with a total of 1000 gives 25.
            binding.tvValue2.text = binding.root.context.getString(
                R.string.general_percent_float_format, (data.value / breakdownData.total_value.toFloat()) * 100f)

            // Colour follows the element's position in the unsorted breakdown
            val i: Int = breakdownData.breakdown.indexOf(data) % appColors.size
            // Divides the raw value by 1000, so 2500 is shown as 2.5.
            binding.tvValue1.text = binding.root.context.getString(
                R.string.general_kWh_float_format, (data.value / 1000f))
            binding.composeIcon.setContent {
                Box(
                    modifier = Modifier.size(40.dp)
                        .background(appColors[i], RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(painter = AppIcons.settings.painter(), contentDescription = "", modifier = Modifier.size(24.dp), tint = AppColor.Neutrals.white)
                }
            }
        }
    }
}
