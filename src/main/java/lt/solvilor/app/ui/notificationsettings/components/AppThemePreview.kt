/*
 * A Compose preview annotation that draws the preview on a fixed background colour.
 */
package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, backgroundColor = 0xFFF4F5F7)
annotation class AppThemePreview
