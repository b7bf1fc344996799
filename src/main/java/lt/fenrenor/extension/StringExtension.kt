/*
 * Resolves string resources by name, inserts separators between characters or after digits,
 * converts HTML text to spanned form and reformats ISO 8601 timestamps in the default zone and
 * locale.
 */
package lt.fenrenor.extension

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import android.view.View
import lt.solvilor.app.Utillies.InstantUtils
import lt.fenrenor.helpers.TextHelpers
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

fun String.localize(context: Context): String {
    if (View(context).isInEditMode) {
        return this
    }

    // getIdentifier yields 0 for an unknown name, and getString then throws NotFoundException, so
    // the key itself is returned.
    return try {
        context.getString(resourceIdentifier(context))
    } catch (e: Resources.NotFoundException) {
        this
    }
}

fun String.resourceIdentifier(context: Context): Int {
    return context.resources.getIdentifier(this, "string", context.packageName)
}

fun String.addLettersJoins(join: String = " ") = chunked(1).joinToString(join)

fun String.toSpacedJoins(): String = addLettersJoins(" ")

fun String.addSpacesBetweenNumbers(space: String = " ") =
    replace(Regex("(\\d)"), "$1" + Regex.escapeReplacement(space))

fun String.spanned(): Spanned = TextHelpers.htmlToSpanned(this)

fun String.charSequence(): CharSequence = TextHelpers.htmlToCharSequence(this)

fun String.ISO8601ToLocalDateTimeFormat(format: String = "yyyy-MM-dd HH:mm"): String {
    return InstantUtils.parse(this)
        .atZone(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern(format, Locale.getDefault()))
}
