/*
 * Applies text styles to a whole SpannableStringBuilder and returns the same builder so calls can
 * chain. labelL, displayM, bodyL and bodyM combine size, font family and bold into presets.
 */
package lt.fenrenor.extension

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

class SpannableStringBuilderExtension

fun SpannableStringBuilder.bold(): SpannableStringBuilder {
    // The span covers only the current length, and with exclusive-exclusive flags any text
    // appended later stays unstyled, so style the builder after its text is complete.
    setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableStringBuilder.size(
    size: Int
): SpannableStringBuilder {
    // Passing true makes the size density-independent pixels, so 16 scales with screen density.
    setSpan(AbsoluteSizeSpan(size, true), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableStringBuilder.font(
    font: String
): SpannableStringBuilder {
    setSpan(TypefaceSpan(font), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableStringBuilder.fontRegular(): SpannableStringBuilder {
    return font("sans-serif")
}

fun SpannableStringBuilder.fontMedium(): SpannableStringBuilder {
    return font("sans-serif-medium")
}

fun SpannableStringBuilder.textColor(
    color: Int
): SpannableStringBuilder {
    setSpan(ForegroundColorSpan(color), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableStringBuilder.labelL(): SpannableStringBuilder {
    return size(16).fontMedium()
}


fun SpannableStringBuilder.displayM(): SpannableStringBuilder {
    return size(24).fontRegular().bold()
}


fun SpannableStringBuilder.bodyL(): SpannableStringBuilder {
    return size(16).fontRegular()
}


fun SpannableStringBuilder.bodyM(): SpannableStringBuilder {
    return size(14).fontRegular()
}
