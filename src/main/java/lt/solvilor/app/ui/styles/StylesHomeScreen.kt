/*
 * Shows a stateless menu of three primary, medium-size buttons stacked at the top-start. All
 * navigation is left to the caller through onNavigate.
 */
package lt.solvilor.app.ui.styles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType

/**
 * Each button sends a fixed route key ("font_styles", "buttons", "gridio") to onNavigate, so the
 * caller must handle these exact strings. With the default lambda the buttons do nothing.
 */
@Composable
fun StylesHomeScreen(onNavigate: (String) -> Unit = {}) {
    // Default Modifier with no padding or scroll, so size and insets come entirely from the
    // parent.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppButton(
            text = "Font",
            type = AppButtonType.Primary,
            size = AppButtonSize.Medium,
            onClick = { onNavigate("font_styles") }
        )

        // Spacers sit only between buttons, giving two 16 dp gaps and none after the last button.
        Spacer(Modifier.height(16.dp))

        AppButton(
            text = "Button",
            type = AppButtonType.Primary,
            size = AppButtonSize.Medium,
            onClick = { onNavigate("buttons") }
        )

        Spacer(Modifier.height(16.dp))

        // The last button uses the same type and size as the others, so all three render
        // identically apart from their label and route key.
        AppButton(
            text = "Gridio",
            type = AppButtonType.Primary,
            size = AppButtonSize.Medium,
            onClick = { onNavigate("gridio") }
        )
    }
}
