package lt.solvilor.app.ui.usage.chart

import android.content.Context
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum
import lt.fenrenor.extension.format

/**
 * Builds the bar and line data sets of the usage-style charts. The sets wrap the given lists by
 * reference, so callers refill those lists and then notify the sets.
 */
class UsageChartHelper(private val context: Context) {

    /**
     * Formats a value with two decimals.
     */
    val floatFormatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = value.format()
    }

    /**
     * Bars on the left axis in the data set's colour, without value labels. Selection is left to
     * the callers' separate highlight set.
     */
    fun setupBarDataSet(entries: ArrayList<BarEntry>, dataset: UsageDatasetEnum): BarDataSet {
        return BarDataSet(entries, dataset.getShortTitle(context)).apply {
            color = dataset.getColor(context)
            setDrawValues(false)
            valueFormatter = floatFormatter
            axisDependency = YAxis.AxisDependency.LEFT
            isHighlightEnabled = false
        }
    }

    /**
     * A line on the left axis in the data set's colour, filled below with the data set's fade,
     * without circles or value labels.
     */
    fun setupLineDataSet(entries: ArrayList<Entry>, dataset: UsageDatasetEnum): LineDataSet {
        return LineDataSet(entries, dataset.getShortTitle(context)).apply {
            color = dataset.getColor(context)
            setDrawValues(false)
            valueFormatter = floatFormatter
            axisDependency = YAxis.AxisDependency.LEFT
            lineWidth = 1.5f
            setDrawCircles(false)
            setDrawFilled(true)
            fillDrawable = dataset.getFill(context)
            isHighlightEnabled = false
        }
    }
}
