/*
 * Shows a view-binding layout as an MPAndroidChart marker over a highlighted entry. A subclass
 * supplies the binding during construction, and its root view is measured and laid out at
 * wrap-content size. For each highlight the chart calls refreshContent and then draw(canvas, posX,
 * posY). draw shifts the marker by the configured offset, clamped so the marker stays inside the
 * chart, then draws this view translated to that spot. The chart is held weakly through
 * setChartView; if it is unset or collected, only the left and top edges are clamped.
 */
package lt.solvilor.app.ui.common.chart

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.lang.ref.WeakReference

open class BindingMarkerView<T>(context: Context) : RelativeLayout(context), IMarker {

    /**
     * Subclasses must override this to inflate and return their binding, since the base version
     * throws. It runs from this class's constructor, before the subclass's own properties are
     * initialized, so it should rely only on the inflater.
     */
    open fun setupViewBinding(inflater: LayoutInflater): T {
        throw Exception("setupViewBinding is not implemented")
    }

    val binding: T

    init {
        binding = this.setupViewBinding(LayoutInflater.from(context))
        // T must be a ViewBinding, or this cast throws during construction.
        val view = (binding as ViewBinding).root
        view.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private var mOffset: MPPointF = MPPointF()
    private val mOffset2: MPPointF = MPPointF()
    private var mWeakChart: WeakReference<Chart<*>?>? = null

    /**
     * @param offset The offset to be used
     */
    fun setOffset(offset: MPPointF) {
        mOffset = offset
        if (offset == null) {
            mOffset = MPPointF()
        }
    }

    fun setOffset(offsetX: Float, offsetY: Float) {
        mOffset.x = offsetX
        mOffset.y = offsetY
    }

    override fun getOffset(): MPPointF {
        return mOffset
    }

    fun setChartView(chart: Chart<*>) {
        mWeakChart = WeakReference<Chart<*>?>(chart)
    }

    fun getChartView(): Chart<*>? {
        return mWeakChart?.get()
    }

    /**
     * Clamps the configured offset to the chart bounds. For example, with chart width 300, marker
     * width 50, posX 280 and offset 0, the check 280+50 > 300 sets the x offset to 300-280-50 =
     * -30, so the marker ends at the right edge. The returned point is reused, so each call
     * overwrites the previous result.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        var offset: MPPointF = getOffset()
        mOffset2.x = offset.x
        mOffset2.y = offset.y
        var chart: Chart<*>? = getChartView()

        // These are the sizes set by the latest refreshContent layout.
        var width: Float = getWidth().toFloat()
        val height: Float = getHeight().toFloat()

        if (posX + mOffset2.x < 0) {
            mOffset2.x = -posX
        } else if (chart != null && posX + width + mOffset2.x > chart.width) {
            mOffset2.x = chart.width - posX - width
        }

        if (posY + mOffset2.y < 0) {
            mOffset2.y = -posY
        } else if (chart != null && posY + height + mOffset2.y > chart.height) {
            mOffset2.y = chart.height - posY - height
        }

        return mOffset2
    }

    /**
     * Re-measuring at content size keeps width and height, which are used for clamping, in step
     * with the content just bound.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, this.measuredWidth, this.measuredHeight)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        var offset: MPPointF = getOffsetForDrawingAtPoint(posX, posY)
        // Restoring to the saved count keeps the translation from leaking into the chart's later
        // drawing.
        var saveId: Int = canvas.save()
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }
}
