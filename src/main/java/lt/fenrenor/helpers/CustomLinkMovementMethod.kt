/*
 * Lets a TextView report a tapped link's URL to a callback instead of following it. On a finger
 * lift, the touch point is mapped to a character offset, and the first URLSpan covering that
 * offset is passed on. Every other touch goes to LinkMovementMethod as usual.
 */
package lt.fenrenor.helpers

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Hands a tapped link's URL to onLinkClick instead of opening it.
 */
class CustomLinkMovementMethod(
    private val onLinkClick: (String) -> Unit
) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Padding is subtracted and scroll added to reach layout coordinates; e.g. touch x
            // 120, left padding 16 and scrollX 0 give 104.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                onLinkClick(link.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
