/*
 * Renders a floating menu card inside a Compose Popup: a 300dp-wide white card with 12dp rounded
 * corners and a 10dp shadow, inset 20dp horizontally, with items stacked in an inner column that
 * has 8dp vertical padding. Two overloads share this same shell. One lays out a single ColumnScope
 * lambda as given. The other takes a list of item lambdas and places an AppDivider between
 * neighbours. Both forward the popup's dismiss request to onDismiss, which defaults to doing
 * nothing, so removing the popup from composition is left to the caller.
 */
package lt.solvilor.app.design

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import lt.solvilor.app.R
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.style.AppColor

/**
 * Free-form variant: content decides its own spacing and separators, and nothing is inserted
 * between the children it emits.
 */
@Composable
fun AppPopupMenu(
    onDismiss: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // Popup gets no alignment or offset here, so it uses its defaults relative to the composable
    // that hosts this call.
    Popup(
        onDismissRequest = { onDismiss() },
    ) {
        // Modifier order matters. Padding comes first, so the shadow and background are drawn
        // inside the 20dp inset, and width(300.dp) then sizes the card itself, giving a 340dp
        // footprint. Shadow precedes background so both use the same rounded shape.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .shadow(10.dp, RoundedCornerShape(12.dp))
                .background(
                    AppColor.Neutrals.white,
                    RoundedCornerShape(12.dp),
                )
                .width(300.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The inner column adds 8dp above and below the items and left-aligns them, overriding
            // the outer column's centring.
            Column(
                modifier = Modifier.padding(vertical = 8.dp, horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // content runs in the inner column's ColumnScope, so it can use scope modifiers
                // such as weight or align.
                content()
            }
        }
    }
}

/**
 * List variant: each element is one menu item, and separators are added here, so items don't need
 * to draw their own.
 */
@Composable

fun AppPopupMenu(
    onDismiss: () -> Unit = {},
    children: List<@Composable ColumnScope.() -> Unit>,
) {
    Popup(
        onDismissRequest = { onDismiss() },
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .shadow(10.dp, RoundedCornerShape(12.dp))
                .background(
                    AppColor.Neutrals.white,
                    RoundedCornerShape(12.dp),
                )
                .width(300.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier.padding(vertical = 8.dp, horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A divider goes before every item except the first, giving n-1 dividers for n
                // items; three items yield two dividers. An empty list still shows the card, 16dp
                // tall from the vertical padding alone.
                children.forEachIndexed { index, child ->
                    // Divider between consecutive items
                    if (index > 0) {
                        AppDivider(padding = 16.dp)
                    }

                    // Children are invoked in list order within the inner column's ColumnScope.
                    child()
                }
            }
        }
    }
}

/**
 * Previews the list overload with three 48dp-tall tiles, the last tinting its icon and label with
 * the danger colour.
 */
@Preview
@Composable
private fun AppPopupMenuPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
    }
    // The onClick handlers are empty, so the preview shows layout only, and the popup appears with
    // its default placement.
    AppPopupMenu(
        children = listOf<@Composable ColumnScope.() -> Unit>(
            {
                AppActionTile(
                    modifier = Modifier
                        .fillMaxWidth(),
                    height = 48.dp,
                    leadingIcon = {
                        Icon(
                            Icons.AutoMirrored.Filled.Send,
                            null,
                            modifier = Modifier.width(20.dp),
                        )
                    },
                    trailingIcon = { },
                    text = AppText("My profile"),
                    onClick = { },
                )
            },
            {
                AppActionTile(
                    modifier = Modifier
                        .fillMaxWidth(),
                    height = 48.dp,
                    leadingIcon = {
                        Icon(
                            Icons.Filled.Settings,
                            null,
                            modifier = Modifier.width(20.dp),
                        )
                    },
                    trailingIcon = { },
                    text = AppText("Settings"),
                    onClick = { },
                )
            },
            {
                AppActionTile(
                    modifier = Modifier
                        .fillMaxWidth(),
                    height = 48.dp,
                    leadingIcon = {
                        Icon(
                            painterResource(R.drawable.ic_logout),
                            "Logout",
                            modifier = Modifier.width(20.dp),
                            tint = AppColor.Secondary.danger,
                        )
                    },
                    text = AppText("Logout"),
                    trailingIcon = { },
                    labelColor = AppColor.Secondary.danger,
                    onClick = { },
                )
            },
        ),
    )
}
