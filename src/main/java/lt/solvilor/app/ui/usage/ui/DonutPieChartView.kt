/*
 * Draws a ring chart for a signed value, where 1 is one full turn. A grey full circle is drawn
 * first, then a gradient arc starting at the top, going clockwise for positive values and the
 * other way for negative ones. Values are clamped to [-2, 2], and anything beyond ±1 is drawn as a
 * second lap with its own gradient. Positive values use blue-to-red and red-to-pink shaders, and
 * negative values use green ones. `setValue` stores the value and rebuilds the animators, then
 * `startAnimate` runs them. The second-lap animator starts after the first one's 1000 ms and runs
 * at the same speed.
 */
package lt.solvilor.app.ui.usage.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.google.common.primitives.Floats
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToLong
import kotlin.math.sign
import lt.solvilor.app.R
import lt.fenrenor.extension.dp2Px

class DonutPieChartView(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    /**
     * Ring thickness, 12 dp. The arc rectangle is inset by half of it so the stroke stays inside
     * the view.
     */
    private val pathStrokeWidth = 12.dp2Px(context).toFloat()
    private var vAnim1 = ValueAnimator.ofFloat(0f, 1f)
    private var vAnim2 = ValueAnimator.ofFloat(0f, 1f)
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.cool_grey_3)
        strokeWidth = pathStrokeWidth
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * A getter, so each access builds a new Paint whose SweepGradient is centred on the current
     * size. With null positions the colours are spaced evenly, so the last third of the sweep is
     * solid red.
     */
    private val positiveStage1Paint: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pathStrokeWidth
            shader = SweepGradient(
                getXCenter(), getYCenter(),
                intArrayOf(
                    context.getColor(R.color.brightBlue),
                    context.getColor(R.color.lilac),
                    context.getColor(R.color.red),
                    context.getColor(R.color.red)
                ),
                null
            )
        }
    private val positiveStage2Paint: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pathStrokeWidth
            shader = SweepGradient(
                getXCenter(), getYCenter(),
                intArrayOf(
                    context.getColor(R.color.red),
                    context.getColor(R.color.rosePink)
                ),
                null
            )
        }
    private val negativeStage1Paint: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pathStrokeWidth
            shader = SweepGradient(
                getXCenter(), getYCenter(),
                intArrayOf(
                    context.getColor(R.color.mintGreenDimmed),
                    context.getColor(R.color.mintGreenDark)
                ),
                null
            )
        }
    private val negativeStage2Paint: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pathStrokeWidth
            shader = SweepGradient(
                getXCenter(), getYCenter(),
                intArrayOf(
                    context.getColor(R.color.mintGreen),
                    context.getColor(R.color.mintGreenDimmed)
                ),
                null
            )
        }

    /**
     * Picks the green or blue/red shader set by the sign of `progress`.
     */
    private val stage1Paint: Paint
        get() {
            return if (progress < 0) negativeStage1Paint else positiveStage1Paint
        }

    private val stage2Paint: Paint
        get() {
            return if (progress < 0) negativeStage2Paint else positiveStage2Paint
        }

    /**
     * Recomputed on each access from the current width and height.
     */
    private val arcRect get() = RectF(arcStartY, arcStartY, arcW, arcH)
    /**
     * Only changed through `setValue`, which also rebuilds the animators.
     */
    protected var progress = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Grey full-circle track drawn under the value arc.
        canvas.drawArc(arcRect, 0f, 360f, false, paint)

        // Values beyond one full turn (up to two) are drawn as a second lap
        val p = Floats.min(max(-2f, progress), 2f)
        // Splits into a first lap and a remainder. For progress 1.4: base is 1 and extra is 0.4,
        // giving baseAngle 360 and extraAngle 144. For progress -2.5: p is clamped to -2, base is
        // -1 and extra is -1.
        val base = Floats.min(max(-1f, p), 1f)
        val extra = if (abs(p) > 1f) p - base else 0f
        val sign = p.sign

        // The 5° start offset cancels part of the -90° - 5°·sign canvas rotation, so the arc
        // starts at the top. The gradient, which turns with the canvas, then begins 5° behind the
        // arc start.
        val baseStartAt = sign * 5f
        val baseAngle = base * 360f
        val extraAngle = extra * 360f

        // The animator fractions (0 to 1) scale the sweeps. Lap one uses `vAnim1` and lap two uses
        // `vAnim2`.
        val vAnim1Val = vAnim1.animatedValue as Float
        val vAnim2Val = vAnim2.animatedValue as Float

        canvas.save()
        canvas.rotate(-90f - (sign * 5f), getXCenter(), getYCenter())
        canvas.drawArc(arcRect, baseStartAt, baseAngle * vAnim1Val, false, stage1Paint)
        canvas.restore()
        // Late in the animation, an arc of more than 270° is drawn again on top. This pass is
        // rotated 10° further, with its sweep shortened by 10°, so at full animation it ends where
        // the first pass ends. For base 360 and sign +1: the first pass covers -90° to 270°, and
        // this pass covers -80° to 270°.
        if (vAnim1Val > 0.75f && abs(baseAngle) > 270f) {
            canvas.save()
            canvas.rotate(sign * 5f + -90f, getXCenter(), getYCenter())
            canvas.drawArc(
                arcRect,
                baseStartAt,
                (baseAngle - (sign * 10)) * vAnim1Val,
                false,
                stage1Paint
            )
            canvas.restore()
        }

        // Second lap runs only when the value is beyond ±1. It starts at the top again and uses
        // the stage-2 shader.
        if (abs(extra) > 0f) {
            canvas.save()
            canvas.rotate(-90f - (sign * 5f), getXCenter(), getYCenter())
            canvas.drawArc(
                arcRect,
                baseStartAt,
                extraAngle * vAnim2Val,
                false,
                stage2Paint
            )
            canvas.restore()

            // Same overlay as the first lap, applied to a second lap of more than 270°.
            if (vAnim2Val > 0.75f && abs(extraAngle) > 270f) {
                canvas.save()
                canvas.rotate(sign * 5f + -90f, getXCenter(), getYCenter())
                canvas.drawArc(
                    arcRect,
                    baseStartAt,
                    (extraAngle - (sign * 10)) * vAnim2Val,
                    false,
                    stage2Paint
                )
                canvas.restore()
            }
        }
    }

    /**
     * Call before `startAnimate`. The old first-lap animator is ended and stripped of listeners so
     * it stops redrawing.
     */
    fun setValue(value: Float) {
        this.progress = value

        vAnim1.end()
        vAnim1.removeAllUpdateListeners()
        vAnim1 = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            addUpdateListener { invalidate() }
        }

        // Here `extra` is |progress| capped at 2, not the remainder. For 1.4 the duration is 1000
        // × 0.4 = 400 ms for 144°, the same 360° per second as the first lap. `vAnim2` is replaced
        // only in this case, and `onDraw` reads it only when there is a second lap.
        val extra = Floats.min(abs(progress), 2f)
        if (extra > 1f) {
            vAnim2 = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration =
                    (1000f * (extra - 1f)).roundToLong()
                addUpdateListener { invalidate() }
                // The delay equals the first lap's duration, so lap two starts when lap one
                // finishes.
                startDelay = 1000
            }
        }
    }

    /**
     * Starts both laps at once. The second lap's start delay keeps them in sequence.
     */
    fun startAnimate() {
        vAnim1.start()
        vAnim2.start()
    }

    /**
     * Builds a new paint on each call, with the same shader as the positive first-lap paint,
     * centred on the view's current size.
     */
    fun getSweepPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = pathStrokeWidth
            shader = SweepGradient(
                getXCenter(), getYCenter(),
                intArrayOf(
                    context.getColor(R.color.brightBlue),
                    context.getColor(R.color.lilac),
                    context.getColor(R.color.red),
                    context.getColor(R.color.red)
                ),
                null
            )
        }
    }

    private fun getXCenter() = width / 2f

    private fun getYCenter() = height / 2f

    /**
     * Half the track's stroke width. `arcRect` uses it as the inset on every side.
     */
    private val arcStartX get() = paint.strokeWidth / 2f
    private val arcStartY get() = paint.strokeWidth / 2f
    private val arcW get() = width - arcStartX
    private val arcH get() = height - arcStartY
}
