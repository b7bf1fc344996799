/*
 * Shows a signed change with a unit and tints the background and arrow icon by band. setValue
 * picks the first band that matches: at or below minus the threshold, at least 25, at least the
 * threshold, or else neutral with no icon.
 */
package lt.solvilor.app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import kotlin.math.abs
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.databinding.ViewChangeIndicatorBinding
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.plusMinus
import lt.fenrenor.extension.visible

class ChangeIndicator(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var binding: ViewChangeIndicatorBinding =
        ViewChangeIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    fun setValue(value: Float, unit: String = "%") {
        binding.apply {
            // The sign comes from plusMinus and the digits from the absolute value, so the format
            // string is never given a negative number.
            tvValue.text = "${value.plusMinus() + context.getString(R.string.general_float_format, abs(value))} $unit"

            // The icon is made visible first because the neutral branch hides it; without this, a
            // later non-neutral value would leave it hidden.
            icon.visible()
            when {
                // The threshold is scaled by 100 to match values given in percent: a threshold of
                // 0.05 gives bands at -5 and 5.
                value <= -Prefs.compareThreshold * 100 -> {
                    bgValue.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.mintGreenDark))
                    icon.backgroundTintList = bgValue.backgroundTintList
                    icon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context!!,
                            R.drawable.ic_arrow_down
                        )
                    )
                }
                // This is checked before the positive threshold, so with a threshold of 0.05, 30
                // gets redDark while 10 gets brightBlue.
                value >= 25 -> {
                    bgValue.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.redDark))
                    icon.backgroundTintList = bgValue.backgroundTintList
                    icon.setImageDrawable(AppCompatResources.getDrawable(context!!, R.drawable.ic_arrow_up))
                }
                value >= Prefs.compareThreshold * 100 -> {
                    bgValue.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.brightBlue))
                    icon.backgroundTintList = bgValue.backgroundTintList
                    icon.setImageDrawable(AppCompatResources.getDrawable(context!!, R.drawable.ic_arrow_up))
                }
                else -> {
                    bgValue.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.cool_grey_5))
                    icon.backgroundTintList = bgValue.backgroundTintList
                    icon.gone()
                }
            }
        }
    }
}
