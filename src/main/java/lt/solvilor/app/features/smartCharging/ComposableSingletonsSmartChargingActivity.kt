/*
 * Holds a single composable lambda that draws a full-width box as tall as the bottom navigation
 * bar inset, painted with a neutral grey from the app palette.
 */
package lt.solvilor.app.features.smartCharging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lt.solvilor.app.design.style.AppColor

/**
 * Because the lambda is a val on an object, it is created once and every reference shares that
 * same instance.
 */
internal object ComposableSingletonsSmartChargingActivity {

    // Fills the navigation bar area at the bottom of the screen with the background color.
    internal val lambda: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                .background(AppColor.Neutrals.coolGrey2)
        )
    }
}
