/*
 * Renders a scrollable catalogue of the app's button and link button variants for visual checking.
 * ButtonsScreen nests loops over the button enums and icon placements, emitting one component and
 * a 16 dp spacer per combination. The preview function wraps the screen in PreviewColumn so the
 * catalogue appears in the IDE preview.
 */
package lt.solvilor.app.ui.styles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonIcon
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.design.components.AppLinkButton
import lt.solvilor.app.design.components.AppLinkButtonIcon
import lt.solvilor.app.design.components.AppLinkButtonType
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun ButtonsScreen() {
    // verticalScroll lets the column grow past the screen height as the combinations add up.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // For each type, sizes run in reverse declaration order, and each size and icon pair
        // yields three buttons: normal, disabled and focused. A type with two sizes therefore
        // gives 2 × 3 × 3 = 18 buttons.
        AppButtonType.values().forEach { type ->
            AppButtonSize.values().reversed().forEach { size ->
                listOf(
                    AppButtonIcon.None,
                    AppButtonIcon.End(AppIcons.plus),
                    AppButtonIcon.Start(AppIcons.plus)
                ).forEach { icon ->
                    listOf(false, true).forEach { enabled ->
                        val text = "${size.toString()} ${if (enabled) "disabled" else "button"}"
                        AppButton(text = text, type = type, size = size, icon = icon, isDisabled = enabled)
                        Spacer(Modifier.height(16.dp))
                    }
                    val text = "${size.toString()} focused"
                    // The focused sample is always passed isDisabled = false.
                    AppButton(text = text, type = type, size = size, icon = icon, isDisabled = false, isFocusedType = true)
                    Spacer(Modifier.height(16.dp))
                }
            }
        }

        // Link buttons have no size axis. Each type gets three buttons per icon placement, and all
        // of them share the label "<type> link".
        AppLinkButtonType.values().forEach { type ->
            listOf(
                AppLinkButtonIcon.None,
                AppLinkButtonIcon.End(AppIcons.plus),
                AppLinkButtonIcon.Start(AppIcons.plus)
            ).forEach { icon ->
                listOf(false, true).forEach { enabled ->
                    val text = "$type link"
                    AppLinkButton(
                        label = text,
                        type = type,
                        icon = icon,
                        isDisabled = enabled
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // The focused link variant stays enabled, like its button counterpart above.
                AppLinkButton(
                    label = "$type link",
                    type = type,
                    icon = icon,
                    isDisabled = false,
                    isFocusedType = true
                )
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

@Preview
@Composable
private fun ButtonsScreenPreview() {
    PreviewColumn {
        ButtonsScreen()
    }
}
