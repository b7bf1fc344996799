/*
 * Lists the step's equipment items for editing and, on Next, saves a map from each item's key to
 * its integer value under stepData.key. The adapter reports changes through onChange, which
 * re-checks whether Next may be pressed.
 */
package lt.solvilor.app.ui.disag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import lt.solvilor.app.databinding.FragmentDisagEquipmentBinding
import lt.solvilor.app.ui.disag.adapters.EquipmentRecyclerViewAdapter
import lt.fenrenor.helpers.FormatterHelper

class DisagEquipmentFragment : BaseDisagStep<FragmentDisagEquipmentBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDisagEquipmentBinding {
        return FragmentDisagEquipmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNext.setOnClickListener {
            // Items that share a key collapse to one entry, and the later item's value wins.
            val values = HashMap<String, Int>()
            for (data in stepData.requireEquipment()) {
                values[data.key] = data.getIntValue()
            }
            model.doSave(stepData.key, values)
        }

        val adapter = EquipmentRecyclerViewAdapter(stepData.requireEquipment(), true)
        binding.rvDevices.layoutManager = LinearLayoutManager(activity)
        adapter.onChange = {
            checkSelections()
        }

        // The initial enabled state is set before the adapter is attached.
        checkSelections()
        binding.rvDevices.adapter = adapter
    }

    /**
     * Replaces the base progress handling without calling super, and shows or hides progressWrap's
     * root according to show.
     */
    override fun showProgress(show: Boolean) {
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }

    /**
     * A required step needs a positive total across all items. Example: counts 0, 2 and 0 sum to
     * 2, so Next is enabled, while all zeros keep it disabled.
     */
    fun checkSelections() {
        binding.btnNext.isEnabled = !stepData.isRequired() || stepData.requireEquipment().sumOf { it.getIntValue() } > 0
    }
}
