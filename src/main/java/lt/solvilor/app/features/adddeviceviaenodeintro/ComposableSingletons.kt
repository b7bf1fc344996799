package lt.solvilor.app.features.adddeviceviaenodeintro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import lt.solvilor.app.design.style.AppColor

// Fills the navigation bar area at the bottom with the grey background.
internal val navigationBarsBackground: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
            .windowInsetsBottomHeight(WindowInsets.navigationBars)
            .background(color = AppColor.bgGrey)
    )
}
