/*
 * Fetches one HVAC device by its id from the backend and turns it into an info card with a
 * localized type title and labeled rows. The UI sends events through onEvent. Appeared and
 * RefreshRequested both start load, which sets isLoading, fetches on the IO dispatcher, then
 * stores the card and clears the flags. Backend errors reach the UI as a one-off ShowError effect,
 * not as state.
 */
package lt.solvilor.app.features.hvac.info

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.EnodeHvacTypeEnum
import lt.solvilor.app.data.HvacData

class HvacInfoViewModel(
    private val hvacId: String,
    private val appContext: Context,
) : ComposableBaseViewModel() {

    val _state = MutableStateFlow(HvacInfoState())
    val state: StateFlow<HvacInfoState> = _state.asStateFlow()

    /**
     * The single extra buffer slot lets one effect be emitted without suspending while a collector
     * is still busy.
     */
    private val _effects = MutableSharedFlow<HvacInfoEffect>(extraBufferCapacity = 1)
    val effects: SharedFlow<HvacInfoEffect> = _effects.asSharedFlow()

    fun onEvent(event: HvacInfoEvent) {
        when (event) {
            HvacInfoEvent.Appeared,
            HvacInfoEvent.RefreshRequested -> load()
            is HvacInfoEvent.WidgetTapped -> viewModelScope.launch {
                handleWidgetAction(event.link, event.navCtx)
            }
        }
    }

    private fun load(): Job = viewModelScope.launch {
        // A refresh that arrives while a fetch is still running is dropped, so a quick Appeared
        // followed by RefreshRequested starts only one request.
        if (_state.value.isLoading) return@launch
        _state.update { it.copy(isLoading = true, isError = false) }
        val device = loadHvac()
        if (device == null) {
            // On failure the earlier card is kept, but isFirstLoad still becomes false.
            _state.update { it.copy(isLoading = false, isFirstLoad = false) }
            return@launch
        }
        val card = buildInfoCard(device)
        _state.update { it.copy(infoCard = card, isLoading = false, isFirstLoad = false) }
    }

    private suspend fun loadHvac(): HvacData? {
        val response = withContext(Dispatchers.IO) {
            // If mBackendService is null, the response is null and the else branch below returns
            // null.
            mBackendService?.doGetObjectHvac(hvacId)
        }
        // A success whose data is not HvacData also gives null, through the safe cast.
        return when (response) {
            is BaseApi.ApiSuccessResponse -> response.data as? HvacData
            is BaseApi.ApiErrorResponse -> {
                _effects.emit(HvacInfoEffect.ShowError(response.response))
                null
            }
            else -> null
        }
    }

    private fun buildInfoCard(device: HvacData): HvacInfoCard {
        // Any other enum value gives an empty type string, so the title is formatted with an empty
        // argument.
        val type = when (device.hvacTypeEnum) {
            EnodeHvacTypeEnum.AirAir -> appContext.getString(R.string.hvac_type_air_air)
            EnodeHvacTypeEnum.AirWater -> appContext.getString(R.string.hvac_type_air_water)
            EnodeHvacTypeEnum.EarthWater -> appContext.getString(R.string.hvac_type_earth_water)
            else -> ""
        }
        val title = appContext.getString(R.string.hvac_info_type_title, type)
        // Row titles are passed as resource key names and are not resolved here; values are null
        // when the device has no information.
        val rows = listOf(
            HvacInfoCardRow("hvac_info_brand_title", device.information?.brand),
            HvacInfoCardRow("hvac_info_model_title", device.information?.model),
            HvacInfoCardRow("hvac_info_default_name_title", device.information?.displayName),
        )
        return HvacInfoCard(title, rows)
    }
}
