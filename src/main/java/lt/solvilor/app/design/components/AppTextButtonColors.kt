/*
 * Pairs a fill colour with a text colour for AppTextButton; primary, its default, gives white text
 * on bright blue.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.graphics.Color
import lt.solvilor.app.design.style.AppColor

data class AppTextButtonColors(
    val containerColor: Color,
    val contentColor: Color,
) {
    companion object {
        val primary = AppTextButtonColors(
            containerColor = AppColor.Primary.brightBlue,
            contentColor = AppColor.Neutrals.white,
        )
    }
}
