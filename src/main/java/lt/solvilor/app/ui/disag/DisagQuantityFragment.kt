/*
 * Shows a number picker preset from stepData.getIntValue(1) and saves the picker's value under
 * stepData.key when Next is pressed; the button is always enabled.
 */
package lt.solvilor.app.ui.disag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lt.solvilor.app.databinding.FragmentDisagQuantityBinding

class DisagQuantityFragment : BaseDisagStep<FragmentDisagQuantityBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDisagQuantityBinding {
        return FragmentDisagQuantityBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.npCount.value = stepData.getIntValue(1)
        binding.btnNext.setOnClickListener {
            // The value is read when the button is clicked, so whatever the picker shows at that
            // moment is saved.
            model.doSave(stepData.key, binding.npCount.value)
        }

        binding.btnNext.isEnabled = true
    }
}
