// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Finds the entry nearest to a touch's x among the data sets whose highlight is enabled. */
public class ChartHighlighter<T extends BarLineChartBase<?>> implements IHighlighter {
    protected final T mChart;
    /** Which side of the touched x an entry may lie on. */
    public DataSet.Rounding rounding = DataSet.Rounding.CLOSEST;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /**
     * Ignores the touch's y and sets no distance limit, so entries are ranked only by distance in
     * x value; the library measures pixel distance to the touch, y included, and drops entries
     * beyond the chart's max highlight distance.
     */
    @Override
    public Highlight getHighlight(float x, float y) {
        ChartData<?> data = mChart.getData();
        if (data == null) return null;
        List<ChartData<?>> parts = new ArrayList<>();
        if (data instanceof CombinedData) parts.addAll(((CombinedData) data).getAllData());
        else parts.add(data);
        Highlight closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (int dataIndex = 0; dataIndex < parts.size(); dataIndex++) {
            ChartData<?> part = parts.get(dataIndex);
            for (int setIndex = 0; setIndex < part.getDataSetCount(); setIndex++) {
                IDataSet<?> set = part.getDataSetByIndex(setIndex);
                if (!set.isHighlightEnabled()) continue;
                float xValue = mChart.getTransformer(set.getAxisDependency()).valueForPixelX(x);
                Entry e = set.getEntryForXValue(xValue, Float.NaN, rounding);
                if (e == null || Math.abs(e.getX() - xValue) >= closestDistance) continue;
                closestDistance = Math.abs(e.getX() - xValue);
                closest = new Highlight(e.getX(), e.getY(), setIndex);
                closest.setDataIndex(dataIndex);
            }
        }
        return closest;
    }
}
