/*
 * Renders a Link as a tappable list row, with previews of an internal and an external link. The
 * trailing icon marks external links with an up-right arrow and others with a chevron. The base64
 * icon string becomes the start icon, and the tap hands the whole Link back to the caller.
 */
package lt.solvilor.app.feature.menu.menu.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import lt.solvilor.app.design.components.AppListItem
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.service.retrofit.WidgetActionType

@Composable
fun LinkItem(
    link: Link,
    onClick: (Link) -> Unit = {}
) {
    val trailingIcon = if (link.isExternal) {
        AppIcons.arrowRightUp
    } else {
        AppIcons.chevronRight
    }

    // An empty icon64 becomes null, so the row shows no start icon; the icon field is not passed
    // here.
    AppListItem(
        title = link.title,
        startIconSrc = link.icon64.ifEmpty { null },
        endIcon = trailingIcon.painter(),
        endIconTint = AppColor.Text.quaternary,
        onClick = { onClick(link) }
    )
}

@Composable
@Preview(showBackground = true)
private fun LinkItemPreview() {
    PreviewColumn {
        // Previews set no icon64, so neither row has a start icon, and any action type satisfies
        // the required parameter.
        LinkItem(
            Link(
                id = 1,
                title = "Average link",
                icon = AppIcons.chevronRight,
                isExternal = false,
                actionType = WidgetActionType.values().first()
            )
        )
        LinkItem(
            Link(
                id = 2,
                title = "External link",
                icon = AppIcons.arrowRightUp,
                isExternal = true,
                actionType = WidgetActionType.values().first()
            )
        )
    }
}
