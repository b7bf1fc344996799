package lt.solvilor.app.ui.profile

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
 * Constant composable lambdas used by ProfileNewActivity.
 */
internal object ComposableSingletonsProfileNewActivity {

    // Grey filler with the height of the navigation bar inset
    var lambda409003060: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                .background(AppColor.bgGrey)
        )

    }
}
