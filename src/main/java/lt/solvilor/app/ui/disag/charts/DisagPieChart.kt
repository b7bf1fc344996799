package lt.solvilor.app.ui.disag.charts

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart

/**
 * Pie chart of the disaggregation breakdown, inflated from fragment_disag_home. Touches are
 * resolved by DisagPieHighlighter, which allows for the slices still animating in.
 */
class DisagPieChart(context: Context, attrs: AttributeSet) : PieChart(context, attrs) {
    init {
        highlighter = DisagPieHighlighter(this)
    }
}
