/*
 * Shows one vehicle's details as an info card and keeps it current. On creation the card is filled
 * from the vehicle the repository already holds. Load and refresh events then fetch the vehicle
 * from the backend, map it to VehicleData and rebuild the card, and a refresh wraps that same load
 * with the isRefreshing flag. Device info and settings widget links become navigation events sent
 * to onRootEvent, and other links go to the base class.
 */
package lt.solvilor.app.features.smartCharging.info.vehicle

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.NavContext
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.components.AppInfoCardData
import lt.solvilor.app.design.components.AppInfoCardDataRow
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.service.retrofit.WidgetActionType

/**
 * With the default onRootEvent, the device info and settings links do nothing, since navigation
 * happens only through that callback.
 */
class VehicleInfoViewModel(
    val uoid: Int?,
    private val deviceId: String,
    private val enodeRepository: EnodeRepository = EnodeRepository(),
    val onRootEvent: (SmartChargingEvent) -> Unit = {},
) : ComposableBaseViewModel() {

    // Each write uses update with copy, so the refresh flag and the card, set from separate
    // coroutines, don't overwrite each other.
    val _state = MutableStateFlow(VehicleInfoState())
    val state: StateFlow<VehicleInfoState> = _state.asStateFlow()

    init {
        // Show the vehicle the repository already holds, if any
        enodeRepository.getVehicle(deviceId)?.let { vehicle ->
            _state.update {
                it.copy(
                    infoCard = buildInfoCard(vehicle)
                )
            }
        }
    }

    fun sendEvent(event: VehicleInfoEvent) {
        when (event) {
            // A plain load leaves isRefreshing untouched, so it shows no refreshing state.
            VehicleInfoEvent.RequestDataLoad -> viewModelScope.launch { load() }
            VehicleInfoEvent.RequestDataRefresh -> viewModelScope.launch {
                // The flag clears only after load returns, so the new card is already in state
                // before the refreshing state ends.
                _state.update { it.copy(isRefreshing = true) }
                load()
                _state.update { it.copy(isRefreshing = false) }
            }
        }
    }

    override fun handleWidgetAction(link: Link, navCtx: NavContext?) {
        when (link.actionType) {
            WidgetActionType.DEVICE_INFO -> onRootEvent(
                SmartChargingEvent.Navigate(
                    SmartChargingNavigatePath.VehicleInfo(
                        deviceId = deviceId
                    )
                )
            )
            WidgetActionType.DEVICE_SETTINGS -> onRootEvent(
                SmartChargingEvent.Navigate(
                    SmartChargingNavigatePath.VehicleSettings(
                        deviceId = deviceId
                    )
                )
            )
            else -> super.handleWidgetAction(link, navCtx)
        }
    }

    // If loadData yields null, or the response data isn't VehicleData so the cast gives null, the
    // card shown before stays as it is.
    private suspend fun load() {
        loadData(
            backendCall = { mBackendService?.doGetVehicle(deviceId) },
            mapper = { resp -> resp.data as? VehicleData }
        )?.let { vehicle ->
            _state.update {
                it.copy(
                    infoCard = buildInfoCard(vehicle)
                )
            }
        }
    }

    private fun buildInfoCard(device: VehicleData): AppInfoCardData {
        // Missing fields become empty strings and the trim drops the stray space: a missing brand
        // with model "M3" formats to " M3" and trims to "M3", and both missing give an empty
        // string.
        val brand = device.information?.brand.orEmpty()
        val model = device.information?.model.orEmpty()

        // Rows come in a fixed order: model, battery, VIN, year, name. Battery uses two decimals
        // in the default locale, so 60.0 gives "60.00 kW", or "60,00 kW" where a comma is the
        // decimal mark. A missing battery, VIN, year or name leaves that row's value null.
        return AppInfoCardData(
            title = UiText.ResourceString(R.string.add_device_ev_title),
            rows = listOf(
                AppInfoCardDataRow(
                    title = UiText.ResourceString(R.string.smart_charging_vehicle_model),
                    value = String.format("%s %s", brand, model).trim(),
                ),
                AppInfoCardDataRow(
                    title = UiText.ResourceString(R.string.smart_charging_vehicle_battery),
                    value = device.chargeState?.batteryCapacity?.let { String.format("%.2f kW", it) },
                ),
                AppInfoCardDataRow(
                    title = UiText.ResourceString(R.string.smart_charging_vehicle_vin),
                    value = device.information?.vin,
                ),
                AppInfoCardDataRow(
                    title = UiText.ResourceString(R.string.smart_charging_vehicle_year),
                    value = device.information?.year?.toString(),
                ),
                AppInfoCardDataRow(
                    title = UiText.ResourceString(R.string.smart_charging_vehicle_name),
                    value = device.name,
                ),
            ),
        )
    }
}
