/*
 * A title sits between previous and next buttons, and each click is forwarded to a callback
 * property that the owner assigns. The callbacks are read when the click happens, so they can be
 * set or replaced after construction, and a null callback makes that click do nothing.
 */
package lt.solvilor.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import lt.solvilor.app.databinding.ComponentDateSelectBtnBinding

class DateSelectBtn(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val binding: ComponentDateSelectBtnBinding =
        ComponentDateSelectBtnBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A disabled button delivers no clicks, so onPrev or onNext is not called.
     */
    fun setPrevActive(active: Boolean) {
        binding.btnPrev.isEnabled = active
    }

    fun setNextActive(active: Boolean) {
        binding.btnNext.isEnabled = active
    }

    var onDateChange: (() -> Unit)? = null
    var onPrev: (() -> Unit)? = null
    var onNext: (() -> Unit)? = null

    init {
        binding.tvTitle.setOnClickListener {
            onDateChange?.invoke()
        }
        binding.btnPrev.setOnClickListener {
            onPrev?.invoke()
        }
        binding.btnNext.setOnClickListener {
            onNext?.invoke()
        }
    }

    /**
     * Null is accepted and leaves the title empty.
     */
    fun setText(text: String?) {
        binding.tvTitle.text = text
    }
}
