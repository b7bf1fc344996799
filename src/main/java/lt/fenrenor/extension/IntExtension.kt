/*
 * Converts between pixels and dp by device density, rounded; at density 2.0, 10 px is 5 dp.
 */
package lt.fenrenor.extension

import android.content.Context
import kotlin.math.roundToInt

fun Int.px2Dp(context: Context): Int =
    (this / context.resources.displayMetrics.density).roundToInt()

fun Int.dp2Px(context: Context): Int =
    (this * context.resources.displayMetrics.density).roundToInt()
