/*
 * Hosts an object picker and a rejected-object notice around a header supplied by the caller. The
 * header receives a callback that opens the list modal. Choosing an object writes it to
 * prefs.currentUserObject and closes the modal, while tapping a status badge raises an alert
 * dialog. Both visibility flags are remembered local state, so they survive recomposition but
 * reset when the host leaves composition.
 */
package lt.solvilor.app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.ui.objectList.ObjectListModal
import lt.fenrenor.helpers.IntentHelpers

/**
 * onRejectedContactUrl defaults to the contact URL in prefs.appSettings when the caller omits it.
 * If that URL is null, the accept button only closes the dialog.
 */
@Composable
fun ObjectSelectionHost(
    prefs: Prefs,
    data: UserObjectData?,
    onAdd: () -> Unit,
    onRejectedContactUrl: String? = prefs.appSettings?.contactUrl,
    header: @Composable (openObjectList: () -> Unit) -> Unit,
) {
    var showObjectList by remember { mutableStateOf(false) }
    var showRejectedDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current

    header { showObjectList = true }

    if (showObjectList) {
        // With no user data the modal shows an empty list. A tap on a rejected object's badge
        // leaves the modal open, so the dialog shows over it.
        ObjectListModal(
            objects = prefs.userData?.objects ?: emptyList(),
            selectedObjectId = data?.id,
            onObjectClick = { prefs.currentUserObject.value = it; showObjectList = false },
            onAddClick = { onAdd(); showObjectList = false },
            onStatusBadgeClick = { showRejectedDialog = true },
            onDismiss = { showObjectList = false },
        )
    }

    if (showRejectedDialog) {
        AppAlertDialog(
            title = stringResource(R.string.general_object_rejected),
            description = stringResource(R.string.general_object_rejected_desc),
            acceptButton = AlertAction(
                label = stringResource(R.string.profile_contact_us),
                onClick = remember(onRejectedContactUrl, context) {
                    {
                        // The accept callback is remembered per URL and context, so it is rebuilt
                        // only when either one changes. The flag is cleared first, so the dialog
                        // closes whether or not a URL is set.
                        showRejectedDialog = false
                        onRejectedContactUrl?.let { IntentHelpers.openUrl(it, context) }
                    }
                },
            ),
            dismissButton = AlertAction(
                label = stringResource(R.string.action_cancel),
                onClick = { showRejectedDialog = false },
            ),
        )
    }
}
