/*
 * Loads an inverter summary and a widget list from the backend and builds three info cards from
 * the summary and from the user data held in preferences. The screen sends events to onEvent, and
 * reads a state flow and a separate stream of one-shot effects. Appeared and RefreshRequested both
 * run load. load fetches the summary on the IO dispatcher, then starts the widget request, then
 * fills the cards. The coroutine and the Retrofit callback both write the same state through
 * update.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

import android.content.Context

import androidx.lifecycle.viewModelScope

import java.text.NumberFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.DeviceSummary
import lt.solvilor.app.data.GeneratingObjectType
import lt.solvilor.app.data.UserRemoteObjectData
import lt.solvilor.app.service.retrofit.RetrofitClient
import lt.solvilor.app.service.retrofit.Widget

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeSolarPowerSystemInfoViewModel(
    private val uoid: String,
    private val inverterId: String,
    private val appContext: Context
) : BaseViewModel() {

    private val _state = MutableStateFlow(HomeSolarPowerSystemInfoState())
    val state: StateFlow<HomeSolarPowerSystemInfoState> = _state.asStateFlow()

    /**
     * With no replay, an effect emitted while nothing collects is lost. One buffer slot with
     * DROP_OLDEST means emitting never suspends, and a newer pending effect replaces an older one
     * that has not been collected.
     */
    private val _effects = MutableSharedFlow<HomeSolarPowerSystemInfoEffect>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val effects: SharedFlow<HomeSolarPowerSystemInfoEffect> = _effects.asSharedFlow()

    fun onEvent(event: HomeSolarPowerSystemInfoEvent) {
        when (event) {
            HomeSolarPowerSystemInfoEvent.Appeared,
            HomeSolarPowerSystemInfoEvent.RefreshRequested -> load()
            is HomeSolarPowerSystemInfoEvent.WidgetTapped -> {
                // The URL is stored before the effect is emitted, so a collector handling Navigate
                // can already read urlString.
                urlString = event.url
                _effects.tryEmit(HomeSolarPowerSystemInfoEffect.Navigate(HomeSolarPowerSystemInfoNavigateAction.WidgetAction(event.actionType)))
            }
        }
    }

    var urlString: String? = null
        private set

    private fun load() = viewModelScope.launch {
        val currentState = _state.value
        // Skips the load while one is still running or while the base class reports busy, so
        // repeated Appeared or Refresh events do not start overlapping requests.
        if (currentState.isLoading || isBusy.value) return@launch

        _state.update { it.copy(isLoading = true, isError = false) }

        try {
            // A null summary ends the load without widgets or cards, and the finally block still
            // clears isLoading and isFirstLoad.
            val device = loadSummary() ?: return@launch
            // Returns as soon as the request is queued. widgetSections can arrive after the
            // finally block has cleared isLoading, and a widget failure reaches onFailure rather
            // than the catch below.
            loadWidgets()
            setupCards(device)
        } catch (e: Throwable) {
            _state.update { it.copy(isError = true) }
            // Falls back to an empty message when the throwable has no localized message.
            _effects.tryEmit(HomeSolarPowerSystemInfoEffect.ShowError(e.localizedMessage ?: ""))
        } finally {
            // isFirstLoad turns false after any attempt, whether it succeeded, failed or ended
            // early.
            _state.update { it.copy(isLoading = false, isFirstLoad = false) }
        }
    }

    private fun loadWidgets() {
        RetrofitClient.instance.getWidgets("home_power_plant_info")
            .enqueue(object : Callback<List<Widget>> {
                override fun onResponse(
                    call: Call<List<Widget>>,
                    response: Response<List<Widget>>
                ) {
                    // A response with no body, such as a non-2xx reply, sets an empty list and
                    // shows no error.
                    _state.update { it.copy(widgetSections = response.body().orEmpty()) }
                }

                override fun onFailure(call: Call<List<Widget>>, t: Throwable) {
                    _effects.tryEmit(
                        HomeSolarPowerSystemInfoEffect.ShowError(
                            t.localizedMessage ?: ""
                        )
                    )
                }

            })
    }

    private suspend fun loadSummary(): DeviceSummary? {
        // Success data that is not a DeviceSummary gives null with no message. An error response
        // shows its text and gives null. Any other response type also gives null silently.
        return when (val response = trackBusy {
            kotlinx.coroutines.withContext(Dispatchers.IO) { mBackendService.doGetInverterSummary(inverterId) }
        }) {
            is BaseApi.ApiSuccessResponse -> response.data as? DeviceSummary
            is BaseApi.ApiErrorResponse -> {
                _effects.emit(HomeSolarPowerSystemInfoEffect.ShowError(response.response))
                null
            }
            else -> null
        }
    }

    private fun setupCards(device: DeviceSummary) {
        // A uoid that is not numeric leaves all three cards as they were.
        val uoidInt = uoid.toIntOrNull() ?: return

        val installedCapacity = objectPowerPlantPowerTypeValue("IGG", uoidInt)
        val permittedCapacity = objectPowerPlantPowerTypeValue("LGG", uoidInt)
        val dateFrom = objectPowerPlantDateFromValue(uoidInt)

        // Each row value can be null when the plant, its powers or its date are missing.
        val powerSystemCard = InfoCard(
            "home_solar_power_system_info_power_system_section_title",
            listOf(
                InfoCardRow(
                    "home_solar_power_system_info_power_system_installed_capacity_title",
                    formatKw(installedCapacity)
                ),
                InfoCardRow(
                    "home_solar_power_system_info_permitted_generation_capacity_title",
                    formatKw(permittedCapacity)
                ),
                InfoCardRow("home_solar_power_system_info_date_from_title", dateFrom)
            )
        )

        val inverter = device.inverter?.information
        val inverterCard = InfoCard(
            "home_solar_power_system_info_inverter_section_title",
            listOf(
                InfoCardRow("home_solar_power_system_info_inverter_brand_title", inverter?.brand),
                InfoCardRow("home_solar_power_system_info_inverter_model_title", inverter?.model),
                InfoCardRow(
                    "home_solar_power_system_info_inverter_site_name_title",
                    inverter?.siteName
                )
            )
        )

        val accountingType = objectPowerPlantAccountingType(uoidInt)
        val payoffMethod = objectPowerPlantPayoffMethod(uoidInt)
        val accountingCard = InfoCard(
            "home_solar_power_system_info_accounting_section_title",
            listOf(
                InfoCardRow(
                    "home_solar_power_system_info_accounting_scheme_title",
                    accountingType
                ),
                InfoCardRow(
                    "home_solar_power_system_info_accounting_payoff_method_title",
                    payoffMethod
                )
            )
        )

        // All three cards are replaced in a single state write.
        _state.update {
            it.copy(
                homePlantCard = powerSystemCard,
                inverterCard = inverterCard,
                accountingCard = accountingCard
            )
        }
    }

    /**
     * Returns null when there is no plant, no powers list or no entry of the given type. With
     * duplicate entries, the first match wins.
     */
    private fun objectPowerPlantPowerTypeValue(powerType: String, uoid: Int): Double? {
        val remoteObject = getHomePowerPlant(uoid) ?: return null
        val powers = remoteObject.powers ?: return null

        return powers.find { it.powerType == powerType }?.power
    }

    private fun objectPowerPlantDateFromValue(uoid: Int): String? {
        val remoteObject = getHomePowerPlant(uoid) ?: return null
        return remoteObject.date_from
    }

    // The generating-consumer remote object of the user's object with the given uoid.
    private fun getHomePowerPlant(uoid: Int): UserRemoteObjectData? {
        // Each card value repeats this lookup, so setupCards searches the user objects several
        // times.
        val userObjectData = mPrefs.userData?.objects?.find { it.uoid == uoid } ?: return null
        return userObjectData.remoteObjects.find { it.generatingObjectType == GeneratingObjectType.GENERATING_CONSUMER.code }
    }

    private fun objectPowerPlantPayoffMethod(uoid: Int): String? {
        return getHomePowerPlant(uoid)?.localizedPayoffMethod(appContext)
    }

    private fun objectPowerPlantAccountingType(uoid: Int): String? {
        // The accounting type is read from the user object itself, not its remote object, so this
        // row can show a value even when no generating-consumer plant exists.
        val userObjectData = mPrefs.userData?.objects?.find { it.uoid == uoid } ?: return null
        return userObjectData.`object`.localizedAccountingTypeWithRawValue(appContext)
    }

    /**
     * The Lithuanian locale is fixed and does not follow the device. It always gives two decimals,
     * so 5.5 becomes "5,50 kW", and a null value leaves the row empty.
     */
    private fun formatKw(value: Double?): String? {
        if (value == null) return null
        val nf = NumberFormat.getNumberInstance(Locale("lt", "LT")).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
        return "${nf.format(value)} kW"
    }

    // Plain (non-atomic) read-transform-write of the flow's value.
    private inline fun <T> MutableStateFlow<T>.update(block: (T) -> T) {
        value = block(value)
    }
}
