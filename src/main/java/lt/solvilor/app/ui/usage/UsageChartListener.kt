/*
 * Fills the usage legend when a chart point is picked. The entry's attached EnergyUsage drives the
 * period title, the consumed and supplied legend swatches and titles, and the four value labels.
 * Points without EnergyUsage data are ignored, and clearing the selection leaves the legend as it
 * is.
 */
package lt.solvilor.app.ui.usage

import android.content.res.ColorStateList
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import lt.solvilor.app.R
import lt.solvilor.app.data.EnergyUsage
import lt.solvilor.app.databinding.FragmentUsageBinding
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.format
import lt.fenrenor.extension.visible

class UsageChartListener(
    private val binding: FragmentUsageBinding,
    private val fragment: UsageFragment
) :
    OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // A null entry, or one carrying no EnergyUsage payload, ends the handler before the legend
        // is shown or the device vibrates.
        val usage = (e?.data as? EnergyUsage) ?: return
        binding.legendWrap.visible()
        fragment.vibrate()

        // Set period title
        val timeDisplayParam =
            TimeDisplayParameter.fromValue(fragment.model.mPrefs.usageTimeDisplay)

        // Quarter display on the day view shows the usage's own time slot. Every other combination
        // formats the usage's range according to the current period.
        binding.tvPeriodTitle.text =
            if (timeDisplayParam == TimeDisplayParameter.Quarter && fragment.currentPeriod == UsagePeriodEnum.DAY) {
                usage.formatTimePeriod()
            } else {
                usage.formatRangeByPeriod(
                    fragment.currentPeriod,
                    fragment.requireContext()
                )
            }

        // Set dataset titles and colors

        if (usage.hasConsumedEstimate()) {
            // Estimated values clear the tint, so the swatch is drawn untinted, and use the
            // shortened estimated title. Real values get the dataset colour and short title.
            fragment.binding.consumedLegend.vColor.backgroundTintList = null
            fragment.binding.consumedLegend.tvTitle.text =
                fragment.getString(R.string.usage_consumed_estimated_shorten)
        } else {
            fragment.binding.consumedLegend.vColor.backgroundTintList =
                ColorStateList.valueOf(UsageDatasetEnum.CONSUMED.getColor(fragment.requireContext()))
            fragment.binding.consumedLegend.tvTitle.text =
                UsageDatasetEnum.CONSUMED.getShortTitle(fragment.requireContext())
        }
        if (usage.hasSuppliedEstimate()) {
            fragment.binding.suppliedLegend.vColor.backgroundTintList = null
            fragment.binding.suppliedLegend.tvTitle.text =
                fragment.getString(R.string.usage_supplied_estimated_shorten)
        } else {
            fragment.binding.suppliedLegend.vColor.backgroundTintList =
                ColorStateList.valueOf(UsageDatasetEnum.SUPPLIED.getColor(fragment.requireContext()))
            fragment.binding.suppliedLegend.tvTitle.text =
                UsageDatasetEnum.SUPPLIED.getShortTitle(fragment.requireContext())
        }

        // Missing values show as a dash so the previous selection's number is not left in place.
        binding.consumedLegend.setValue(usage.consumed?.format() ?: "-")
        binding.suppliedLegend.setValue(usage.supplied?.format() ?: "-")
        binding.priceLegend.setValue(usage.price?.format() ?: "-")
        binding.othersLegend.setValue(usage.others?.format() ?: "-")
    }

    override fun onNothingSelected() {}
}
