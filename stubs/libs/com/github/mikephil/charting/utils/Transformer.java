// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels linearly over the view port's content area. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin = 0f, mXRange = 1f, mYMin = 0f, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Arguments run xMin, xRange, yMin, yRange here, unlike the library's (xChartMin, deltaX,
     * deltaY, yChartMin), and a range of zero or less becomes 1, where the library gives a zero
     * scale.
     */
    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange > 0f ? xRange : 1f;
        mYMin = yMin;
        mYRange = yRange > 0f ? yRange : 1f;
    }

    public float pixelForX(float x) {
        ViewPortHandler v = mViewPortHandler;
        return v.contentLeft() + v.getTransX() + (x - mXMin) / mXRange * v.contentWidth() * v.getScaleX();
    }

    public float pixelForY(float y) {
        return mViewPortHandler.contentBottom() - (y - mYMin) / mYRange * mViewPortHandler.contentHeight();
    }

    public float valueForPixelX(float px) {
        ViewPortHandler v = mViewPortHandler;
        return mXMin + (px - v.contentLeft() - v.getTransX()) / (v.contentWidth() * v.getScaleX()) * mXRange;
    }

    /** Converts x, y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pixelForX(pts[i]);
            pts[i + 1] = pixelForY(pts[i + 1]);
        }
    }

    public void rectToPixelPhase(RectF r, float phaseY) {
        float top = pixelForY(r.top * phaseY);
        float bottom = pixelForY(r.bottom * phaseY);
        r.set(pixelForX(r.left), Math.min(top, bottom), pixelForX(r.right), Math.max(top, bottom));
    }
}
