// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Four values per bar (left, top, right, bottom), filled by feed. */
public class BarBuffer {
    public final float[] buffer;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private boolean mInverted = false;
    private float mBarWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    /** The index of the data set fed; one set per buffer here, so it is not needed. */
    public void setDataSet(int index) {
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /** Fills the bars of the first phaseX share of the entries; the rest stay zero. */
    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(Math.min(data.getEntryCount(), buffer.length / 4) * mPhaseX);
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * mPhaseY;
            float top = y >= 0f ? y : 0f;
            float bottom = y <= 0f ? y : 0f;
            buffer[i * 4] = e.getX() - mBarWidth / 2f;
            buffer[i * 4 + 1] = mInverted ? bottom : top;
            buffer[i * 4 + 2] = e.getX() + mBarWidth / 2f;
            buffer[i * 4 + 3] = mInverted ? top : bottom;
        }
    }
}
