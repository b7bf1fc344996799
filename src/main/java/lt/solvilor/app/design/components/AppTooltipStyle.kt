/*
 * Maps each of four tooltip styles to a text color and a background color from the app palette.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.graphics.Color
import lt.solvilor.app.design.style.AppColor

enum class AppTooltipStyle {
    DeepBlue,
    Lilac,
    Yellow,
    Cyan;

    /**
     * Resolved once per constant on first read; only Yellow uses deep-blue text, and the other
     * three use white.
     */
    val textColor by lazy {
        when (this) {
            DeepBlue -> AppColor.Neutrals.white
            Lilac -> AppColor.Neutrals.white
            Yellow -> AppColor.Primary.deepBlue
            Cyan -> AppColor.Neutrals.white
        }
    }

    val backgroundColor by lazy {
        when (this) {
            DeepBlue -> AppColor.deepBlueSaturated
            Lilac -> AppColor.Accent.lilac
            Yellow -> AppColor.Accent.yellow
            Cyan -> AppColor.cyanDimmed
        }
    }
}
