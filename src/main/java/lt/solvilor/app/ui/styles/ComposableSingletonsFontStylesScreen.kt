package lt.solvilor.app.ui.styles

import androidx.compose.runtime.Composable

/**
 * A single shared instance of the lambda, reused on every read.
 */
internal object ComposableSingletonsFontStylesScreen {
    // Shared composable content that renders the font styles screen
    val fontStylesScreenContent: @Composable () -> Unit = {
        FontStylesScreen()
    }
}
