/*
 * Shared base for choice lists: it holds the options that set the item count, and an optional
 * selection callback that subclasses invoke.
 */
package lt.solvilor.app.adapter

import androidx.recyclerview.widget.RecyclerView

import lt.solvilor.app.data.StepDataPossibleValue

abstract class BaseChoiceRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(val devices: List<StepDataPossibleValue>) : RecyclerView.Adapter<VH>() {

    var onItemSelect: ((StepDataPossibleValue) -> Unit)? = null

    override fun getItemCount(): Int {
        return devices.size
    }

}
