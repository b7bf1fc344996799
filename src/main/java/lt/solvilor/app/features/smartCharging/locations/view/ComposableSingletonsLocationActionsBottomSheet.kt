/*
 * Two fixed composable lambdas: a drag handle coloured with the cool grey 4 neutral, and the
 * location actions sheet shown with sample data.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import androidx.compose.runtime.Composable
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

object `ComposableSingletons$LocationActionsBottomSheetKt` {
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$1147440771`: @Composable () -> Unit = {
        CustomDragHandle(AppColor.Neutrals.coolGrey4)
    }

    /**
     * Builds its own LocationsViewModel("1") and a LocationData with id 1 and name "0", so the
     * sheet draws with no outside state.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-1007589986`: @Composable () -> Unit = {
        LocationActionsBottomSheet(
            viewModel = LocationsViewModel("1"),
            location = LocationData(id = 1, name = "0"),
        )
    }
}
