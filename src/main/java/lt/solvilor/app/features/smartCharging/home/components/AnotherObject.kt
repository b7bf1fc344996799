/*
 * Immutable data class pairing a title string and a Compose Painter icon with its AddAnotherType
 * kind.
 */
package lt.solvilor.app.features.smartCharging.home.components

import androidx.compose.ui.graphics.painter.Painter

data class AnotherObject(val title: String, val icon: Painter,val type : AddAnotherType)
