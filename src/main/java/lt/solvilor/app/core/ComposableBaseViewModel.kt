package lt.solvilor.app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import lt.solvilor.app.App
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.data.UserData
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.service.BackendService

/**
 * Base ViewModel for all Compose-based screens.
 *
 * Provides:
 * - [isBusy] — StateFlow indicating a blocking operation is in progress.
 *   Multiple concurrent busy operations are tracked via a counter; the UI is busy until
 *   all complete.
 * - [error] — StateFlow for the latest [ErrorData].
 * - [showError] overloads — used to surface errors from suspend functions.
 * - Data loading helpers (loadData, requestUserDataUpdate).
 */
open class ComposableBaseViewModel : ViewModel() {

    // ── Busy indicator ────────────────────────────────────────────────────────

    private val _busyCount = MutableStateFlow(0)

    /**
     * `true` while at least one blocking operation is in progress.
     */
    val isBusy: StateFlow<Boolean> = _busyCount
        .map { it > 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // ── Error channel ─────────────────────────────────────────────────────────

    val _error = MutableStateFlow<ErrorData?>(null)

    /**
     * Emits the latest [ErrorData] (or null when no error is pending).
     * Cleared by calling [dismissError].
     */
    val error: StateFlow<ErrorData?> = _error.asStateFlow()

    // ── Busy helpers ──────────────────────────────────────────────────────────

    protected fun beginBusy() { _busyCount.update { it + 1 } }

    /**
     * Clamped at zero so an extra endBusy cannot push the count negative and hide the busy state
     * of later operations.
     */
    protected fun endBusy() { _busyCount.update { maxOf(0, it - 1) } }

    /**
     * Executes [block] while incrementing the busy counter.
     * The counter is always decremented even if [block] throws.
     */
    suspend fun <T> trackBusy(block: suspend () -> T): T {
        beginBusy()
        try {
            return block()
        } finally {
            endBusy()
        }
    }

    // ── Error helpers ─────────────────────────────────────────────────────────

    /** Shows an error built from the given text. */
    fun showError(error: String)  {
        // This replaces any pending error, so only the latest error is kept.
        _error.update { ErrorData(null, UiText.LocalizableString(error)) }
    }

    /** Shows an error with the given [UiText]. */
    fun showError(error: UiText)  {
        _error.update { ErrorData(null, error) }
    }

    /** Shows a pre-built [ErrorData], replacing the current error. */
    fun showError(errorData: ErrorData) {
        _error.update { errorData }
    }

    /** Clears the pending error. */
    fun dismissError() {
        _error.update { null }
    }

    // ── Widget / navigation ───────────────────────────────────────────────────

    open fun handleWidgetAction(link: Link, navCtx: NavContext? = null) {
        // Without a caller context, navigation uses the application context.
        val ctx = navCtx ?: composeNavCtx(App.component.context(), null)
        WidgetActionTypeNavigator.go(
            link.actionType,
            ctx,
            NavParams(link.url, false, App.component.prefs())
        )
    }

    // ── Data loading ──────────────────────────────────────────────────────────

    val mBackendService: BackendService? get() = try { App.component.backendService() } catch (_: Exception) { null }
    /**
     * These are resolved on every access and become null if the component lookup throws, so
     * callers must use safe calls.
     */
    val mPrefs: Prefs? get() = try { App.component.prefs() } catch (_: Exception) { null }

    /**
     * Calls the backend on the IO dispatcher and optionally refreshes the user profile cache.
     *
     * @param backendCall lambda that returns an [BaseApi.ApiResponse].
     * @param showBusy when true (default) increments [isBusy] while the call runs and
     *   requests a user data update after a successful response.
     * @param mapper optional transform applied to the successful response.
     */
    suspend fun <T> loadData(
        backendCall: () -> BaseApi.ApiResponse?,
        showBusy: Boolean = true,
        mapper: ((BaseApi.ApiSuccessResponse) -> T)? = null
    ): T? {
        val response = if (showBusy) {
            // The backend call runs on IO while the busy count is changed on the caller's
            // dispatcher.
            trackBusy { withContext(Dispatchers.IO) { backendCall() } }
        } else {
            withContext(Dispatchers.IO) { backendCall() }
        }

        when (response) {
            is BaseApi.ApiSuccessResponse -> {
                // The refresh runs only for busy calls. Its own loadData passes showBusy = false,
                // so a successful refresh never starts another refresh.
                if (showBusy) requestUserDataUpdate()
                // A success without a mapper still returns null, so callers cannot tell it apart
                // from a failure by the return value.
                return mapper?.invoke(response)
            }
            is BaseApi.ApiErrorResponse -> {
                onLoadDataError(response)
                return null
            }
            else -> return null
        }
    }

    /**
     * Subclasses can override this to handle errors differently. By default it shows the response
     * text.
     */
    protected open suspend fun onLoadDataError(response: BaseApi.ApiErrorResponse) {
        showError(UiText.LocalizableString(response.response))
    }

    /**
     * Re-fetches user data from the backend and stores it into [Prefs].
     */
    protected fun requestUserDataUpdate(): Job = viewModelScope.launch {
        val userData = loadData(
            backendCall = { mBackendService?.doGetUserData() },
            showBusy = false,
            mapper = { it.data as? UserData }
        )
        // A failed refresh, or data that is not UserData, leaves the stored user data unchanged.
        if (userData != null) mPrefs?.userData = userData
    }


}
