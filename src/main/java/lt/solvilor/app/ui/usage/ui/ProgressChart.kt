/*
 * A chart view that inflates its layout into itself and forwards the title, subtitle, colour and
 * progress to the bound views as each one is set.
 */
package lt.solvilor.app.ui.usage.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ViewProgressChartBinding

class ProgressChart : RelativeLayout {
    internal val binding = ViewProgressChartBinding
        .inflate(LayoutInflater.from(context), this, true)

    var subtitle: String? = null
        set(value) {
            binding.tvSubtitle.text = value
            field = value
        }

    var title: String? = null
        set(value) {
            binding.tvTitle.text = value
            field = value
        }

    /**
     * The initial colour and the 0f progress are only stored; the bar changes only when these
     * properties are assigned.
     */
    var progressColor: Int = context.getColor(R.color.brightBlue)
        set(value) {
            binding.barProgress.progressColor = value
            field = value
        }

    var progress: Float = 0f
        set(value) {
            binding.barProgress.progress = value
            field = value
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The unit defaults to kWh, so value("12.5") shows 12.5 with kWh.
     */
    fun value(value: String, unit: String = "kWh") {
        binding.tvUnit.text = unit
        binding.tvValue.text = value
    }

    fun startAnimate() {
        binding.barProgress.startAnimate()
    }
}
