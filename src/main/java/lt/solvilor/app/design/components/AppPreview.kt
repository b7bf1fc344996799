package lt.solvilor.app.design.components

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a design component on a white background.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class AppPreview
