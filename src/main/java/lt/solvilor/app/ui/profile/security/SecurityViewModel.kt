package lt.solvilor.app.ui.profile.security

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.service.retrofit.RetrofitClient
import lt.solvilor.app.service.retrofit.WidgetActionType
import lt.solvilor.app.service.retrofit.Widget
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ViewModel for the Security settings screen.
 *
 * Fetches the login and security widgets from the backend and turns widget actions into
 * navigation actions or a password reset request.
 *
 * - [state]: exposed as a [StateFlow] holding the current screen state.
 * - [events]: exposed as a hot [SharedFlow] for one-shot UI feedback (e.g. error messages).
 */
class SecurityViewModel : BaseViewModel() {

    // ---------------------------------------------------------------------------------------
    // One-shot UI events
    // ---------------------------------------------------------------------------------------

    /** One-shot UI events for transient feedback. */
    sealed interface UiEvent {
        data class Error(val message: String) : UiEvent
    }

    // ---------------------------------------------------------------------------------------
    // StateFlow / SharedFlow
    // ---------------------------------------------------------------------------------------

    private val _state = MutableStateFlow(SecurityState())
    val state: StateFlow<SecurityState> = _state.asStateFlow()

    /**
     * No replay, so an event emitted while nothing collects is lost. With one buffer slot and
     * DROP_OLDEST, emit never suspends, and a slow collector sees only the newest pending event.
     */
    private val _events = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    // ---------------------------------------------------------------------------------------
    // Init
    // ---------------------------------------------------------------------------------------

    init {
        // Load the screen's widgets from the backend.
        doGetWidgets()
    }

    // ---------------------------------------------------------------------------------------
    // Event handler
    // ---------------------------------------------------------------------------------------

    fun onSecurityEvent(event: SecurityEvent, link: String? = null) {
        when (event) {
            is SecurityEvent.NavigateBack -> {
                _state.value = _state.value.copy(navigateAction = SecurityNavigateAction.Back)
            }
            is SecurityEvent.DismissPasswordResetDialog -> {
                _state.value = _state.value.copy(showPasswordRequestDialog = false)
            }
            is SecurityEvent.WidgetAction -> {
                // Only the LINK type uses the separate link argument. The other types use
                // event.link.
                when (event.link.actionType) {
                    WidgetActionType.LINK -> {
                        // Without a link there is nothing to open.
                        if (link != null) {
                            _state.value = _state.value.copy(navigateAction = SecurityNavigateAction.Link(link))
                        }
                    }
                    WidgetActionType.CHANGE_PASSWORD -> {
                        doRequestPasswordReset()
                    }
                    else -> {
                        // Forward all other actions as a navigation action.
                        _state.value = _state.value.copy(
                            navigateAction = SecurityNavigateAction.WidgetAction(event.link)
                        )
                    }
                }
            }
        }
    }

    /** Clears the pending navigation action once it has been handled. */
    fun onNavigationActionHandled() {
        // The navigation action stays in the state until cleared here. Otherwise a new collector
        // of the StateFlow, such as one after a configuration change, would receive it again and
        // navigate twice.
        _state.value = _state.value.copy(navigateAction = null)
    }

    // ---------------------------------------------------------------------------------------
    // Widget fetching
    // ---------------------------------------------------------------------------------------

    private fun doGetWidgets() {
        RetrofitClient.instance.getWidgets("login_and_security")
            .enqueue(object : Callback<List<Widget>> {
                override fun onResponse(call: Call<List<Widget>>, response: Response<List<Widget>>) {
                    // Retrofit leaves the body null for non-2xx responses, so an HTTP error shows
                    // the same empty list as a network failure.
                    _state.value = _state.value.copy(sections = response.body() ?: emptyList())
                }
                override fun onFailure(call: Call<List<Widget>>, t: Throwable) {
                    // A failed fetch emits an error event and leaves an empty widget list.
                    _state.value = _state.value.copy(sections = emptyList())
                    _events.tryEmit(UiEvent.Error(t.message ?: t.toString()))
                }
            })
    }

    // ---------------------------------------------------------------------------------------
    // Password reset
    // ---------------------------------------------------------------------------------------

    private fun doRequestPasswordReset(): Job = viewModelScope.launch {
        // With no stored user data or email, the request silently does nothing: no dialog and no
        // event.
        val userData = mPrefs.userData ?: return@launch
        val email = userData.email ?: return@launch
        val result = withContext(Dispatchers.IO) { mBackendService.doRequestPasswordReset(email) }
        // Only these two result types change anything. Success shows the dialog, and errors
        // surface through the events flow.
        when (result) {
            is BaseApi.ApiSuccessResponse -> {
                _state.value = _state.value.copy(showPasswordRequestDialog = true)
            }
            is BaseApi.ApiErrorResponse -> {
                // The error message comes straight from the response and is shown as it is.
                _events.emit(UiEvent.Error(result.response))
            }
        }
    }
}
