/*
 * Renders a profile screen that shows the user's name, phone number and email, and lets the phone
 * number and email be edited in modals. Data flows one way: the composable reads
 * UserDetailsViewModel.state, turns taps into UserDetailsEvent calls, and checks modal input
 * before calling saveData with both fields. One-off errors arrive through viewModel.events and are
 * kept in local state to show an alert. Navigation requests are read from state, acknowledged and
 * then passed to onNavigateAction. DetailsItem draws each row and drops the edit icon and the
 * click handler for read-only rows.
 */
package lt.solvilor.app.ui.profile.userDetails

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import lt.solvilor.app.R
import lt.solvilor.app.Utillies.extensions.isValidEmail
import lt.solvilor.app.design.components.AlertAction
import lt.solvilor.app.design.components.AppAlertDialog
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppListItem
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.components.AppTopNavigation
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.ui.common.topbar.SetTopBarColors
import lt.solvilor.app.ui.common.topbar.SyncTopBarWith
import lt.solvilor.app.ui.profile.modals.EmailEditModal
import lt.solvilor.app.ui.profile.modals.PhoneNumberModal

@Composable
fun UserDetailsScreen(
    modifier: Modifier = Modifier,
    viewModel: UserDetailsViewModel = viewModel(),
    onNavigateAction: (UserDetailsNavigateAction) -> Unit = {},
) {
    // collectAsState makes this composable recompose on each new state value, and .value reads the
    // current snapshot.
    val state = viewModel.state.collectAsState().value

    // Internal states
    var errorDialogText by remember { mutableStateOf<String?>(null) }

    // String resources
    val emailErrorIncorrect = stringResource(R.string.profile_update_email_error_incorrect)
    // Both messages are resolved during composition because stringResource is composable and
    // cannot be called from the onSave callbacks below.
    val phoneErrorIncorrect = stringResource(R.string.profile_update_phone_number_error_incorrect)

    // One remembered scroll state is shared by the top bar sync and the scrolling Column, so the
    // top bar follows the real scroll position.
    val scrollState = rememberScrollState()

    // Top bar config
    SyncTopBarWith(scrollState)
    SetTopBarColors(atTop = AppColor.bgGrey)

    // Events
    LaunchedEffect(Unit) {
        // With the Unit key, collection starts once when the screen enters composition and is
        // cancelled when it leaves, not on every recomposition.
        viewModel.events.collect { event ->
            when (event) {
                is UserDetailsViewModel.UiEvent.Error -> {
                    // Setting the text triggers a recomposition that shows the dialog, and a later
                    // error simply replaces the message.
                    errorDialogText = event.message
                }
            }
        }
    }
    //Error Alert Popup
    if (errorDialogText != null) {
        // errorDialogText is a delegated var and cannot be smart-cast, so the elvis fallback is
        // needed to get a non-null String even inside the null check.
        AppAlertDialog(
            "", errorDialogText ?: "Unknown error",
            acceptButton = AlertAction(stringResource(R.string.general_ok)) {
                // Clearing the text removes the dialog on the next recomposition.
                errorDialogText = null
            }
        )
    }
    // Navigate action
    state.navigateAction?.let { action ->
        viewModel.onNavigationActionHandled()
        // The view model is told the action was handled before it is forwarded, and this runs in
        // the composition body, not in an effect.
        onNavigateAction(action)
    }

    // Edit modals
    if (state.showEditPhoneNumberModal) {
        PhoneNumberModal(
            phoneNumber = state.phoneNumber,
            error = state.phoneError,
            onSave = { newPhoneNumber ->
                if (newPhoneNumber.startsWith("+370") && newPhoneNumber.length != 12) {
                    // Only numbers starting with +370 are length-checked. For example,
                    // "+37061234567" has 12 characters and is saved, while "+3706123456" has 11
                    // and sets the error. Numbers with any other prefix skip the check.
                    viewModel.onUserDetailsEvent(UserDetailsEvent.SetPhoneNumberError(phoneErrorIncorrect))
                } else {
                    // Any earlier error is cleared before saving, so a stale message does not stay
                    // in the modal.
                    viewModel.onUserDetailsEvent(UserDetailsEvent.SetPhoneNumberError(null))
                    // saveData always takes both fields, so the current email is passed back
                    // unchanged and only the phone number differs. The modal closes once it is saved.
                    viewModel.saveData(state.email, newPhoneNumber)
                }
            },
            onDismiss = {
                viewModel.onUserDetailsEvent(UserDetailsEvent.CloseEditPhoneNumberModal)
                viewModel.onUserDetailsEvent(UserDetailsEvent.SetPhoneNumberError(null))
            },
        )
    }

    // Works like the phone modal. Invalid input sets an error and keeps the modal open, while
    // dismissing closes it and also clears the error so it does not reappear the next time the
    // modal opens.
    if (state.showEditEmailModal) {
        EmailEditModal(
            email = state.email,
            error = state.emailError,
            onSave = { newEmail ->
                if (newEmail.isValidEmail()) {
                    viewModel.onUserDetailsEvent(UserDetailsEvent.SetEmailError(null))
                    // The current phone number is passed back unchanged so only the email differs.
                    // The modal closes once it is saved.
                    viewModel.saveData(newEmail, state.phoneNumber)
                } else {
                    // The message is stored in view-model state and comes back to the modal as
                    // state.emailError.
                    viewModel.onUserDetailsEvent(UserDetailsEvent.SetEmailError(emailErrorIncorrect))
                }
            },
            onDismiss = {
                viewModel.onUserDetailsEvent(UserDetailsEvent.CloseEditEmailModal)
                viewModel.onUserDetailsEvent(UserDetailsEvent.SetEmailError(null))
            },
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColor.bgGrey)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppTopNavigation(
            stringResource(R.string.profile_info_screen_title),
        ) {
            // The back press goes to the view model as an event rather than straight to
            // onNavigateAction, and it returns through state.navigateAction.
            viewModel.onUserDetailsEvent(UserDetailsEvent.NavigateBack)
        }

        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppText(
                stringResource(R.string.profile_info_screen_description),
                style = AppFont.bodyLarge,
                color = AppColor.Text.primary
            )

            Spacer(Modifier.height(32.dp))

            AppText(
                stringResource(R.string.profile_info_contact_information).uppercase(),
                style = AppFont.overline,
                color = AppColor.Text.secondary,
                modifier = Modifier.padding(horizontal = 12.dp)
            )

            Spacer(Modifier.height(16.dp))

            AppElevation(elevation = 4.dp) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name row, and the divider after it, appear only when a name is present.
                    // The row is read-only, so placing the divider inside let avoids a stray
                    // divider above the phone row.
                    state.name?.let {
                        DetailsItem(title = it, icon = AppIcons.user, showEdit = false)
                        Spacer(Modifier.height(4.dp))
                        AppDivider(padding = 12.dp)
                        Spacer(Modifier.height(4.dp))
                    }
                    DetailsItem(
                        title = state.phoneNumber,
                        icon = AppIcons.phone,
                        onClick = {
                            viewModel.onUserDetailsEvent(UserDetailsEvent.OpenEditPhoneNumberModal)
                        }
                    )
                    Spacer(Modifier.height(4.dp))
                    AppDivider(padding = 12.dp)
                    Spacer(Modifier.height(4.dp))
                    DetailsItem(
                        title = state.email,
                        icon = AppIcons.mail,
                        onClick = {
                            viewModel.onUserDetailsEvent(UserDetailsEvent.OpenEditEmailModal)
                        }
                    )
                }
            }
        }

    }
}

/**
 * Wraps AppListItem for one contact row. When showEdit is false, null is passed for the end icon,
 * its tint and onClick, so any onClick the caller gives is ignored.
 */
@Composable
private fun DetailsItem(
    title: String,
    icon: AppIcon,
    showEdit: Boolean = true,
    onClick: () -> Unit = {},
) {
    AppListItem(
        title = title,
        startIcon = icon.painter(),
        startIconTint = AppColor.Text.primary,
        endIcon = if (showEdit) AppIcons.edit.painter() else null,
        endIconTint = if (showEdit) AppColor.Text.quaternary else null,
        onClick = if (showEdit) onClick else null
    )
}

@PreviewLightDark
@Composable
private fun UserDetailsScreenPreview() {
    PreviewColumn(scrollable = false) {

    }
}
