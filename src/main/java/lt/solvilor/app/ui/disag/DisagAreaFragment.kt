/*
 * Lets the user pick an area in square metres with a slider and a text field kept in step, then
 * saves the slider's value under stepData.key. The slider holds the value: typed text only moves
 * the slider, while user drags, focus loss and Next rewrite the text from the slider. Limits come
 * from stepData.limits and fall back to 0 and 90 when it is null.
 */
package lt.solvilor.app.ui.disag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.solvilor.app.databinding.FragmentDisagAreaBinding

class DisagAreaFragment : BaseDisagStep<FragmentDisagAreaBinding>() {
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDisagAreaBinding {
        return FragmentDisagAreaBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The labels show the same limits the slider gets below.
        binding.tvMinValue.text = String.format("%s m\u00B2", stepData.limits?.min ?: 0)
        binding.tvMaxValue.text = String.format("%s m\u00B2", stepData.limits?.max ?: 90)

        binding.seekBar.min = stepData.limits?.min ?: 0
        binding.seekBar.max = stepData.limits?.max ?: 90

        // Only the lower bound is applied here, and SeekBar itself clamps a progress above max.
        // Example: with limits 10..90 and a stored value of 0, the start value is 10.
        val value = Math.max(binding.seekBar.min, stepData.getIntValue())

        binding.seekBar.progress = value
        binding.edAreaValue.setText(value.toString())

        // The listener is added after the initial setText, so that first text does not run through
        // onTextChanged.
        binding.edAreaValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Update just slider - on progress listener is used to update text value (avoid loops)
                val newValue = Math.max(
                    binding.seekBar.min,
                    Math.min(
                        s.toString().toIntOrNull() ?: binding.seekBar.progress,
                        binding.seekBar.max
                    ))
                // Text that does not parse (empty or "-") keeps the current progress, and other
                // values are clamped to the limits. Example with 0..90: typing "120" moves the
                // slider to 90 while the field still shows 120 until focus loss or Next. Setting
                // progress here fires onProgressChanged with fromUser false, so the text is not
                // rewritten while typing.
                if (newValue != binding.seekBar.progress) {
                    binding.seekBar.progress = newValue
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.edAreaValue.setOnClickListener { selectAllText() }
        // Leaving the field replaces the typed text with the clamped slider value. Gaining focus
        // selects all of it, so the next keystrokes replace it.
        binding.edAreaValue.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                syncSliderToText()
            } else {
                selectAllText()
            }
        }

        binding.btnNext.setOnClickListener {
            // Syncing first makes the field show the exact value being saved, since typed text may
            // lie outside the limits.
            syncSliderToText()
            model.doSave(stepData.key, binding.seekBar.progress)
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags rewrite the text. The onTextChanged that follows computes the
                // same value as the progress, so it sets nothing and the loop stops.
                if (fromUser) {
                    syncSliderToText()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Always enabled, since the slider always holds a value.
        binding.btnNext.isEnabled = true
    }

    /**
     * Calls selectAll after a coroutine delay in lifecycleScope rather than at once. The coroutine
     * is cancelled if that lifecycle ends first.
     */
    private fun selectAllText(delay: Long = 100L) {
        lifecycleScope.launch {
            delay(delay)
            binding.edAreaValue.selectAll()
        }
    }

    private fun syncSliderToText() {
        binding.edAreaValue.setText(binding.seekBar.progress.toString())
    }
}
