// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** Finds the slice under a touch by its angle. */
public class PieHighlighter implements IHighlighter {
    protected final PieChart mChart;

    public PieHighlighter(PieChart chart) {
        mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        if (mChart.getData() == null) return null;
        int index = mChart.getIndexForAngle(mChart.getAngleForPoint(x, y));
        if (index < 0) return null;
        return getClosestHighlight(index, x, y);
    }

    /** The highlight of slice index (its x is the index). */
    protected Highlight getClosestHighlight(int index, float x, float y) {
        PieDataSet set = mChart.getData().getDataSet();
        PieEntry entry = set.getEntryForIndex(index);
        return new Highlight(index, entry.getY(), 0);
    }
}
