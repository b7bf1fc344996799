package lt.solvilor.app.design.components

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a whole screen, status and navigation bars included.
 */
@Preview(showSystemUi = true)
annotation class PreviewScreen
