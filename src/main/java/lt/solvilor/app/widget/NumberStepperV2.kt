/*
 * A bounded integer counter laid out horizontally, with down and up buttons, an optional title and
 * a count label. Every change to value goes through its setter, which clamps the number, writes it
 * to tvCount and calls onChange; the bound setters push value back inside the range when they
 * move. Init reads the minimum, maximum, value and title in that order.
 */
package lt.solvilor.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getIntOrThrow
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ComponentNumberStepperHorizontalBinding

class NumberStepperV2(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs){

    private lateinit var binding: ComponentNumberStepperHorizontalBinding

    /**
     * Minimum is checked before maximum, so max wins when the bounds cross; e.g. min 1, max 5, set
     * 0 gives 1. onChange fires even when the number is unchanged.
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

            binding.tvCount.text = field.toString()
            onChange?.invoke(field)
        }

    /**
     * A null title hides tvCount as well, so the number itself is then not shown.
     */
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

    var minValue: Int? = 1
        set(min) {
            min?.let {
                if (it > value) value = it
            }

            field = min
        }

    /**
     * Re-applies minValue after storing the new maximum, because an earlier min may have been
     * clamped down by the old maximum (default 1).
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
     * binding is assigned before the setters below run, since they write to its views.
     */
    init {
        val view = ComponentNumberStepperHorizontalBinding.inflate(LayoutInflater.from(context), this, false)
        binding = view

        // Indices into R.styleable.NumberStepper
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberStepper)

        // An absent attribute makes getIntOrThrow throw, which keeps the default bound of 1.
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

        // Uses the setter, so the XML value, or 0 if absent, is clamped to the bounds.
        value = attributes.getInt(4, 0)
        title = attributes.getString(3)

        attributes.recycle()

        addView(view.root)

        binding.btnDown.setOnClickListener {
            // Steps below 1 move by 1, and the setter clamps the result.
            value -= step.coerceAtLeast(1)
        }

        binding.btnUp.setOnClickListener {
            value += step.coerceAtLeast(1)
        }

    }
}
