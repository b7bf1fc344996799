/*
 * Two fixed composable lambdas for the rename bottom sheet: its drag handle in the cool grey 4
 * neutral, and the sheet itself drawn with fixed sample texts.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import androidx.compose.runtime.Composable
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

object `ComposableSingletons$RenameBottomSheetKt` {
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-201965213`: @Composable () -> Unit = {
        CustomDragHandle(AppColor.Neutrals.coolGrey4)
    }

    /**
     * The sheet gets only literal strings for its location name, old name and button text.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-2084540516`: @Composable () -> Unit = {
        RenameBottomSheet(
            locationName = "Keisti pavadinimą",
            oldName = "Lokacijos pavadinimas",
            buttonText = "Keistas pavadinimas",
        )
    }
}
