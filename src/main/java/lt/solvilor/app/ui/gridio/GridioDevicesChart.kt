package lt.solvilor.app.ui.gridio

import android.content.Context
import android.view.LayoutInflater
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import lt.solvilor.app.R
import lt.solvilor.app.data.Price
import lt.solvilor.app.databinding.ComponentChartMarkerBinding
import lt.solvilor.app.ui.common.chart.BindingMarkerView
import lt.fenrenor.extension.format

// Axis formatters, selection listener and marker of the GridioDevicesFragment price chart.

/**
 * Left axis: prices.
 */
internal fun leftAxisValueFormatter() = object : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String = value.format()
}

/**
 * Bottom axis: the price entries sit at whole x values (x = price index) and carry their Price;
 * each label is that price's start hour. Other x values get no label.
 */
internal fun bottomAxisValueFormatter(chart: CombinedChart, fragment: GridioDevicesFragment) =
    object : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val price = chart.data?.dataSets?.firstNotNullOfOrNull { set ->
                set.getEntryForXValue(value, Float.NaN, DataSet.Rounding.CLOSEST)
                    ?.takeIf { it.x == value }
                    ?.data as? Price
            }
            return price?.startHour ?: ""
        }
    }

/**
 * A tap on a value gives haptic feedback; the marker shows the value.
 */
internal fun valueSelectedListener(fragment: GridioDevicesFragment) =
    object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            fragment.vibrate()
        }

        override fun onNothingSelected() {}
    }

/**
 * Marker over the highlighted value: a price in ct/kWh, device energy as a plain number.
 */
internal fun chartMarker(fragment: GridioDevicesFragment, context: Context) =
    object : BindingMarkerView<ComponentChartMarkerBinding>(context) {
        init {
            setChartView(fragment.binding.chart)
        }

        override fun setupViewBinding(inflater: LayoutInflater): ComponentChartMarkerBinding {
            return ComponentChartMarkerBinding.inflate(inflater, this, true)
        }

        override fun getOffset(): MPPointF {
            // Centred horizontally above the highlighted point.
            return MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            binding.tvValue.text = when {
                e == null -> ""
                e.data is Price -> context.getString(R.string.general_ct_kWh_float_format, e.y)
                else -> e.y.format()
            }
            super.refreshContent(e, highlight)
        }
    }
