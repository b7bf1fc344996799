package lt.solvilor.app.ui.notificationsettings.components

import androidx.compose.ui.tooling.preview.Preview

/**
 * The same layout at normal and at large font scale.
 */
@Preview(name = "Default", showBackground = true)
@Preview(name = "Large font", showBackground = true, fontScale = 1.5f)
annotation class PreviewDoubleLayout
