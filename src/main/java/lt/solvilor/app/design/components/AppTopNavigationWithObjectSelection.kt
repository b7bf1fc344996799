/*
 * Draws a fixed-height top bar with a title anchored to the bottom, an optional object chooser
 * beneath it and, for one type, an edit button in the top-right corner. The outer Box and the
 * inner Column both take their height from the private type extension. The Column stacks its
 * content upward from the bottom, and the Box lets the button overlay it. The chosen type decides
 * how many lines the title gets, whether the chooser can appear and whether the edit button is
 * shown.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.util.PreviewColumn

/**
 * Top navigation with Object Selector
 *
 * @param title Main title to display
 * @param selectedObject Selected object to display (or null), uses default value: none
 * @param type Top Navigation type
 * @param stickyFilter Uses a smaller bottom padding
 * @param onObjectClick Object chooser button callback
 * @param onEditClick Edit button callback
 */
@Composable
fun AppTopNavigationWithObjectSelection(
    title: String,
    type: AppTopNavigationWithObjectSelectionType = AppTopNavigationWithObjectSelectionType.Large,
    selectedObject: String? = null,
    stickyFilter: Boolean = false,
    onObjectClick: () -> Unit = {},
    onEditClick: () -> Unit = {}
) {
    // The Box matches the Column's height so that the button aligned TopEnd sits over the column's
    // area instead of taking space in the layout.
    Box(modifier = Modifier.fillMaxWidth().height(type.height()), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(type.height())
                .padding(horizontal = 20.dp)
                .padding(bottom = if (stickyFilter) 4.dp else 12.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(40.dp))
            // The title slot is 72 dp for two lines and 36 dp otherwise, with the text aligned to
            // the slot's bottom.
            Box(
                modifier = Modifier.height(if (type == AppTopNavigationWithObjectSelectionType.LargeTwoLines) 72.dp else 36.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                Text(
                    text = title,
                    color = AppColor.Text.primary,
                    style = AppFont.titleLarge,
                    maxLines = if (type == AppTopNavigationWithObjectSelectionType.LargeTwoLines) 2 else 1
                )
            }
            // An empty string is treated like null, so no chooser appears. LargeTwoLines never
            // shows the chooser: 124 dp minus 12 dp bottom padding, the 40 dp spacer and the 72 dp
            // title slot leaves 0 dp.
            if (!selectedObject.isNullOrEmpty() && type != AppTopNavigationWithObjectSelectionType.LargeTwoLines) {
                Spacer(Modifier.height(4.dp))
                ObjectsChooser(selectedObject, onObjectClick)
                Spacer(Modifier.height(12.dp))
            }
        }
        // Only LargeWithAction shows the button, so onEditClick is never called for the other
        // types.
        if (type == AppTopNavigationWithObjectSelectionType.LargeWithAction) {
            AppIconButton(
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 28.dp, end = 4.dp),
                icon = AppIcons.edit,
                contentDescription = stringResource(R.string.action_change),
                type = AppIconButtonType.Simple,
                size = AppIconButtonSize.Big,
                onClick = onEditClick
            )
        }
    }
}

/**
 * Three types share 124 dp and LargeMedium is 108 dp. Because this when is exhaustive with no else
 * branch, adding an enum value will not compile until that value is given a height here.
 */
private fun AppTopNavigationWithObjectSelectionType.height() = when (this) {
    AppTopNavigationWithObjectSelectionType.LargeWithAction -> 124.dp
    AppTopNavigationWithObjectSelectionType.LargeTwoLines -> 124.dp
    AppTopNavigationWithObjectSelectionType.Large -> 124.dp
    AppTopNavigationWithObjectSelectionType.LargeMedium -> 108.dp
}

/**
 * Uses the defaults, so the Large type with no selected object renders only the title.
 */
@Composable
private fun AppTopNavigationWithObjectSelectionPreview() {
    PreviewColumn {
        AppTopNavigationWithObjectSelection("Main topic")
    }
}
