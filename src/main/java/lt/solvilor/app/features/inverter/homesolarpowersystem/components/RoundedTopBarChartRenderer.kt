/*
 * Draws the bars of an MPAndroidChart bar chart with the top two corners rounded by 6 dp and the
 * bottom corners left square. drawDataSet replaces the base drawing: it sets up the border paint,
 * fills the data set's bar buffer with the animation phases and converts it in place to pixels. It
 * then draws full-height shadows if they are enabled, and finally fills each visible bar and
 * optionally strokes it. Shadows are drawn first, so bars paint over them.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.components

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil

class RoundedTopBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Reused for every shadow to avoid allocating a rectangle per entry.
     */
    private val barShadowRect = RectF()

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val barData = mChart.barData ?: return

        val trans = mChart.getTransformer(dataSet.axisDependency)

        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

        val drawBorder = dataSet.barBorderWidth > 0f

        val phaseX = mAnimator.phaseX

        // Initialize the buffer
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, mAnimator.phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(barData.barWidth)

        // Feed writes four floats per entry (left, top, right, bottom) in value coordinates, and
        // the next call turns them into pixels.
        buffer.feed(dataSet)

        trans.pointValuesToPixel(buffer.buffer)

        val isSingleColor = dataSet.colors.size == 1

        // Corner radius in pixels
        val radius = Utils.convertDpToPixel(6f)

        // Draw shadows first
        if (mChart.isDrawBarShadowEnabled) {
            val barWidthHalf = barData.barWidth / 2.0f
            // Shadows grow with the horizontal animation; for example, 10 entries at phaseX 0.35
            // give ceil(3.5) = 4 shadows.
            val entryCount = ceil((dataSet.entryCount.toDouble() * phaseX)).toInt()
            for (j in 0 until entryCount) {
                val barEntry = dataSet.getEntryForIndex(j) as? BarEntry ?: continue
                val x = barEntry.x

                barShadowRect.left = x - barWidthHalf
                barShadowRect.right = x + barWidthHalf

                trans.rectToPixelPhase(barShadowRect, mAnimator.phaseY)
                // Skips bars lying entirely left of the viewport, and the next line stops at the
                // first bar starting past the right edge, which assumes entries are ordered by x.
                if (!mViewPortHandler.isInBoundsLeft(barShadowRect.right)) continue
                if (!mViewPortHandler.isInBoundsRight(barShadowRect.left)) break
                barShadowRect.top = mViewPortHandler.contentTop()
                barShadowRect.bottom = mViewPortHandler.contentBottom()

                // Rounded corners path for shadow
                val shadowPath = Path().apply {
                    addRoundRect(
                        barShadowRect,
                        floatArrayOf(
                            radius, radius, // top-left
                            radius, radius, // top-right
                            0f, 0f,         // bottom-right
                            0f, 0f          // bottom-left
                        ),
                        Path.Direction.CW
                    )
                }
                mShadowPaint.color = dataSet.barShadowColor
                c.drawPath(shadowPath, mShadowPaint)
            }
        }

        val buffer1 = mBarBuffers[index].buffer

        var j = 0
        // The loop advances through the buffer in steps of four, one bar per step.
        while (j < buffer1.size) {
            val left = buffer1[j]
            val top = buffer1[j + 1]
            val right = buffer1[j + 2]
            val bottom = buffer1[j + 3]
            j += 4

            if (!mViewPortHandler.isInBoundsLeft(right)) continue
            if (!mViewPortHandler.isInBoundsRight(left)) break

            // Get color
            val barColor = if (isSingleColor) {
                dataSet.color
            } else {
                // j has already moved past this bar, so (j - 4) / 4 is its index. For example, j =
                // 12 gives bar 2, and with 3 colors bar 3 wraps back to color 0.
                dataSet.getColor((j - 4) / 4 % dataSet.colors.size)
            }

            mRenderPaint.color = barColor

            // Rounded corners path
            val path = Path().apply {
                addRoundRect(
                    RectF(left, top, right, bottom),
                    floatArrayOf(
                        radius, radius,  // top-left
                        radius, radius,  // top-right
                        0f, 0f,          // bottom-right
                        0f, 0f           // bottom-left
                    ),
                    Path.Direction.CW
                )
            }
            c.drawPath(path, mRenderPaint)

            // The border reuses the filled path, so the stroke follows the rounded outline.
            if (drawBorder) {
                c.drawPath(path, mBarBorderPaint)
            }
        }
    }
}
