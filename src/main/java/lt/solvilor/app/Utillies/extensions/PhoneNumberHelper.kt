package lt.solvilor.app.Utillies.extensions

import kotlin.text.Regex

/**
 * PhoneNumberHelper is a simple helper object that exposes a [prefix] method.
 */
object PhoneNumberHelper {

    // Regex for international format, limited to country code values of 1 to 3 digits.
    private val countryCodeRegex = "^\\+\\d{1,3}".toRegex()

    /**
     * Returns "+" and up to three digits, or null. Greedy: "+37061234567" gives "+370".
     */
    fun prefix(from: String): String? {
        return countryCodeRegex.find(from)?.value
    }
}
