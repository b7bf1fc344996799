/*
 * Mean absolute deviation; [1, 3] gives 1, an empty list gives NaN.
 */
package lt.fenrenor.extension

import kotlin.math.abs

fun List<Float>.avedev(): Float {
    val avg = this.average().toFloat()
    return this.map { abs(it - avg) }.average().toFloat()
}
