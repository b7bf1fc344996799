/*
 * Shows FaqData entries as rows with a title in a RecyclerView and reports taps through
 * onItemClick. Each holder keeps the item it was last bound to, and a click listener set once
 * reads that item when a tap happens.
 */
package lt.solvilor.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import lt.solvilor.app.data.FaqData
import lt.solvilor.app.databinding.HolderFaqItemBinding

class FaqRecyclerViewAdapter(val items: List<FaqData>): RecyclerView.Adapter<FaqRecyclerViewAdapter.ViewHolder>() {

    /**
     * The caller sets this callback; while it is null, taps on rows do nothing.
     */
    public var onItemClick: ((data: FaqData) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.count()
    }

    inner class ViewHolder(val binding:HolderFaqItemBinding): RecyclerView.ViewHolder(binding.root) {

        lateinit private var mData: FaqData

        /**
         * The listener is registered only once per holder. It reads mData when the tap happens, so
         * a recycled holder reports the item it was bound to last.
         */
        init {
            binding.root.setOnClickListener {
                onItemClick?.invoke(mData)
            }
        }

        public fun setData(data: FaqData) {
            mData = data

            binding.tvTitle.text = data.title
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = HolderFaqItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This must run before any tap, because reading mData before the first setData would
        // throw.
        holder.setData(items[position])
    }

}
