/*
 * Lets screens report their scroll position and preferred colours to a shared TopBarState passed
 * down through a composition local. Writes happen in SideEffect, so they apply only after a
 * composition has been committed. The SyncTopBarWith overloads turn a list or scroll offset into a
 * scrolled flag that is past a pixel threshold.
 */
package lt.solvilor.app.ui.common.topbar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import lt.solvilor.app.design.style.AppColor

/**
 * With a null default, every function here fails with error unless a TopBarState is provided above
 * it.
 */
val LocalTopBarState = compositionLocalOf<TopBarState?> { null }

@Composable
fun ReportTopBarScrolled(isScrolledNow: Boolean) {
    val topBarState = LocalTopBarState.current
        ?: error("LocalTopBarState not provided")

    SideEffect {
        topBarState.isScrolled = isScrolledNow
    }
}

@Composable
fun SetTopBarColors(
    atTop: Color = AppColor.bgGrey,
    scrolled: Color = AppColor.Neutrals.white,
) {
    val state = LocalTopBarState.current
        ?: error("LocalTopBarState not provided")

    SideEffect {
        state.colorAtTop   = atTop
        state.colorScrolled = scrolled
    }
}

@Composable
fun SyncTopBarWith(listState: LazyListState, thresholdPx: Int = 0) {
    val isScrolled by remember(listState, thresholdPx) {
        // derivedStateOf makes recomposition happen only when the flag flips, not on every
        // scrolled pixel; for example, index 0 with offset 10 and threshold 0 gives true.
        derivedStateOf {
            listState.firstVisibleItemIndex > 0 ||
                    listState.firstVisibleItemScrollOffset > thresholdPx
        }
    }
    ReportTopBarScrolled(isScrolled)
}

@Composable
fun SyncTopBarWith(scrollState: androidx.compose.foundation.ScrollState, thresholdPx: Int = 0) {
    // Reading value directly recomposes on each scroll change; for example, value 0 with threshold
    // 0 gives false.
    val isScrolled = scrollState.value > thresholdPx
    ReportTopBarScrolled(isScrolled)
}
