/*
 * Fetches the widgets for one location from the backend service and publishes loading, error and
 * widget list through a read-only state flow. Loading starts on construction and load can be
 * called again; the factory supplies the location argument.
 */
package lt.solvilor.app.features.widget

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.service.retrofit.Widget

class WidgetListSectionViewModel(private val location: String) : ComposableBaseViewModel() {
    private val _state = MutableStateFlow(WidgetListSectionState())
    val state: StateFlow<WidgetListSectionState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() = viewModelScope.launch {
        // Clearing isError here lets a retry after a failure start from a clean flag.
        _state.update { it.copy(isLoading = true, isError = false) }

        val response = withContext(Dispatchers.IO) {
            // If mBackendService is null, response is null and the else branch only ends loading,
            // leaving isError false.
            mBackendService?.doGetWidgets(location)
        }

        when (response) {
            is BaseApi.ApiSuccessResponse -> {
                // Data that is not a list gives an empty sections list; a list keeps only its
                // Widget elements, so [w1, "x", w2] becomes [w1, w2].
                val widgets = response.data as? List<*>
                _state.update {
                    it.copy(
                        isLoading = false,
                        isError = false,
                        sections = widgets?.filterIsInstance<Widget>() ?: emptyList(),
                    )
                }
            }
            is BaseApi.ApiErrorResponse -> _state.update { it.copy(isLoading = false, isError = true) }
            else -> _state.update { it.copy(isLoading = false) }
        }
    }

    class Factory(private val location: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
            // Only an exact class match is accepted; any other requested class throws.
            if (modelClass == WidgetListSectionViewModel::class.java) {
                return WidgetListSectionViewModel(location) as T
            }
            throw IllegalArgumentException("Unknown ViewModel: $modelClass")
        }
    }
}
