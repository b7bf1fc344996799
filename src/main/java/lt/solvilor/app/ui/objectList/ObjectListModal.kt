/*
 * Shows a full-height bottom sheet that lists the user's objects, styling each row by whether it
 * is confirmed, and ends with a row for adding a new object. ObjectListModal hosts the sheet and
 * hands everything to ModalContent. ModalContent picks ConfirmedItemRow or UnconfirmedItemRow for
 * each object, separates them with dividers and finishes with AddRow. Every tap is forwarded to a
 * caller callback, so the sheet holds no selection or list state of its own. Raw status strings
 * become UserObjectStatus through a lookup that yields null for unknown values.
 */
package lt.solvilor.app.ui.objectList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.data.ObjectData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.UserObjectStatus
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppIconButton
import lt.solvilor.app.design.components.AppIconButtonSize
import lt.solvilor.app.design.components.AppIconButtonType
import lt.solvilor.app.design.components.AppStatusBadge
import lt.solvilor.app.design.components.AppStatusBadgeType
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter

/**
 * The caller owns both the list and the selection: a row tap only calls onObjectClick, and neither
 * the sheet nor selectedObjectId changes unless the caller does it. Badge clicks and dismissal
 * default to no-ops.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ObjectListModal(
    objects: List<UserObjectData>,
    selectedObjectId: Int? = null,
    onObjectClick: (UserObjectData) -> Unit,
    onAddClick: () -> Unit,
    onStatusBadgeClick: (UserObjectData) -> Unit = {},
    onDismiss: () -> Unit = { }
) {
    // With skipPartiallyExpanded set, the sheet has no half-height stop and opens straight to its
    // expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Dismissal gestures are reported through onDismiss, and the empty dragHandle lambda draws no
    // handle above the content.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColor.Neutrals.white,
        scrimColor = AppColor.Overlay.scrim,
        dragHandle = {}
    ) {
        ModalContent(
            objects = objects,
            selectedObjectId = selectedObjectId,
            onObjectClick = onObjectClick,
            onAddClick = onAddClick,
            onStatusBadgeClick = onStatusBadgeClick
        )
    }
}

@Composable
private fun ModalContent(
    objects: List<UserObjectData>,
    selectedObjectId: Int?,
    onObjectClick: (UserObjectData) -> Unit,
    onAddClick: () -> Unit,
    onStatusBadgeClick: (UserObjectData) -> Unit
) {
    // The context is read here because formatNameTitle and formatStatusName take a Context rather
    // than resolving strings through stringResource.
    val context = LocalContext.current
    // The header, rows and add row sit in one scrolling column, so a long list scrolls inside the
    // sheet together with the add row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        AppText(
            text = stringResource(R.string.object_choose),
            style = AppFont.titleLarge.copy(fontWeight = FontWeight.Bold),
            color = AppColor.Primary.deepBlue,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(16.dp))

        AppDivider()
        // Dividers go above the list, between neighbouring rows and below the list. With three
        // objects that gives 1 + 2 + 1 = 4 lines and never two in a row. With an empty list, the
        // two outer dividers end up adjacent.
        objects.forEachIndexed { index, obj ->
            if (obj.isConfirmed) {
                // Confirmed rows show the formatted name over the address. If the address is null,
                // they fall back to the number string, which shows 0 when the object's number is
                // null.
                ConfirmedItemRow(
                    title = obj.formatNameTitle(context),
                    subtitle = obj.address ?: stringResource(
                        R.string.object_no_with_number,
                        obj.`object`.number ?: 0
                    ),
                    isSelected = selectedObjectId != null && selectedObjectId == obj.id,
                    onClick = { onObjectClick(obj) }
                )
            } else {
                // The title falls back from the "user_object_name" profile entry to name and then
                // to a literal placeholder. The subtitle is always the number string and never the
                // address.
                UnconfirmedItemRow(
                    title = obj.getProfile("user_object_name") ?: obj.name ?: "{NO NAME}",
                    subtitle = stringResource(R.string.object_no_with_number, obj.`object`.number ?: 0),
                    isSelected = selectedObjectId != null && selectedObjectId == obj.id,
                    status = obj.status?.toUserObjectStatus(),
                    statusLabel = obj.formatStatusName(context),
                    onClick = { onObjectClick(obj) },
                    onBadgeClick = { onStatusBadgeClick(obj) }
                )
            }
            if (index != objects.lastIndex) AppDivider()
        }
        AppDivider()

        AddRow(
            onClick = onAddClick
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * The whole row is one tap target, announced as a button, with no ripple drawn. When the row is
 * selected, its title switches to the link colour and a check mark appears at the trailing edge.
 */
