/*
 * Shows the step's choices in a list, with a single-choice or multi-choice adapter chosen by
 * stepData, and saves the picked value or values under stepData.key. Selection state lives on the
 * choice objects: the adapter sets their selected flags, and both the Next handler and
 * checkSelections read them back through stepData.requireChoices().
 */
package lt.solvilor.app.ui.disag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import lt.solvilor.app.adapter.MultiChoiceRecyclerViewAdapter
import lt.solvilor.app.adapter.SingleChoiceRecyclerViewAdapter
import lt.solvilor.app.databinding.FragmentDisagChoiceBinding

class DisagChoiceFragment : BaseDisagStep<FragmentDisagChoiceBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDisagChoiceBinding {
        return FragmentDisagChoiceBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNext.setOnClickListener {
            // Selections are read when the button is clicked, from the choice objects that the
            // adapter changes in place.
            val selected = stepData.requireChoices().filter { it.selected }
            if (selected.isNotEmpty()) {
                // Multi-choice saves the list of selected values in list order, and single choice
                // saves one value.
                if (stepData.isMultipleChoices()) {
                    val values = selected.map { it.value }
                    model.doSave(stepData.key, values)
                } else {
                    // For single choice always take first selected elements
                    val value = selected.first().value
                    model.doSave(stepData.key, value)
                }
            } else {
                // Only save empty selection if not required
                if (!stepData.isRequired()) {
                    // For a required step with nothing selected, a click does nothing;
                    // checkSelections keeps the button disabled in that state.
                    model.doSave(stepData.key, null)
                }
            }
        }

        // Preselect value if possible
        val value = stepData.value
        if (value != null) {
            // Preselection runs before the adapter is built, so the adapter receives choices that
            // are already flagged.
            stepData.selectChoice(value)
        }

        // Pick correct adapter
        val adapter = if (stepData.isMultipleChoices()) {
            MultiChoiceRecyclerViewAdapter(stepData.requireChoices())
        } else {
            SingleChoiceRecyclerViewAdapter(stepData.requireChoices())
        }
        // Each selection change re-evaluates whether Next is enabled.
        adapter.onItemSelect = {
            checkSelections()
        }
        binding.rvDevices.layoutManager = LinearLayoutManager(activity)
        binding.rvDevices.adapter = adapter

        // Sets the initial enabled state, which takes any preselected value into account.
        checkSelections()
    }

    /**
     * Enabled when the step is optional, or when at least one choice is selected.
     */
    fun checkSelections() {
        binding.btnNext.isEnabled = !stepData.isRequired() || stepData.requireChoices().any { it.selected }
    }
}
