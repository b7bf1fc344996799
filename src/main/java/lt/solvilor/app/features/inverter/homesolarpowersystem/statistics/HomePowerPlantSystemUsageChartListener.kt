/*
 * Fills the usage screen's legend when the user taps a chart point. A tapped entry must carry
 * DeviceStatistics.StatisticsData in its data slot. When it does, the listener shows the legend,
 * vibrates through the fragment, sets a period title and writes the supplied value. The title
 * format depends on two inputs, the saved time display preference and the fragment's current
 * period.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import lt.solvilor.app.R
import lt.solvilor.app.data.DeviceStatistics
import lt.solvilor.app.databinding.FragmentHomeSolarPowerSystemUsageBinding
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.format
import lt.fenrenor.extension.visible

class HomePowerPlantSystemUsageChartListener(
    private val binding: FragmentHomeSolarPowerSystemUsageBinding,
    private val fragment: HomePowerPlantSystemUsageFragment,
) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // A null entry, or one whose data is some other type, returns here and leaves the legend
        // untouched.
        val statisticsData = e?.data as? DeviceStatistics.StatisticsData
            ?: return

        // Show legend
        binding.legendWrap.visible()

        // User feedback
        fragment.vibrate()

        // Set period title
        val timeDisplayParameter = TimeDisplayParameter.fromValue(fragment.model.mPrefs.homeSolarPowerSystemUsageTimeDisplay)
        binding.tvPeriodTitle.text = when {
            // Only Quarter display on the DAY period uses the bare time period. Any other pairing,
            // such as Quarter on a month, formats the range for the current period with the
            // fragment's context.
            timeDisplayParameter == TimeDisplayParameter.Quarter && fragment.currentPeriod == UsagePeriodEnum.DAY -> statisticsData.formatTimePeriod()
            else -> statisticsData.formatRangeByPeriod(fragment.currentPeriod, fragment.requireContext())
        }

        // supplied
        fragment.binding.suppliedLegend.vColor.backgroundTintList = null;
        fragment.binding.suppliedLegend.tvTitle.text = fragment.getString(R.string.home_power_plant_system_usage_supplied_shorten)
        // A null value shows a dash instead of a number.
        binding.suppliedLegend.setValue(statisticsData.value?.format() ?: "-")
    }

    /**
     * Clearing the selection keeps the last title and legend on screen.
     */
    override fun onNothingSelected() = Unit
}
