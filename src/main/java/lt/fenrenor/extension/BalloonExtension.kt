/*
 * Shows short tooltip balloons next to an anchor view, all styled by getBaseBalloon. The show
 * functions build a new balloon on each call and place it above, at the end side or at the start
 * side of the anchor, converting dp offsets to pixels. The setup functions make a view clickable
 * and, on each click, show its content description, doing nothing when it is null.
 */
package lt.fenrenor.extension

import android.content.Context
import android.view.Gravity
import android.view.View
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import lt.solvilor.app.R

fun showBalloon(context: Context, text: CharSequence, anchorView: View) {
    getBaseBalloon(context, text.toString())
        .build()
        .showAlignTop(anchorView)
}

fun showBalloonShowAlignLeft(context: Context, text: CharSequence, anchorView: View, xOffset: Int, yOffset: Int) {
    // Offsets are taken as dp and truncated to pixels, so -24 at density 2.0 becomes -48 px.
    val widthPx = (xOffset * context.resources.displayMetrics.density).toInt()
    val heightPx = (yOffset * context.resources.displayMetrics.density).toInt()
    getBaseBalloon(context, text.toString())
        .build()
        .showAlignEnd(anchorView, widthPx, heightPx)
}

/**
 * Uses the same offset conversion but places the balloon at the anchor's start side.
 */
fun showBalloonShowAlignRight(context: Context, text: CharSequence, anchorView: View, xOffset: Int, yOffset: Int) {
    val widthPx = (xOffset * context.resources.displayMetrics.density).toInt()
    val heightPx = (yOffset * context.resources.displayMetrics.density).toInt()
    getBaseBalloon(context, text.toString())
        .build()
        .showAlignStart(anchorView, widthPx, heightPx)
}

fun setupBalloonOnContentDesc(anchorView: View) {
    anchorView.isClickable = true
    anchorView.setOnClickListener {
        anchorView.contentDescription?.let { desc ->
            showBalloon(anchorView.context, desc, anchorView)
        }
    }
}

/**
 * Every balloon shares this style: fade animation, deepBlue background, no arrow and start-aligned
 * 12-size text, so callers only choose placement.
 */
private fun getBaseBalloon(context: Context, text: String): Balloon.Builder {
    return Balloon.Builder(context)
        .setBalloonAnimation(BalloonAnimation.FADE)
        .setBackgroundColor(context.getColor(R.color.deepBlue))
        .setPaddingVertical(4)
        .setPaddingHorizontal(8)
        .setTextSize(12f)
        .setCornerRadius(8f)
        .setTextGravity(Gravity.START)
        .setIsVisibleArrow(false)
        .setArrowDrawable(null)
        .setText(text)
}

/**
 * Replaces any click listener the view already had and uses fixed offsets of -24 and -32 dp.
 */
fun setupBalloonOnContentDescAlignLeft(anchorView: View) {
    anchorView.isClickable = true
    anchorView.setOnClickListener {
        anchorView.contentDescription?.let { desc ->
            showBalloonShowAlignLeft(anchorView.context, desc, anchorView, -24, -32)
        }
    }
}

fun setupBalloonOnContentDescAlignRight(anchorView: View) {
    anchorView.isClickable = true
    anchorView.setOnClickListener {
        anchorView.contentDescription?.let { desc ->
            showBalloonShowAlignRight(anchorView.context, desc, anchorView, 24, -40)
        }
    }
}
