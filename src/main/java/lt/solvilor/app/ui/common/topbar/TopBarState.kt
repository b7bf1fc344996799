/*
 * Holds Compose state for a top bar: whether content is scrolled, plus the colors for the top and
 * scrolled positions.
 */
package lt.solvilor.app.ui.common.topbar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import lt.solvilor.app.design.style.AppColor

class TopBarState {
    var isScrolled: Boolean by mutableStateOf(false)

    var colorAtTop: Color by mutableStateOf(AppColor.bgGrey)

    var colorScrolled: Color by mutableStateOf(AppColor.Neutrals.white)
}
