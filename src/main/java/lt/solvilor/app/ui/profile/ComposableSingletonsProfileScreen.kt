package lt.solvilor.app.ui.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppStatusBadge
import lt.solvilor.app.design.components.AppStatusBadgeType

/**
 * Constant composable lambdas used by ProfileScreen.
 */
internal object ComposableSingletonsProfileScreen {

    // Yellow "pending" status badge
    var lambda247090289: @Composable () -> Unit = {
        AppStatusBadge(
            label = stringResource(R.string.object_status_pending),
            type = AppStatusBadgeType.Yellow
        )

    }
}
