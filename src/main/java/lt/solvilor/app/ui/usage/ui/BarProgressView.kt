/*
 * Draws a horizontal progress bar as two round-capped lines across the view's vertical centre: a
 * grey full-width track, and over it a coloured bar whose length is `progress` times the current
 * animator fraction. Setting `progress` replaces the animator, `startAnimate` runs it, and each
 * animation frame calls `invalidate` so `onDraw` redraws the bar.
 */
package lt.solvilor.app.ui.usage.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import lt.solvilor.app.R

class BarProgressView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var vAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Lazy, so it reads `height` on first use, which is the first draw after layout. After that it
     * stays fixed even if the view is resized.
     */
    private val pathStrokeWidth by lazy {
        height.toFloat()
    }
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(R.color.cool_grey_3)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pathStrokeWidth
        }
    }
    /**
     * `progressColor` is read only when this paint is first created, which happens on the first
     * draw.
     */
    private val progressPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = progressColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pathStrokeWidth
        }
    }

    var progressColor: Int = context.getColor(R.color.brightBlue)

    var progress = 0.3f
        set(value) {
            // Changing the value does not redraw by itself. The new animator only takes effect
            // once `startAnimate` runs it.
            field = value
            // Ends the old animator and drops its listeners before replacing it, so the old one
            // cannot trigger any more redraws.
            vAnim.end()
            vAnim.removeAllUpdateListeners()
            vAnim = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = DecelerateInterpolator()
                duration = 2000
                addUpdateListener { invalidate() }
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by half the stroke at both ends so the round caps stay inside the view. With width
        // 200 and height 10, the line runs from x=5 to x=195.
        canvas.drawLine(pathStrokeWidth / 2f, height / 2f, width - pathStrokeWidth / 2f, height / 2f, paint)

        val vVal = vAnim.animatedValue as Float
        // Bar end is inset + usable length × progress × fraction. With width 200, height 10,
        // progress 0.5 and fraction 1, the bar ends at 5 + 190 × 0.5 = 100.
        canvas.drawLine(
            pathStrokeWidth / 2f, height / 2f,
            pathStrokeWidth / 2f + (width - pathStrokeWidth) * progress * vVal,
            height / 2f, progressPaint
        )
    }

    fun startAnimate() {
        vAnim.start()
    }
}
