/*
 * Marks a composable for preview with a background drawn behind it and no colour chosen here.
 */
package lt.solvilor.app.design.components

import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
annotation class DefaultPreview
