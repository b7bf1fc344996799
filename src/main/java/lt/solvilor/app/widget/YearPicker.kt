/*
 * Lays out one button per year from start to end inclusive, by default from two years ago to this
 * year, and reports the tapped year to the callback. The selection's button is shown as selected
 * and this year's as activated.
 */
package lt.solvilor.app.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import java.time.Year
import lt.solvilor.app.databinding.ComponentYearPickerBinding
import lt.solvilor.app.databinding.ViewMonthButtonBinding

class YearPicker @JvmOverloads constructor(context: Context,
                 val start: Year? = null,
                 val end: Year? = null,
                 val selection: Year? = null,
                 callback: ((Year) -> Unit)? = null
) : LinearLayout(context) {

    private val binding = ComponentYearPickerBinding.inflate(LayoutInflater.from(context), this, true)

    val buttons = mutableMapOf<Year, ViewMonthButtonBinding>()

    init {
        var current = start ?: Year.now().minusYears(2)
        val finish = end ?: Year.now()
        // The do-while adds at least one button even when start is after end.
        do {
            val button = ViewMonthButtonBinding.inflate(LayoutInflater.from(context), binding.monthGrid, true)
            button.root.text = current.value.toString()
            button.root.setOnClickListener {
                // A click finds its year by scanning the map for this button's binding.
                buttons.forEach { (year, binding) ->
                    if (binding == button) {
                        callback?.invoke(year)
                    }
                }
            }
            button.root.isSelected = (current == selection)
            button.root.isActivated = (current == Year.now())
            buttons[current] = button
            current = current.plusYears(1)
        } while (current.value <= finish.value)
    }
}
