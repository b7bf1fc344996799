/*
 * Holds the app's Compose color palette as constants in one singleton with nested groups. Raw
 * colors sit in groups such as Primary, Accent, Dark, Neutrals and Surface. Role groups such as
 * Text, Background, Secondary, Semantic and Border alias those values, and Opacity derives
 * translucent variants with copy(alpha). The List group maps an integer or a breakdown element
 * onto a fixed palette by modulo. Nested objects initialize on first access and some read outer
 * fields back, so declaration order in the outer object matters.
 */
package lt.solvilor.app.design.style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import lt.solvilor.app.data.BreakdownElement

object AppColor {

    /**
     * bgGrey and textGrey repeat the literals of Neutrals.coolGrey2 and coolGrey6 rather than
     * referencing them, so editing one does not change the other.
     */
    val bgGrey = Color(0xFFF4F5F7)
    val textGrey = Color(0xFF515B78)
    val brightBlue50 = Color(0x804057E3)
    val brightBlue60 = Color(0x994057E3)
    val brightBlue70 = Color(0xB34057E3)
    val transparent = Color.Transparent

    val mintGreenDimmed = Color(0XFF03B1A0)
    val blueDimmed = Color(0XFF3345A1)
    val deepBlueDimmed = Color(0XFF222D47)
    val blueOpacity = Color(0X144057E3)
    /**
     * Fades from top to bottom, from white to the same white at zero alpha. Copying only alpha
     * keeps the RGB fixed, so the fade has no hue shift.
     */
    val whiteGradient = Brush.verticalGradient(
        colors = listOf(
            Neutrals.white,
            Neutrals.white.copy(alpha = 0f),
        )
    )
    /**
     * Reading Opacity here initializes that object while AppColor is still initializing, and
     * Opacity reads brightBlue50 back. This works only because brightBlue50 is declared above this
     * line, so keep it there.
     */
    val brightBlueGradient = Brush.verticalGradient(
        colors = listOf(
            Opacity.brightBlue16,
            Opacity.brightBlue16.copy(alpha = 0f),
        )
    )
    val deepBlueSaturated = Color(0XFF233A8A)

    object Primary {
        val deepBlue = Color(0XFF172E62)
        val brightBlue = Color(0XFF4057E3)
    }

    object Accent {
        val lilac = Color(0XFF928DF2)

        val cyan = Color(0XFF00DADC)
        val mintGreen = Color(0XFF00D3B7)
        val springGreen = Color(0XFF00D378)
        val yellow = Color(0XFFEECF4E)
        val orange = Color(0XFFFF9A3C)
        val red = Color(0XFFEF404A)
        val rosePink = Color(0XFFFF8D8D)
        val neutralBlue = Color(0XFF2D93E2)

    }

    val yellowDimmed = Color(0XFFE6B436)
    val yellowBrighted = Color(0XFFFFF2B1)
    val lilacDimmed = Color(0XFF5854AF)
    val cyanDimmed = Color(0XFF09B0C3)
    val lilacCustom = Color(0XFFBCB9FF)

    object Dark {
        val green = Color(0XFF027969)
        val red = Color(0XFFC00C15)
        val yellow = Color(0XFF9F6500)
        val neutralBlue = Color(0XFF026BA7)
        val lilac = Color(0XFF4F5394)
        val cyan = Color(0XFF028DA5)
        val springGreen = Color(0XFF08804C)
    }

    val elevation1 = Color(0X0A172E62)

    object Neutrals {
        val coolGrey6 = Color(0XFF515B78)
        val coolGrey5 = Color(0XFF78829D)
        val coolGrey4 = Color(0XFFB6BCCB)
        val coolGrey3 = Color(0XFFE9EBEF)
        val coolGrey2 = Color(0XFFF4F5F7)
        val coolGrey1 = Color(0XFFFAFAFA)
        val white = Color(0XFFFFFFFF)
        val black = Color(0XFF000000)
    }

    object Surface {
        val mintGreen = Color(0XFFECFBF9)
        val red = Color(0XFFFFF1F2)
        val yellow = Color(0XFFFCF8E6)
        val neutralBlue = Color(0XFFE8F3FB)
        val lilac = Color(0XFFF4F3FE)
        val cyan = Color(0XFFF0FDFD)
        val springGreen = Color(0XFFF0FCF7)
    }

