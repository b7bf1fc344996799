/*
 * Shows content in a Box and, while isLoading is true, stacks a full-size overlay above it,
 * labelled "Loading" for accessibility. By default the overlay also takes taps so the content
 * beneath cannot be reached. The overlay slot defaults to a centered SwipeRefreshExactOverlay.
 */
package lt.solvilor.app.ui.common.loading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import lt.solvilor.app.ui.common.SwipeRefreshExactOverlay

@Composable
fun LoadingContainer(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    blockTouchesWhenLoading: Boolean = true,
    overlay: @Composable BoxScope.() -> Unit = { SwipeRefreshExactOverlay(modifier = Modifier.fillMaxSize().align(Alignment.Center)) },
    content: @Composable BoxScope.() -> Unit
) {
    Box(modifier = modifier) {
        // Content stays composed whether or not loading, so its state survives the overlay
        // appearing and disappearing.
        content()
        if (isLoading) {
            // Swallows clicks so the content underneath cannot be touched while loading
            val touchModifier = if (blockTouchesWhenLoading) {
                // Remembered only while loading with blocking on, so the interaction source is
                // dropped when loading ends.
                val interactionSource = remember { MutableInteractionSource() }
                // Null indication means no ripple shows when a blocked tap lands.
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {}
                )
            } else Modifier

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f)
                    .semantics { contentDescription = "Loading" }
                    .then(touchModifier)
            ) {
                overlay()
            }
        }
    }
}

@Composable
@Preview
private fun LoadingContainerPreview() {
    LoadingContainer(
        isLoading = true,
        modifier = Modifier,
        content = { }
    )
}
