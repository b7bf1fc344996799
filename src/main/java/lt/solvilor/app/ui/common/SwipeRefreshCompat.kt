package lt.solvilor.app.ui.common

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.doOnLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Shows a legacy `SwipeRefreshLayout` with swipe gestures disabled and its
 * spinner permanently refreshing, vertically centred inside the view via
 * [SwipeRefreshLayout.setProgressViewOffset].
 *
 * @param large centres the spinner assuming a 56 dp circle when true,
 *   40 dp otherwise.
 */
@Composable
fun SwipeRefreshExactOverlay(
    modifier: Modifier = Modifier,
    large: Boolean = true,
) {
    val size = if (large) 56.dp else 40.dp
    val density = LocalDensity.current
    // Truncated to whole pixels; at density 2.0 the large spinner is 112 px.
    val sizePx = with(density) { size.toPx().toInt() }
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            SwipeRefreshLayout(ctx).apply {
                // Disabled so swipe gestures cannot change the refresh state set below.
                isEnabled = false
                addView(View(ctx), ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                // The height is only known after layout, so centre the
                // spinner and start it once the view has been laid out.
                doOnLayout { view ->
                    if (view.height > 0) {
                        // For a 200 px view and a 112 px spinner, pad = (200 - 112) / 2 = 44;
                        // equal start and end offsets keep the spinner still at the centre.
                        val pad = (view.height - sizePx) / 2
                        setProgressViewOffset(true, pad, pad)
                    }
                    // Set even when height is 0, so the spinner may run before it is centred.
                    isRefreshing = true
                }
            }
        },
        update = { layout ->
            // Keep the spinner running and centred on every update.
            layout.isRefreshing = true
            if (layout.height > 0) {
                // Recomputed on each update, since the height can differ from the first layout.
                val pad = (layout.height - sizePx) / 2
                layout.setProgressViewOffset(true, pad, pad)
            }
        },
    )
}