    object Overlay {
        val scrim = Color.Black.copy(alpha = 0.25f)
    }

    object Opacity {
        val coolGrey8 = Neutrals.coolGrey5.copy(alpha = 0.08f)
        val coolGrey12 = Neutrals.coolGrey5.copy(alpha = 0.12f)
        val coolGrey16 = Neutrals.coolGrey5.copy(alpha = 0.16f)
        val coolGrey24 = Neutrals.coolGrey5.copy(alpha = 0.24f)
        /**
         * copy(alpha) replaces alpha rather than multiplying it. These take brightBlue50's RGB at
         * exactly 8, 12 or 16 percent alpha, not a fraction of its own alpha.
         */
        val brightBlue8 = brightBlue50.copy(alpha = 0.08f)
        val brightBlue12 = brightBlue50.copy(alpha = 0.12f)
        val brightBlue16 = brightBlue50.copy(alpha = 0.16f)
    }

    val blueSaturated = Color(0XFF4D64EE)

    object Text {
        // Text roles alias palette constants, so changing Primary, Neutrals or Dark also recolors
        // text.
        val primary = Primary.deepBlue
        val secondary = Neutrals.coolGrey6
        val tertiary = Neutrals.coolGrey5
        val quaternary = Neutrals.coolGrey4
        val link = Primary.brightBlue
        val mintDark = Dark.green
        val redDark = Dark.red
        val yellowDark = Dark.yellow
        val lilacDark = Dark.lilac
        val neutralBlueDark = Dark.neutralBlue
    }

    val borderYellow = Color(0X66EECF4E)
    val borderGreen = Color(0X4D00D3B7)
    val borderRed = Color(0X4DEF404A)
    val borderBlue = Color(0X4D2D93E2)
    val borderGray = Opacity.coolGrey16

    val yellowGradient = Color(0XFFFFF3C0)

    object Notification {
        // These repeat Surface's literals instead of referencing them, unlike Background, which
        // aliases Surface, so edits to Surface do not reach them.
        val mint = Color(0XFFECFBF9)
        val red = Color(0XFFFFF1F2)
        val yellow = Color(0XFFFCF8E6)
        val neutralBlue = Color(0XFFE8F3FB)
        val lilac = Color(0XFFF4F3FE)
        val grey = Neutrals.coolGrey2
    }

    object Background {
        val grey = Neutrals.coolGrey2
        // The grey at 70% opacity.
        val grey_0d7 = grey.copy(alpha = 0.7f)
        val mint = Surface.mintGreen
        val red = Surface.red
        val yellow = Surface.yellow
        val neutralBlue = Surface.neutralBlue
        val lilac = Surface.lilac
    }

    object List {
        /**
         * Entries repeat, for example positions 3 and 5 hold the same color, so distinct indices
         * do not guarantee distinct colors.
         */
        val deviceColors = listOf(
            Color(0XFF4057E3),
            Color(0XFF00DADC),
            Color(0XFF928DF2),
            Color(0XFF02ACAE),
            Color(0XFF00D378),
            Color(0XFF02ACAE),
            Color(0XFF172E62),
            Color(0XFFEECF4E),
            Color(0XFF00D378),
            Color(0XFF928DF2),
        )

        // Indices wrap around the palette
        fun getByIndex(index: Int): Color = deviceColors[index % deviceColors.size]
        /**
         * Applies the same wrapping to element.colorIndex, so a colorIndex of 13 gives 13 % 10 =
         * 3, the fourth entry. Indices must be non-negative for both overloads, since Kotlin's %
         * keeps the dividend's sign and a negative remainder is not a valid list position.
         */
        fun getByIndex(element: BreakdownElement): Color =
            deviceColors[element.colorIndex % deviceColors.size]
    }

    object Secondary {
        val positive = Accent.springGreen
        val danger = Accent.red
    }

    object Semantic {
        val warning = Accent.red
    }

    object Border {
        val light = Opacity.coolGrey12
        val normal = Opacity.coolGrey16
        val dark = Opacity.coolGrey24
    }
}
