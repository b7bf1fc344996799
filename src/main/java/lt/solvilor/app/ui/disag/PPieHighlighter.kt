/*
 * Subclasses the chart library's pie highlighter for a pie chart, overriding nothing.
 */
package lt.solvilor.app.ui.disag

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.highlight.PieHighlighter

class PPieHighlighter(chart: PieChart) : PieHighlighter(chart)
