/*
 * Draws a security-settings screen from a view model's state and sends user actions back to it as
 * events. Navigation requests arrive as a state field, which is marked handled through the view
 * model before the callback runs. Errors arrive on a separate event stream and are kept locally to
 * drive a dismissible dialog. Sections of type "list" become an uppercase title followed by a link
 * list, and other section types draw nothing.
 */
package lt.solvilor.app.ui.profile.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import lt.solvilor.app.R
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTopNavigation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.feature.menu.menu.components.LinkItemList
import lt.solvilor.app.ui.common.topbar.SetTopBarColors
import lt.solvilor.app.ui.common.topbar.SyncTopBarWith

@Composable
fun SecurityScreen(
    viewModel: SecurityViewModel = viewModel(),
    onNavigateAction: (SecurityNavigateAction) -> Unit = {},
) {
    // The screen recomposes each time the view model publishes a new state.
    val state by viewModel.state.collectAsState()
    // Kept in local remembered state, so the error dialog stays visible across recompositions
    // until OK sets it back to null.
    val errorDialogText = remember { mutableStateOf<String?>(null) }
    val scrollState = rememberScrollState()

    SyncTopBarWith(scrollState)
    // Uses the same grey as the column background below.
    SetTopBarColors(AppColor.bgGrey)


    // The action is marked handled before the callback runs, so a later state that no longer
    // carries it does not navigate again.
    state.navigateAction?.let { action ->
        viewModel.onNavigationActionHandled()
        onNavigateAction(action)
    }

    // Keyed on Unit, so collection starts once when the screen enters composition and stops when
    // it leaves. A newer Error event replaces any message still shown.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is SecurityViewModel.UiEvent.Error -> errorDialogText.value = event.message
            }
        }
    }

    if (errorDialogText.value != null) {
        // The title is blank and only the message is shown. The fallback text covers the case
        // where the value turns null between the check and this read.
        AppAlertDialog(
            title = "",
            description = errorDialogText.value ?: "Unknown error",
            acceptButton = AlertAction(stringResource(R.string.general_ok)) {
                errorDialogText.value = null
            },
        )
    }

    if (state.showPasswordRequestDialog) {
        AppAlertDialog(
            title = stringResource(R.string.reset_request_success_title),
            description = stringResource(R.string.reset_request_success_text),
            acceptButton = AlertAction(stringResource(R.string.general_ok)) {
                // The view model owns the flag that controls this dialog, so dismissal is sent to
                // it as an event.
                viewModel.onSecurityEvent(SecurityEvent.DismissPasswordResetDialog)
            },
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.bgGrey)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppTopNavigation(stringResource(R.string.security_settings_screen_title)) {
            // Back is sent as an event, and any resulting navigation comes back through
            // navigateAction.
            viewModel.onSecurityEvent(SecurityEvent.NavigateBack)
        }
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            state.sections.forEach { section ->
                when (section.type) {
                    "list" -> {
                        val links = section.options?.items?.map { it.toLink() }
                        val title = section.title
                        // A list section with no items, or with a null or empty title, is skipped
                        // entirely, e.g. a title of "" draws nothing.
                        if (links == null || title.isNullOrEmpty()) return@forEach

                        AppText(
                            text = title.uppercase(),
                            modifier = Modifier.padding(horizontal = 8.dp).padding(bottom = 1.dp),
                            font = AppFont.overline,
                            color = AppColor.Text.secondary,
                        )
                        Spacer(Modifier.height(16.dp))

                        // Remembered per view model instance, so LinkItemList gets the same lambda
                        // across recompositions. Each click passes both the link and its url.
                        val onWidgetAction: (Link) -> Unit = remember(viewModel) {
                            { link: Link -> viewModel.onSecurityEvent(SecurityEvent.WidgetAction(link), link.url) }
                        }

                        LinkItemList(links, onWidgetAction)

                        Spacer(Modifier.height(32.dp))
                    }

                }
            }

            // Leaves bottom space after the last section.
            Spacer(Modifier.height(40.dp))
        }
    }
}

@Preview
@Composable
private fun SecurityScreenPreview() {

    PreviewColumn {
        // Uses the default view model supplied by viewModel().
        SecurityScreen()
    }

}
