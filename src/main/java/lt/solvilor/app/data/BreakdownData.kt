/*
 * Holds a serializable breakdown of a value over a date range. Helpers turn the range's from and
 * to dates into localized month names, read from string resources named general_month_ plus the
 * month number, and look up a suggestion for a breakdown category.
 */
package lt.solvilor.app.data

import android.content.Context
import kotlinx.serialization.Serializable

@Serializable
data class BreakdownData (
    val accuracy: String,
    val total_value: Int,
    val from: String,
    val to: String,
    val unit: String,
    val breakdown: List<BreakdownElement>,
    val suggestions: ArrayList<FaqData>? = null
) {
    fun getMonthFrom(context: Context): String {
        val month = extractMonth(from)
        // A month part of "04" parses to 4, so the resource general_month_4 is read.
        return context.getString(context.resources.getIdentifier("general_month_" + month, "string", context.packageName))
    }

    fun getMonthTo(context: Context): String {
        val month = extractMonth(to)
        return context.getString(context.resources.getIdentifier("general_month_" + month, "string", context.packageName))
    }

    // Month part of a "year-month-day" date, or 1 when the date doesn't match
    fun extractMonth(date: String): Int {
        val pattern = Regex("^\\d+-(\\d+)-\\d+")
        val match = pattern.find(date)
        // Group 1 holds the digits between the first two dashes; only the start is anchored, so
        // text after the day is accepted.
        val s = match?.groupValues?.get(1)
        if (s != null) {
            return Integer.parseInt(s)
        }
        return 1
    }

    fun getAdviceByCategory(breakdownCategory: String): FaqData? {
        suggestions?.forEach {
            // Only an exact "advices:" prefix plus the category matches, and the first match in
            // list order is returned.
            if (it.category == "advices:" + breakdownCategory) {
                return it
            }
        }
        return null
    }
}
