package lt.solvilor.app.Utillies.extensions

import java.util.Locale

/**
 * Kai norim kad visu zodziu pradzios raides butu didziosios.
 */
fun String.capitalizeWords(locale: Locale = Locale.ROOT, lowercaseRest: Boolean = false): String {
    // A word starts after the string start or a non-letter, and apostrophes and hyphens stay
    // inside it, so "o'neil-smith" becomes "O'neil-smith".
    val r = Regex("(^|[^\\p{L}])(\\p{L})([\\p{L}'-]*)")
    return r.replace(this) {
        val (pfx, newFirstLetter, restOfTheWord) = it.destructured
        val newRest = if (lowercaseRest) restOfTheWord.lowercase(locale) else restOfTheWord
        pfx + newFirstLetter.uppercase(locale) + newRest
    }
}

/**
 * Returns true if string is a valid email.
 */
fun String.isValidEmail(): Boolean = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}$".toRegex().matches(this)

/**
 * Returns true if string is a valid phone number.
 * @see [PhoneNumberHelper]
 */
fun String.isValidPhoneNumber(): Boolean {
    // With "+37061234567", prefix is "+370" and numberPart "61234567".
    val prefix = PhoneNumberHelper.prefix(this) ?: return false
    val numberPart = this.drop(prefix.length)
    // Complete number (without prefix) with less than 5 digits is invalid.
    if (numberPart.length < 5) {
        return false
    }
    // Complete number, plus sign included, should not exceed 16 characters.
    if (length > 16) {
        return false
    }

    // The simplest form of validation, allows only digits after the prefix.
    return numberPart.all { char -> char.isDigit() }
}
