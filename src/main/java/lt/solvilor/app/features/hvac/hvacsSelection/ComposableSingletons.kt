/*
 * Keeps one top-level drag handle lambda, tinted cool grey, for the HVAC selection sheet.
 */
package lt.solvilor.app.features.hvac.hvacsSelection

import androidx.compose.runtime.Composable

import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

internal val hvacSelectionDragHandle: @Composable () -> Unit = {
    CustomDragHandle(
        color = AppColor.Neutrals.coolGrey4,
    )
}
