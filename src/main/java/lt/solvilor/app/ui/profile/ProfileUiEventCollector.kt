/*
 * Handles one-off profile view-model events. Logout and account deletion both clear stored user
 * data, open the splash activity and finish the current activity, and errors are ignored.
 */
package lt.solvilor.app.ui.profile

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import lt.solvilor.app.ui.splash.SplashActivity

class ProfileUiEventCollector(
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val activity: Activity?
) : FlowCollector<ProfileViewModel.UiEvent> {
    override suspend fun emit(value: ProfileViewModel.UiEvent) {
        when (value) {
            ProfileViewModel.UiEvent.LogOutSuccess -> {
                // With a null mPrefs the cleanup is skipped, but navigation still runs.
                viewModel.mPrefs?.cleanupUserData()
                // Passes true here, while the deletion branch relies on start's default.
                SplashActivity.start(context, true)
                activity?.finish()
            }
            ProfileViewModel.UiEvent.DeleteAccountSuccess -> {
                viewModel.mPrefs?.cleanupUserData()
                SplashActivity.start(context)
                activity?.finish()
            }
            is ProfileViewModel.UiEvent.Error -> Unit
        }
    }
}
