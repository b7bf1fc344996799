/*
 * Holds optional charging settings as serializable strings and turns opt_out_until into a short
 * clock-time label.
 */
package lt.solvilor.app.data

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class GridioConfig(
    val charge_by: String? = null,
    val charge_from: String? = null,
    val opt_out_until: String? = null,
) {
    val time : String
        get() {
            val sdfInput = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val sdfOutput = SimpleDateFormat("HH:mm", Locale.getDefault())

            return try {
                // A null opt_out_until becomes an empty string, which parse rejects, so null,
                // empty or unparsable text yields "--:--", while text in yyyy-MM-dd HH:mm form
                // with time 18:30 yields "18:30".
                val date = sdfInput.parse(opt_out_until ?: "")
                if (date != null) sdfOutput.format(date) else "--:--"
            } catch (e: ParseException) {
                "--:--"
            }
        }
}
