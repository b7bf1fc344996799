/*
 * Draws a full-width strip whose height equals the bottom navigation-bar inset, filled with a cool
 * grey background.
 */
package lt.solvilor.app.features.hvac.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import lt.solvilor.app.design.style.AppColor

@Composable
internal fun HvacBottomInsetSpacer() {
    // The Box has no children, so its size comes only from the modifier chain; when the inset is
    // zero it takes no height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsBottomHeight(WindowInsets.navigationBars)  // height = navigation bar inset
            .background(AppColor.Neutrals.coolGrey2)
    )
}
