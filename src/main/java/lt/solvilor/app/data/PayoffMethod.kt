/*
 * Pairs each payoff method code with a display string resource, and turns raw codes back into enum
 * values.
 */
package lt.solvilor.app.data

import androidx.annotation.StringRes
import lt.solvilor.app.R

enum class PayoffMethod(val code: String, @StringRes val resId: Int) {
    E("e", R.string.payoff_method_e),
    G("g", R.string.payoff_method_g),
    P("p", R.string.payoff_method_p),
    S("s", R.string.payoff_method_s),
    UNKNOWN("unknown", R.string.payoff_method_unknown)
    ;

    companion object {
        fun from(raw: String?): PayoffMethod {
            // Matching ignores case, so "G" gives G; null or any other text, such as "x", gives
            // UNKNOWN.
            return when (raw?.lowercase()) {
                "e" -> E
                "g" -> G
                "p" -> P
                "s" -> S
                else -> UNKNOWN
            }
        }
    }
}
