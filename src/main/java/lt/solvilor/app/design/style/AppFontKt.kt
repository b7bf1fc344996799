/*
 * Builds the roboto family that every AppFont style uses from three font resources, one per
 * weight.
 */
@file:JvmName("AppFontKt")

package lt.solvilor.app.design.style

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import lt.solvilor.app.R

val robotoRegular   = Font(R.font.roboto_regular, FontWeight.Normal)
val robotoMedium    = Font(R.font.roboto_medium, FontWeight.Medium)
val robotoBold      = Font(R.font.roboto_bold, FontWeight.Bold)

/**
 * Compose picks the face whose weight matches a style's fontWeight.
 */
val roboto      = FontFamily(
    robotoRegular,
    robotoMedium,
    robotoBold
)
