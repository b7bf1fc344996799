/*
 * Shows Compose screen content under a classic AppCompat Toolbar that is set as the hosting
 * activity's support action bar. A fragment calls supportToolbarScreenView, which builds a
 * ComposeView whose content passes the fragment's NavController navigateUp to
 * SupportToolbarContainer as the Toolbar's navigation handler. The container makes the Toolbar row
 * as tall as the theme's action bar and gives the rest of the height to the content. When the
 * container leaves composition, it clears the support action bar. The composition context must be
 * an AppCompatActivity, because both the container and the Toolbar factory cast to it.
 */
package lt.solvilor.app.design.components

import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor

/**
 * Returns the action bar height in dp.
 * Uses the theme attribute `?android:attr/actionBarSize` when available,
 * falling back to the Material default.
 */
@Composable
private fun rememberActionBarHeightDp() = run {
    val context = LocalContext.current
    // remember has no keys, so the pixel height is resolved once and kept for as long as this
    // composable stays in composition.
    val actionBarHeightPx = remember {
        val tv = TypedValue()
        // With resolveRefs set to true, tv.data holds a packed dimension, which
        // complexToDimensionPixelSize scales using the display metrics.
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
        }
    }
    // The height goes back from pixels to dp using the current density, so 168 px at density 3.0
    // gives 56 dp.
    with(LocalDensity.current) { actionBarHeightPx.toDp() }
}

/**
 * Compose container that mounts a traditional Toolbar as the activity's
 * support action bar above the content.
 *
 * Usage inside Fragment:
 * val v = supportToolbarScreenView(R.string.title) {
 *     ScreenContent()
 * }
 * return v
 */
@Composable
fun SupportToolbarContainer(
    titleRes: Int,
    onNavigateUp: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    val context = LocalContext.current
    // The cast throws if LocalContext is not itself an AppCompatActivity.
    val activity = context as AppCompatActivity
    val actionBarHeight = rememberActionBarHeightDp()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.Background.grey_0d7)
            .windowInsetsPadding(WindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory runs once, when the view is created. It sets the new Toolbar as the support
        // action bar with the home-as-up icon shown, and sends navigation clicks to onNavigateUp.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .height(actionBarHeight),
            factory = { ctx ->
                val act = ctx as AppCompatActivity
                val tb = Toolbar(ctx).apply {
                    title = ctx.getString(titleRes)
                    setTitleTextColor(ContextCompat.getColor(ctx, R.color.mainTextColor))
                    setBackgroundColor(AppColor.Background.grey_0d7.toArgb())
                }
                act.setSupportActionBar(tb)
                act.supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                }
                tb.setNavigationOnClickListener { onNavigateUp() }
                tb
            },
            update = { tb ->
                // keep title in sync if it changes
                tb.title = tb.context.getString(titleRes)
            }
        )

        // weight(1f) gives the content all the height left after the status bar padding and the
        // fixed-height Toolbar row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }

    // The effect is keyed on the activity. On dispose, it sets the support action bar back to
    // null, so the activity no longer holds this Toolbar.
    DisposableEffect(activity) {
        onDispose {
            activity.setSupportActionBar(null)
        }
    }
}

fun Fragment.supportToolbarScreenView(
    titleRes: Int,
    content: @Composable BoxScope.() -> Unit
): ComposeView {
    return ComposeView(requireContext()).apply {
        setContent {
            // findNavController is called during composition and throws if the fragment is not
            // hosted by a NavHostFragment.
            val navController = findNavController()
            SupportToolbarContainer(titleRes, onNavigateUp = { navController.navigateUp() }, content = content)
        }
    }
}
