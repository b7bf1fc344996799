/*
 * Shows an alert dialog whenever the view model's error state holds a value and hides it when that
 * state is null. Every way of closing the dialog calls dismissError first; the accept and dismiss
 * buttons then run the error's own callbacks.
 */
package lt.solvilor.app.design.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import lt.solvilor.app.R
import lt.solvilor.app.core.ComposableBaseViewModel

@Composable
fun AppErrorAlert(viewModel: ComposableBaseViewModel) {
    // Collecting as state recomposes this function each time the error changes.
    val alertData = viewModel.error.collectAsState()
    val context = LocalContext.current

    alertData.value?.let { value ->
        val dismissButton =
            value.dismissButtonTitle?.let { text ->
                AlertAction(
                    label = text.asString(),
                    onClick = {
                        viewModel.dismissError()
                        alertData.value?.dismissCallback?.invoke()
                    },
                )
            }

        AppAlertDialog(
            title = value.title?.asString(),
            description = value.description?.asString() ,
            acceptButton =
            AlertAction(
                label = value.acceptButtonTitle?.asString() ?: stringResource(id = R.string.action_close),
                onClick = {
                    viewModel.dismissError()
                    alertData.value?.acceptCallback?.invoke()
                }
            ),
            dismissButton = dismissButton,
            onDismiss = {
                viewModel.dismissError()
            }
        )
    }
}
