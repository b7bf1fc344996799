// Stand-in for the unserved MPAndroidChart library: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis and a left and a right y axis. Axis ranges come from the data unless
 * the app sets them; each side's transformer maps its values into the content area. Drawing
 * only runs the x axis renderer's grid lines and labels and the data renderer.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected float mMinOffset = 15f;
    private float[] mCustomViewPortOffsets;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mHighlighter = new ChartHighlighter<>(this);
    }

    @Override
    public void notifyDataSetChanged() {
        // Unlike MPAndroidChart, nothing here asks the data renderer to rebuild its buffers and no
        // axis renderer recomputes. Only the axis ranges and the offsets are refreshed.
        if (mData == null) return;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        calculateOffsets();
    }

    /** Custom view port offsets (pixels) if set, else the minimum offset plus the extra offsets (dp). */
    @Override
    protected void calculateOffsets() {
        // No room is added for y axis labels, x axis labels or the legend. MPAndroidChart widens
        // the offsets by these when it computes them itself.
        float[] o = mCustomViewPortOffsets;
        if (o != null) {
            mViewPortHandler.restrainViewPort(o[0], o[1], o[2], o[3]);
        } else {
            mViewPortHandler.restrainViewPort(Utils.convertDpToPixel(mMinOffset + mExtraLeftOffset),
                    Utils.convertDpToPixel(mMinOffset + mExtraTopOffset),
                    Utils.convertDpToPixel(mMinOffset + mExtraRightOffset),
                    Utils.convertDpToPixel(mMinOffset + mExtraBottomOffset));
        }
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (mXAxisRenderer != null) mXAxisRenderer.renderGridLines(canvas);
        if (mRenderer != null) mRenderer.drawData(canvas);
        if (mXAxisRenderer != null) mXAxisRenderer.renderAxisLabels(canvas);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency which) {
        // Always false here, whatever the axis is set to. MPAndroidChart returns the given axis's
        // own inverted setting.
        return false;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        // Only recorded. Touch handling here is the base class's tap-to-highlight, so dragging,
        // scaling, pinch zoom and double-tap zoom never happen whatever these flags say.
        mDragEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        // Stored only. Nothing here draws a grid background, which MPAndroidChart fills behind the
        // content when this is enabled.
        mDrawGridBackground = enabled;
    }

    /** In pixels; replaces the computed offsets. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortOffsets = new float[]{left, top, right, bottom};
        calculateOffsets();
    }

    /** In dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
        calculateOffsets();
    }

    /** Zooms horizontally by scaleX around the pixel x (the y zoom is not kept). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoomX(mViewPortHandler.getScaleX() * scaleX, x);
        invalidate();
    }

    /** Scrolls so that xValue is at the left edge of the content (at once; no animation). */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        float px = getTransformer(axis).pixelForX(xValue);
        mViewPortHandler.setTransX(mViewPortHandler.getTransX() - (px - mViewPortHandler.contentLeft()));
        invalidate();
    }
}
