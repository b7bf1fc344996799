/*
 * Maps a touch on the pie chart to a slice highlight, returning null for touches outside the
 * radius or off the slice range.
 */
package lt.solvilor.app.ui.disag.charts

import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.highlight.PieHighlighter

class DisagPieHighlighter(chart: DisagPieChart) : PieHighlighter(chart) {
    override fun getHighlight(x: Float, y: Float): Highlight? {
        if (mChart.distanceToCenter(x, y) > mChart.radius) return null
        val touchedAngle = mChart.getAngleForPoint(x, y)
        val animatedAngle = if (mChart != null) {
            // Slice angles are drawn scaled by the animation's Y phase, so at phaseY 0.5 a touch
            // at 90 degrees is looked up at 180 degrees.
            touchedAngle / mChart.animator.phaseY
        } else {
            touchedAngle
        }
        val index = mChart.getIndexForAngle(animatedAngle)
        if (index < 0 || index >= mChart.data.maxEntryCountSet.entryCount) return null
        return getClosestHighlight(index, x, y)
    }
}
