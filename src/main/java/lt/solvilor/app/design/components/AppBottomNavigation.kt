/*
 * Renders a bottom navigation bar: a white, full-width row lays out one tappable column per item,
 * each with an icon in a rounded pill above a title. The caller owns the selection: it passes
 * selectedIndex and gets the tapped index through onClick, so the highlight moves only when the
 * caller recomposes with a new index. Each item keeps its own pressed flag, set while a pointer is
 * held, which greys the pill. Being selected swaps in the item's selected icon and darkens its
 * icon and text.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun AppBottomNavigation(
    navigationItems: List<AppBottomNavigationItem> = listOf(),
    selectedIndex: Int,
    onClick: (Int) -> Unit = {},
) {
    // The 80dp height minus 14dp top and 16dp bottom padding leaves 50dp, which each item fills
    // exactly: a 32dp pill, a 4dp spacer and a 14dp title.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .background(AppColor.Neutrals.white)
            .padding(
                top = 14.dp,
                bottom = 16.dp,
            )
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // An empty list gives an empty bar. A selectedIndex that matches no position, such as -1,
        // leaves every item unselected.
        navigationItems.forEachIndexed { index, item ->
            AppBottomNavigationItem(
                item = item,
                index = index,
                isSelected = selectedIndex == index,
                onClick = { onClick(it) },
            )
        }
    }
}

@Composable
private fun AppBottomNavigationItem(
    item: AppBottomNavigationItem,
    index: Int,
    isSelected: Boolean,
    onClick: (Int) -> Unit = {},
) {
    // The flag is remembered per item, so it survives recomposition and only this item's gesture
    // handler changes it.
    val pressed = remember { mutableStateOf(false) }
    val appIcon = if (isSelected) item.selectedAppIcon else item.appIcon
    val textColor = if (isSelected) AppColor.Text.primary else AppColor.Text.secondary
    val iconColor = if (isSelected) AppColor.Text.primary else AppColor.Text.tertiary
    // Keyed on onClick and index, so a new callback or position builds a new handler. pointerInput
    // restarts detection when the handler changes, so later taps reach the current callback.
    val itemGestureHandler = remember(onClick, index) {
        PointerInputEventHandler {
            detectTapGestures(
                // Keeps the pill highlighted while the pointer is held down
                onPress = {
                    pressed.value = true
                    try {
                        awaitRelease()
                    } finally {
                        // Runs on release and also when the gesture is cancelled, so the pill
                        // never stays grey.
                        pressed.value = false
                    }
                },
                onTap = {
                    onClick(index)
                },
            )
        }
    }

    Column(
        modifier = Modifier
            .pointerInput(
                Unit,
                itemGestureHandler,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val pillColor =
            if (pressed.value) AppColor.Opacity.coolGrey12 else AppColor.transparent
        Box(
            modifier = Modifier
                .width(64.dp)
                .height(32.dp)
                .background(
                    color = pillColor,
                    shape = RoundedCornerShape(16.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painter(appIcon),
                modifier = Modifier.size(22.dp),
                contentDescription = "",
                tint = iconColor,
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // The fixed 14dp height keeps the title within the 50dp layout budget.
        Text(
            modifier = Modifier.height(14.dp),
            text = item.title,
            style = AppFont.labelTiny,
            color = textColor,
        )
    }
}

@Preview
@Composable
private fun AppBottomNavigationPreview() {
    // The content block is empty, so this preview never calls AppBottomNavigation.
    PreviewColumn {
    }
}
