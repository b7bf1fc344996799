/*
 * A bounded integer counter with down and up buttons, an optional title with an "Nx" count, and
 * either a numeric label or an icon. Every change to value goes through its setter, which clamps
 * the number, updates both labels and calls onChange; the bound setters push value back inside the
 * range when they move. Init reads the minimum, maximum, value, title and icon in that order.
 */
package lt.solvilor.app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getIntOrThrow
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ComponentNumberStepperVerticalBinding

class NumberStepper(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs){

    private lateinit var binding: ComponentNumberStepperVerticalBinding

    /**
     * Checks the minimum first and the maximum last, so if min exceeds max the result is max; e.g.
     * min 1, max 5, set 9 gives 5. onChange fires on every assignment, even when clamping leaves
     * the number unchanged.
     */
    var value: Int = 0
        set(value) {
            field = value

            minValue?.let {
                if (it > value) field = it
            }

            maxValue?.let {
                if (value > it) field = it
            }

            binding.tvValue.text = field.toString()
            binding.tvCount.text = field.toString() + "x"
            onChange?.invoke(field)
        }

    var title: String? = null
        set(value) {
            field = value
            if(value != null) {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvCount.visibility = View.VISIBLE
                binding.tvTitle.text = value
            }else{
                binding.tvTitle.visibility = View.GONE
                binding.tvCount.visibility = View.GONE
            }
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            if(value != null) {
                binding.ivIcon.visibility = View.VISIBLE
                binding.tvValue.visibility = View.GONE
                binding.ivIcon.setImageDrawable(value)
            }else{
                binding.ivIcon.visibility = View.GONE
                binding.tvValue.visibility = View.VISIBLE
            }
        }

    var minValue: Int? = 1
        set(min) {
            min?.let {
                if (it > value) value = it
            }

            field = min
        }

    /**
     * Re-applies minValue after storing the new maximum. In init, an XML min of 2 is first clamped
     * to 1 by the default max of 1; setting max to 10 then lifts value back to 2.
     */
    var maxValue: Int? = 1
        set(max) {
            max?.let {
                if (it < value) value = it
            }

            field = max

            minValue?.let {
                if (it > value) value = it
            }
        }

    var step: Int = 1

    var onChange: ((Int) -> Unit)? = null

    /**
     * binding is assigned before any attribute is read, because every setter below writes to its
     * views; onChange is still null here, so init fires no callbacks.
     */
    init {
        val view = ComponentNumberStepperVerticalBinding.inflate(LayoutInflater.from(context), this, false)
        binding = view

        // Indices into R.styleable.NumberStepper
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberStepper)

        // getIntOrThrow throws when the attribute is absent, which keeps the default bound of 1.
        try {
            minValue = attributes.getIntOrThrow(2)
        }catch (exception: Exception){
            // attribute not set, keep the default
        }

        try {
            maxValue = attributes.getIntOrThrow(1)
        }catch (exception: Exception){
            // attribute not set, keep the default
        }

        // Uses the setter, so a missing or out-of-range value is clamped to the bounds read above.
        value = attributes.getInt(4, 0)
        title = attributes.getString(3)
        icon = attributes.getDrawable(0)

        attributes.recycle()

        addView(view.root)

        binding.btnDown.setOnClickListener {
            // coerceAtLeast(1) makes a zero or negative step move by 1.
            value -= step.coerceAtLeast(1)
        }

        binding.btnUp.setOnClickListener {
            value += step.coerceAtLeast(1)
        }

    }
}
