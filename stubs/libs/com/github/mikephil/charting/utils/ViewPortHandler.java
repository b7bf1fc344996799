// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Content area of a chart inside its view, plus the horizontal zoom and scroll. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mTransX = 0f;

    public void setChartDimens(float width, float height) {
        float left = contentLeft(), top = contentTop();
        float right = mChartWidth - contentRight(), bottom = mChartHeight - contentBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, mChartWidth - right), Math.max(top, mChartHeight - bottom));
        setTransX(mTransX);
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 1f;
    }

    public void setMaximumScaleX(float maxScaleX) {
        mMaxScaleX = Math.max(1f, maxScaleX);
        zoomX(mScaleX, contentLeft());
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    /** Sets the horizontal zoom, keeping the pixel x where it is. */
    public void zoomX(float scaleX, float x) {
        float scale = Math.max(1f, Math.min(mMaxScaleX, scaleX));
        float anchor = x - contentLeft();
        float trans = anchor - (anchor - mTransX) * scale / mScaleX;
        mScaleX = scale;
        setTransX(trans);
    }

    /** Scroll offset in pixels (0 or less), kept inside the zoomed content. */
    public void setTransX(float transX) {
        mTransX = Math.min(0f, Math.max(-contentWidth() * (mScaleX - 1f), transX));
    }
}
