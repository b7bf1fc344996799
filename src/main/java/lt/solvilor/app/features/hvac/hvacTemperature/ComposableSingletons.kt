/*
 * Keeps top-level composable lambdas for the temperature sheet: a cool grey drag handle, and a
 * sample sheet showing 24 within a 20 to 30 range in steps of 1.
 */
package lt.solvilor.app.features.hvac.hvacTemperature

import androidx.compose.runtime.Composable

import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

/**
 * A top-level value, so it is created once and shared wherever it is passed.
 */
internal val temperatureSheetDragHandle: @Composable () -> Unit = {
    CustomDragHandle(
        color = AppColor.Neutrals.coolGrey4,
    )
}

// Sample sheet with fixed values and no-op callbacks.
internal val temperatureInputBottomSheetSample: @Composable () -> Unit = {
    TemperatureInputBottomSheet(
        value = 24.0,
        minValue = 20.0,
        maxValue = 30.0,
        step = 1.0,
        onSave = {  },
        onDismiss = {  },
    )
}
