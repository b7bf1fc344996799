/*
 * Displays FAQ entries as a list of titles and reports taps through the optional onItemClick
 * callback. Each view holder keeps the entry it was last bound to. Its click listener is attached
 * once when the holder is created, so after recycling it still passes the current entry.
 */
package lt.solvilor.app.ui.faq.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lt.solvilor.app.data.FaqData
import lt.solvilor.app.databinding.HolderFaqItemBinding

class FaqRecyclerViewAdapter(
    val items: List<FaqData>
) :
    RecyclerView.Adapter<FaqRecyclerViewAdapter.ViewHolder>() {

    var onItemClick: ((FaqData) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            HolderFaqItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(items[position])
    }

    inner class ViewHolder(
        val binding: HolderFaqItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Must be set by setData before a click; onBindViewHolder does this for every shown row.
         */
        private lateinit var mData: FaqData

        init {
            itemView.setOnClickListener {
                onItemClick?.invoke(mData)
            }
        }

        fun setData(data: FaqData) {
            mData = data
            binding.tvTitle.text = data.title
        }
    }
}