@Composable
private fun ConfirmedItemRow(
    title: String,
    subtitle: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The interaction source is remembered so the same instance is passed to clickable across
    // recompositions.
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interaction,
                indication = null,
                role = Role.Button,
                onClick = onClick
            )
            .padding(vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 lets the text column take whatever width the trailing icon leaves, so long
        // titles are ellipsized instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppText(
                text = title,
                style = AppFont.labelLarge,
                color = if (isSelected) AppColor.Text.link else AppColor.Text.primary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Unlike the title, no maxLines is passed here, so a long address is not held to one
            // line.
            AppText(
                text = subtitle,
                style = AppFont.bodyMedium,
                color = AppColor.Neutrals.coolGrey6,
                overflow = TextOverflow.Ellipsis
            )
        }
        if (isSelected) {
            Icon(
                painter = painter(AppIcons.checkMark),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = AppColor.Text.link
            )
        }
    }
}

/**
 * Has the same layout and tap behaviour as ConfirmedItemRow, but the trailing element is always a
 * status badge. The subtitle uses the secondary text colour.
 */
@Composable
private fun UnconfirmedItemRow(
    title: String,
    subtitle: String,
    isSelected: Boolean,
    status: UserObjectStatus?,
    statusLabel: String,
    onClick: () -> Unit,
    onBadgeClick: () -> Unit
) {
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interaction,
                indication = null,
                role = Role.Button,
                onClick = onClick
            )
            .padding(vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 keeps the status badge at its own width while the title and subtitle share the
        // rest of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppText(
                text = title,
                style = AppFont.labelLarge,
                color = if (isSelected) AppColor.Text.link else AppColor.Text.primary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            AppText(
                text = subtitle,
                style = AppFont.bodyMedium,
                color = AppColor.Text.secondary,
                overflow = TextOverflow.Ellipsis
            )
        }
        // A pending badge does nothing on click; other statuses forward to onBadgeClick
        AppStatusBadge(
            label = statusLabel,
            type = if (status == UserObjectStatus.PENDING) AppStatusBadgeType.Yellow  else AppStatusBadgeType.Red,
            onClick = if (status == UserObjectStatus.PENDING) { {} } else { onBadgeClick }
        )
    }
}

/**
 * Tapping the plus button or anywhere else in the column calls the same onClick. Because the
 * spacers sit inside the clickable column, the vertical gaps are tappable as well.
 */
@Composable
private fun AddRow(
    onClick: () -> Unit
) {
    val interaction = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interaction,
                indication = null,
                role = Role.Button,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // These 16 dp spacers, plus 4 dp of row padding, give the add row its height.
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIconButton(
                icon = AppIcons.plus,
                contentDescription = "add_object",
                type = AppIconButtonType.Blue,
                size = AppIconButtonSize.Medium,
                onClick = onClick
            )
            Spacer(modifier = Modifier.width(12.dp))
            AppText(
                text = stringResource(R.string.object_add),
                style = AppFont.labelLarge,
                color = AppColor.Text.link,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Maps the stored status string to a UserObjectStatus. A null receiver, or any string that matches
 * no status value, gives null, which UnconfirmedItemRow shows as a red, clickable badge.
 */
private fun String?.toUserObjectStatus(): UserObjectStatus? {
    // Kotlin's lowercase() uses the invariant locale, so the result does not depend on the device
    // language. A match succeeds only against status values that are themselves lowercase.
    val s = this?.lowercase()
    return when (s) {
        UserObjectStatus.CONFIRMED.value -> UserObjectStatus.CONFIRMED
        UserObjectStatus.REJECTED.value -> UserObjectStatus.REJECTED
        UserObjectStatus.PENDING.value -> UserObjectStatus.PENDING
        else -> null
    }
}


/**
 * The preview draws ModalContent directly rather than the sheet, using one demo object per status
 * string with id 1 selected.
 */
@Preview(widthDp = 393, heightDp = 640, showBackground = true)
@Composable
private fun ObjectListModalPreview() {
    // The first address is deliberately long to exercise subtitle overflow in the preview.
    val objects = listOf(
        demoObj(1, UserObjectStatus.CONFIRMED.value, "Namai Kaune", "Savanori\u0173 pr. 123-45 asd asd asd asd ads ads ad asd a ad asd asd ads asd  asd as sa dasd aqweqw"),
        demoObj(2, UserObjectStatus.PENDING.value, "Bustas 1", "Vilniaus g. 7-12"),
        demoObj(3, UserObjectStatus.REJECTED.value, "Bustas 2", "Taikos pr. 22-8")
    )

    // The white Surface stands in for the sheet's container colour, so the preview background
    // matches the real sheet.
    Surface(color = AppColor.Neutrals.white) {
        ModalContent(
            objects = objects,
            selectedObjectId = 1,
            onObjectClick = {},
            onAddClick = {},
            onStatusBadgeClick = {}
        )
    }
}

/**
 * uoid mirrors id, and every demo object shares one ObjectData with number 123456. The name is
 * also stored as the "user_object_name" profile so the unconfirmed title resolves to it.
 */
private fun demoObj(id: Int, status: String, name: String, address: String): UserObjectData =
    UserObjectData(
        id = id,
        uoid = id,
        name = name,
        `object` = ObjectData(1, 123456, "Bustas 1", null, null, null, null, null, null, null, null),
        remoteObjects = mutableListOf(),
        address = address,
        status = status,
        null,
        profile = mutableMapOf(
            "user_object_name" to name
        )
    )
