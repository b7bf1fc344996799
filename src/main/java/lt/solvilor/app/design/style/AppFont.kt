/*
 * Defines the app's fixed set of Compose text styles, each a TextStyle on the roboto family from
 * AppFontKt with its own size, weight, letter spacing and line height. Callers read them as
 * constant values, so nothing here holds state or needs a call order. Weights are only W400, W500
 * and W700, which match the three faces roboto declares, so each style has a matching face.
 */
package lt.solvilor.app.design.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppFont {
    //Titles
    val titleXLarge = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.32.sp, lineHeight = 40.sp)
    /**
     * Titles use letter spacing of 1% of the font size and a line height of size plus 8.sp, so
     * 28.sp gives 0.28.sp and 36.sp.
     */
    val titleLarge = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.28.sp, lineHeight = 36.sp)
    val titleMedium= TextStyle(fontSize = 24.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.24.sp, lineHeight = 32.sp)
    /**
     * Unlike the other titles, titleSmall uses medium weight W500.
     */
    val titleSmall = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W500, fontFamily = roboto, letterSpacing = 0.2.sp, lineHeight = 28.sp)

    //Headings
    val headingMedium = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.2.sp, lineHeight = 28.sp)

    /**
     * headingSmall has the same values as bodyLargeBold, so the two differ only by name.
     */
    val headingSmall = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.32.sp, lineHeight = 24.sp)
    /**
     * labelLarge sits under the Headings comment but follows the label pattern: W500 with spacing
     * of 2% of size, so 16.sp gives 0.32.sp.
     */
    val labelLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W500, fontFamily = roboto, letterSpacing = 0.32.sp, lineHeight = 24.sp)

    //Labels
    val labelMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W500, fontFamily = roboto, letterSpacing = 0.28.sp, lineHeight = 20.sp)
    /**
     * labelSmall and bodySmall share the 13.sp size and a tight 16.sp line height, and differ only
     * in weight.
     */
    val labelSmall = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.W500, fontFamily = roboto, letterSpacing = 0.26.sp, lineHeight = 16.sp)

    /**
     * labelTiny and unitsTiny differ only in weight, W500 against W400.
     */
    val labelTiny = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.W500, fontFamily = roboto, letterSpacing = 0.22.sp, lineHeight = 14.sp)

    //Bodies
    val bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W400, fontFamily = roboto, letterSpacing = 0.32.sp, lineHeight = 24.sp)
    /**
     * Each body size comes in a W400 and a W700 variant with otherwise equal values.
     */
    val bodyLargeBold = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.32.sp, lineHeight = 24.sp)
    val bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W400, fontFamily = roboto, letterSpacing = 0.28.sp, lineHeight = 20.sp)
    val bodyMediumBold = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.28.sp, lineHeight = 20.sp)
    val bodySmall = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.W400, fontFamily = roboto, letterSpacing = 0.26.sp, lineHeight = 16.sp)

    //Units
    val units = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.W400, fontFamily = roboto, letterSpacing = 0.24.sp, lineHeight = 16.sp)
    /**
     * Units styles keep the 2% spacing rule, so 12.sp gives 0.24.sp.
     */
    val unitsTiny = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.W400, fontFamily = roboto, letterSpacing = 0.22.sp, lineHeight = 14.sp)

    //Overline
    val overline = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.W500, fontFamily = roboto, letterSpacing = 1.2.sp, lineHeight = 16.sp )

    //DisplayStyles

    val displayXLarge = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.32.sp, lineHeight = 40.sp)
    /**
     * displayXXLarge has a line height equal to its 48.sp size and spacing of 0.5.sp, about 1% of
     * the size.
     */
    val displayXXLarge = TextStyle(fontSize = 48.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.5.sp, lineHeight = 48.sp)
    /**
     * displayXLarge, displayLarge and displayMedium repeat titleXLarge, titleLarge and titleMedium
     * value for value.
     */
    val displayLarge = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.28.sp, lineHeight = 36.sp)
    val displayMedium= TextStyle(fontSize = 24.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.24.sp, lineHeight = 32.sp)
    /**
     * displaySmall matches headingMedium rather than titleSmall, because it uses W700.
     */
    val displaySmall = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W700, fontFamily = roboto, letterSpacing = 0.2.sp, lineHeight = 28.sp)
}
