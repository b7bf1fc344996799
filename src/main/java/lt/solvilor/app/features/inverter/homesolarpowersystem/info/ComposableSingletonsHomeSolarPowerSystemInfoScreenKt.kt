/*
 * Holds one stored composable lambda that draws the info content from a fixed state, so every use
 * gets the same instance instead of a new one. The lambda takes a column scope and a scroll state,
 * but it ignores the scroll state.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import lt.solvilor.app.service.retrofit.Widget

/**
 * The built state sets isFirstLoad to false instead of its default of true, and leaves isError and
 * the three info cards at their defaults.
 */
object `ComposableSingletons$HomeSolarPowerSystemInfoScreenKt` {

    // Preview content: renders the info screen with sample widget data and a no-op event handler
    internal val `lambda$1482663329`: @Composable ColumnScope.(ScrollState) -> Unit =
        { _: ScrollState ->
            val context = LocalContext.current
            val state = HomeSolarPowerSystemInfoState(
                widgetSections = listOf(Widget.previewListData(context)),
                isLoading = false,
                isFirstLoad = false,
            )
            val onEvent = remember {
                { _: HomeSolarPowerSystemInfoEvent -> }
            }
            HomeSolarPowerSystemInfoContent(
                state = state,
                onEvent = onEvent
            )
        }
}
