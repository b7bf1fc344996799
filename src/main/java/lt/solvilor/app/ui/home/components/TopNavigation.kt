package lt.solvilor.app.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Row of four icon buttons. Every callback defaults to a no-op, so callers wire only what they
 * handle.
 */
@Composable
fun TopNavigation(
    showRedDot: Boolean = false,
    onBellClick: () -> Unit = {},
    onHelpClick: () -> Unit = {},
    onProfileClick: () -> Unit = {},
    onDebugClick: () -> Unit = {}
) {
    // The fixed 56dp height with bottom alignment keeps the buttons on the lower edge. End
    // arrangement packs them to the trailing side, giving design catalog, bell, help, profile in
    // left-to-right layouts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {
        AppIconButton(
            icon = AppIcons.color,
            contentDescription = stringResource(R.string.styles_title),
            type = AppIconButtonType.Simple,
            size = AppIconButtonSize.Big,
            onClick = onDebugClick
        )
        AppIconButton(
            icon = AppIcons.bell,
            contentDescription = "",
            type = AppIconButtonType.Simple,
            size = AppIconButtonSize.Big,
            showRedDotIndicator = showRedDot,
            onClick = onBellClick
        )
        AppIconButton(
            icon = AppIcons.help,
            contentDescription = "",
            type = AppIconButtonType.Simple,
            size = AppIconButtonSize.Big,
            onClick = onHelpClick
        )
        AppIconButton(
            icon = AppIcons.user,
            contentDescription = "",
            type = AppIconButtonType.Simple,
            size = AppIconButtonSize.Big,
            onClick = onProfileClick
        )
    }
}

@Preview
@Composable
private fun TopNavigationPreview() {
    PreviewColumn {
        // Uses every default: no red dot, and clicks do nothing.
        TopNavigation()
    }
}
