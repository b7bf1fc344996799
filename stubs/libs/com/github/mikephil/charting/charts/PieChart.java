// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.PieHighlighter;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A pie: slices in entry order, clockwise from the top, each with an angle in proportion to its
 * value. Angles are in degrees, clockwise from the right (3 o'clock).
 */
public class PieChart extends Chart<PieData> {
    private float[] mAbsoluteAngles = new float[0];
    private float mRotationAngle = 270f;
    private float mHoleRadiusPercent = 50f;
    private float mMinAngleForSlices = 0f;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private boolean mUsePercentValues = false;
    private boolean mRotateEnabled = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHighlighter = new PieHighlighter(this);
    }

    /** Works out where each slice ends. */
    @Override
    public void notifyDataSetChanged() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        float sum = 0f;
        for (int i = 0; i < count; i++) sum += Math.abs(set.getEntryForIndex(i).getY());
        mAbsoluteAngles = new float[count];
        float angle = 0f;
        for (int i = 0; i < count; i++) {
            angle += sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
            mAbsoluteAngles[i] = angle;
        }
    }

    private MPPointF center() {
        return MPPointF.getInstance((mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2f,
                (mViewPortHandler.contentTop() + mViewPortHandler.contentBottom()) / 2f);
    }

    /** Angle of the point (x, y) around the centre. */
    public float getAngleForPoint(float x, float y) {
        MPPointF c = center();
        double angle = Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        return (float) ((angle + 360.0) % 360.0);
    }

    /** Distance of the point (x, y) from the centre. */
    public float distanceToCenter(float x, float y) {
        MPPointF c = center();
        return (float) Math.hypot(x - c.x, y - c.y);
    }

    /** Radius of the pie: half the content's shorter side. */
    public float getRadius() {
        return Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f;
    }

    /** Index of the slice at this angle, or -1. */
    public int getIndexForAngle(float angle) {
        float a = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > a) return i;
        }
        return -1;
    }

    /** Percent of the radius. */
    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getMinAngleForSlices() {
        return mMinAngleForSlices;
    }

    public void setMinAngleForSlices(float minAngle) {
        mMinAngleForSlices = minAngle;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }
}
