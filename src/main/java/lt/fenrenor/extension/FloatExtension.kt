/*
 * Formats floats to fixed decimals and gives their sign.
 */
package lt.fenrenor.extension

import kotlin.math.pow
import kotlin.math.roundToInt

fun Float.format(rouding: Int = 2): String {
    // Values that round to zero print as zero, avoiding "-0.00" for -0.001.
    return if ((10.0.pow(rouding.toDouble()).toFloat() * this).roundToInt() == 0)
        String.format("%.${rouding}f", 0F)
    else
        String.format("%.${rouding}f", this)
}

fun Float.plusMinus(): String {
    return if (this > 0)
        "+"
    else if (this < 0)
        "-"
    else
        ""
}
