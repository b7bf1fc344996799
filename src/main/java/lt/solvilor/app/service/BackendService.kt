/*
 * Gives the rest of the app one injected entry point for backend HTTP calls. Each public method
 * builds a request object for one endpoint, most often passing this service plus a relative path
 * that has ids or enum values put into it, and returns whatever that object's doRequest() yields.
 * Headers come from getRequiredHeaders, which adds the stored user token to the headers built by
 * BaseApi. The token is therefore read at header-building time, not when the service is created.
 * Nothing in this class sets an order for the calls; any order comes from the server and from the
 * callers.
 */
package lt.solvilor.app.service

import android.content.Context
import android.util.Log

import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.GridioLocation
import lt.solvilor.app.data.LoginRequestData
import lt.solvilor.app.data.ModalLocation
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.data.NotificationResponseAction
import lt.solvilor.app.data.ProfileRequestData
import lt.solvilor.app.data.RegisterFinishRequestData
import lt.solvilor.app.data.RegisterRequestData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.SolarConfigurationSetup
import lt.solvilor.app.data.enode.VehicleActionKind
import lt.solvilor.app.features.hvac.view.ThermostatMode
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.externalauth.ExternalAuthProvider
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum

import okhttp3.Headers
import okhttp3.OkHttpClient

/**
 * Singleton scope gives every caller in the injection component the same instance, so all of them
 * share the header logic and the dependencies passed to BaseApi.
 */
@Singleton
class BackendService @Inject constructor(
    okHttpClient: OkHttpClient,
    context: Context,
    gson: Gson,
    json: Json
) : BaseApi(okHttpClient, context, gson, json) {

    companion object {
        /**
         * Holds the same text as the literal tag used for the debug log in getRequiredHeaders.
         */
        const val TAG = "BackendService"
        const val V2_PREFIX = "/v2"

        /**
         * A compile-time constant, so it is fixed for the whole build. getRequiredHeaders logs it
         * each time it runs.
         */
        const val endpoint = "https://api.backend.example/api"
    }

    /**
     * Starts from the builder returned by super so the base headers are kept, then adds the API
     * key header when a token is present.
     */
    override fun getRequiredHeaders(): Headers.Builder {
        // This debug log runs on every call of this method, so it can repeat many times.
        Log.d("BackendService", endpoint);
        val headersBuilder = super.getRequiredHeaders();

        // The token is read fresh from prefs on each call. A token saved after login is therefore
        // picked up without rebuilding the service.
        val apiKey = App.component.prefs().userToken

        // When userToken is null, let skips the add and the request goes out with only the base
        // headers. A non-null token is added on every call, even if it has changed since the last
        // one.
        apiKey?.let { headersBuilder.add("X-API-Key", it) }
        return headersBuilder;
    }

    fun doGetAppSettings() = BackendServiceDoGetAppSettings(this).doRequest()

    fun doRegister(data: RegisterRequestData) = DoRegisterRequest(this, data).doRequest()

    /**
     * The token is passed to the request object separately from the form data, not through the
     * X-API-Key header path.
     */
    fun doFinishRegister(data: RegisterFinishRequestData, token: String) =
        BackendServiceDoFinishRegister(this, data, token).doRequest()

    fun doRepeatConfirmation(email: String) = DoRepeatConfirmationRequest(this, email).doRequest()

    fun doLogin(data: LoginRequestData) = LoginRequest(this, data).doRequest()

    fun doGetExternalLogin(ticket: String, provider: ExternalAuthProvider) =
        ExternalLoginRequest(this, ticket, provider).doRequest()

    fun doLinkAccounts(ticket: String, provider: ExternalAuthProvider) =
        LinkAccountsRequest(this, ticket, provider).doRequest()

    /**
     * Only the userId goes to the request object; any other details are up to ImposeRequest.
     */
    fun doImpose(userId: String) = ImposeRequest(this, userId).doRequest()

    fun doRequestPasswordReset(email: String) =
        DoRequestPasswordResetRequest(this, email).doRequest()

    /**
     * value is typed Any, so how it is serialised depends on UserSettingsSaveRequest, not on this
     * method.
     */
    fun doUserSettingsSave(key: String, value: Any) =
        UserSettingsSaveRequest(this, key, value).doRequest()

    /**
     * The path comes from the uoid of the passed object, for example uoid 42 gives
     * objects/save_profile/42. The rest of userObeject is not sent from here.
     */
    fun doUserObjectProfileSave(userObeject: UserObjectData, key: String, value: Any) =
        UserObjectProfileSaveRequest(this, key, value, "objects/save_profile/${userObeject.uoid}")
            .doRequest()

    /**
     * The arguments reach PasswordResetRequest in the order token, then password, which is the
     * reverse of this method's parameter order.
     */
    fun doPasswordReset(password: String, token: String) =
        PasswordResetRequest(this, token, password).doRequest()

    fun doProfileUpdate(data: ProfileRequestData) = ProfileUpdateRequest(this, data).doRequest()

    fun doAddObject(objectId: String, personCode: String) =
        doAddObjectRequest(objectId, personCode).doRequest()

    /**
     * The String argument cannot match this method's Int parameter, so the call resolves to a
     * different doDeleteObject overload, not to itself.
     */
    fun doDeleteObject(objectUOID: Int) =
        doDeleteObject("objects/delete/$objectUOID").doRequest()

    fun doAddRemoteObject(
        userObjectId: Int,
        remoteObjectId: Int,
        power: Float,
        dateFrom: String
    ) = doAddRemoteObjectRequest(userObjectId, remoteObjectId, power, dateFrom).doRequest()

    /**
     * The id goes only into the path, for example 7 gives users/delete_remote_object/7.
     */
    fun doDeleteRemoteObject(remoteObjectId: Int) =
        BackendServiceDoDeleteRemoteObject(this, "users/delete_remote_object/$remoteObjectId").doRequest()

    /**
     * fcmToken may be null. The request object receives it unchanged.
     */
    fun doAuth(fcmToken: String?) = doAuthRequest(fcmToken).doRequest()

    fun doGetUserData() = UserDataRequest(this).doRequest()

    /**
     * Like doAuth, this passes the possibly-null push token through unchanged.
     */
    fun doLogout(fcmToken: String?) = LogoutRequest(this, fcmToken).doRequest()

    fun doDeleteUser() = BackendServiceDoDeleteUser(this).doRequest()

    fun doGetNotifications() = NotificationsRequest(this).doRequest()

    fun doGetUnreadNotifications() = UnreadNotificationsRequest(this).doRequest()

    /**
     * The group number goes only into the path: group 3 gives messages/get_by_group/3.
     */
    fun doGetNotificationByGroup(group: Int) =
        NotificationByGroupRequest(this, "messages/get_by_group/$group").doRequest()

    fun doGetUnreceivedNotifications() = UnreceivedNotificationsRequest(this).doRequest()

    /**
     * The read and received markers use one path per message id. The by-group variant below takes
     * a group id instead.
     */
    fun doMarkAsRead(id: Int) = MarkAsReadRequest(this, "messages/mark_as_read/$id").doRequest()

    fun doMarkAsReceived(id: Int) =
        MarkAsReceivedRequest(this, "messages/mark_as_received/$id").doRequest()

    fun doMarkAsReceivedByGroup(groupId: Int) =
        MarkAsReceivedByGroupRequest(this, "messages/mark_as_received_by_group/$groupId")
            .doRequest()

    /**
     * The whole NotificationData object and the chosen action are handed to the request object,
     * with no path built here.
     */
    fun doLogMessageResponse(message: NotificationData, action: NotificationResponseAction) =
        LogMessageResponseRequest(this, message, action)
            .doRequest()

    fun doGetFaq() = FaqRequest(this).doRequest()

    fun doGetFaqAdvices() = FaqAdvicesRequest(this).doRequest()

    /**
     * date defaults to null, so callers can leave it out. The request object receives the null
     * unchanged.
     */
    fun doGetEnergyPrices(objectId: Int, date: String? = null) =
        BackendServiceDoGetEnergyPrices(this, objectId, date)
            .doRequest()

    /**
     * Builds its path under the v2 segment, unlike the breakdown call below.
     */
    fun doGetObjectSummary(userObjectId: Int) =
        ObjectSummaryRequest(this, "v2/objects/summary/$userObjectId").doRequest()

    fun doGetObjectBreakdown(objectId: Int) =
        ObjectBreakdownRequest(this, "objects/breakdown/$objectId").doRequest()

    /**
     * period is used twice: its id becomes the last path segment and the enum itself goes to the
     * request. timeDisplay has no default but comes after a defaulted parameter, so a positional
     * call must also supply date; otherwise name the argument. Example: objectId 5 with a period
     * whose id is day gives v2/objects/usage/5/day.
     */
    fun doGetObjectUsage(
        objectId: Int,
        period: UsagePeriodEnum,
        date: PeriodInterval? = null,
        timeDisplay: TimeDisplayParameter
    ) =
        ObjectUsageRequest(
            this@BackendService,
            date,
            period,
            timeDisplay,
            "v2/objects/usage/${objectId}/${period.id}"
        )
            .doRequest()

    /**
     * Only currentStep and the object path reach the request object. The step argument is not
     * passed on from here.
     */
    fun doGetObjectStepProperties(
        objectId: Int,
        currentStep: String? = null,
        step: String? = null
    ) =
        ObjectStepPropertiesRequest(this, currentStep, "objects/step/$objectId").doRequest()

    /**
     * data defaults to null, and a null value is passed through to the request as it is.
     */
    fun doStoreObjectProfileData(objectId: Int, key: String, data: Any? = null) =
        StoreObjectProfileDataRequest(this, key, data, "objects/store_key_properties/$objectId")
            .doRequest()

    fun getUserObjectProfileStatus(userObjectId: Int) =
        UserObjectProfileStatusRequest(this, "objects/profile/status/$userObjectId").doRequest()

    fun doGetRemoteObjects() = RemoteObjectsRequest(this).doRequest()

    fun doLogModalShown(modalId: Int) =
        LogModalShownRequest(this, "modal/log/$modalId").doRequest()

    fun doGetModals() = ModalsRequest(this).doRequest()

    /**
     * Uses location.value, not the enum name, as the path segment.
     */
    fun doGetModalsByLocation(location: ModalLocation) =
        ModalsByLocationRequest(this, "modal/list-by-location/${location.value}").doRequest()

    fun doGetGridioEvIntegrationUrl() = GridioEvIntegrationUrlRequest(this).doRequest()

    fun doGetGridioSolarIntegrationUrl() = GridioSolarIntegrationUrlRequest(this).doRequest()

    fun doGetGridioDevices() = GridioDevicesRequest(this).doRequest()

    fun doGetGridioLocations() = GridioLocationsRequest(this).doRequest()

    /**
     * The solarId string is put into the path unchanged, with no encoding here.
     */
    fun doGetGridioSolarData(solarId: String) =
        GridioSolarDataRequest(this, "gridio/solar/data/$solarId").doRequest()

    fun doGetGridioPrices() = GridioPricesRequest(this).doRequest()

    /**
     * noCache defaults to false. Callers that need fresh data must pass true themselves.
     */
    fun doGetGridioAllData(noCache: Boolean = false) = GridioAllDataRequest(this, noCache)
        .doRequest()

    fun doGetDeviceLocations(devId: String) =
        BackendServiceDoGetDeviceLocations(this, "gridio/device/locations/$devId").doRequest()

    fun doGetDeviceCurrentLocation(devId: String) =
        BackendServiceDoGetDeviceCurrentLocation(this, "gridio/device/location/$devId").doRequest()

    /**
     * This method's parameters are (devMake, devId), but the request function receives them as
     * (devId, devMake). Keep this swap in mind when changing either signature.
     */
    fun doDeleteGridioDevice(devMake: String, devId: String) =
        doDeleteGridioDeviceRequest(devId, devMake).doRequest()

    /**
     * The arguments (GridioLocation, String) cannot match this method's (String, GridioLocation)
     * order, so another overload handles the call.
     */
    fun doAddGridioDeviceLocation(devId: String, loc: GridioLocation) =
        doAddGridioDeviceLocation(loc, "gridio/device/location/$devId").doRequest()

    /**
     * A single-argument call cannot resolve to this two-parameter method, so another overload
     * receives the path.
     */
    fun doDeleteGridioDeviceLocation(devId: String, locId: String) =
        doDeleteGridioDeviceLocation("gridio/device/location/$devId/$locId").doRequest()

    /**
     * This overload sends one key and value. The Map overload below sends several configs under
     * the configs path.
     */
    fun doStoreGridioDeviceConfig(devId: String, key: String, value: Any?) =
        StoreGridioDeviceConfigRequest(this, devId, key, value).doRequest()

    /**
     * duration defaults to null. optOut and duration go to the request body side, while devId goes
     * into the path.
     */
    fun doStoreGridioDeviceOptOut(devId: String, optOut: Boolean, duration: String? = null) =
        StoreGridioDeviceOptOutRequest(this, optOut, duration, "gridio/device/opt_out/$devId").doRequest()

    fun doStoreGridioDeviceConfig(devId: String, configs: Map<String, Any?>) =
        StoreGridioDeviceConfigMapRequest(this, configs, "gridio/device/configs/$devId").doRequest()

    /**
     * The path is the lowercased vendor type name, with /uoid added for every type except VEHICLE.
     * For example, VEHICLE with uoid 9 gives enode/link/vehicle, and any other type with uoid 9
     * gives enode/link/<lowercased name>/9. redirectUri is passed separately from the path.
     */
    fun doGetEnodeLinkToken(uoid: String, redirectUri: String, vendorType: EnodeVendorType) =
        BackendServiceDoGetEnodeLinkToken(
            this,
            "enode/link/${vendorType.name.lowercase()}${
                when (vendorType) {
                    EnodeVendorType.VEHICLE -> ""
                    else -> "/$uoid"
                }
            }", redirectUri
        ).doRequest()

    /**
     * Builds the same path as the VEHICLE branch above, but uses a different request class.
     */
    fun doGetEnodeVehicleLinkToken(redirectUri: String) =
        EnodeVehicleLinkTokenRequest(
            this,
            "enode/link/vehicle", redirectUri
        ).doRequest()

    /**
     * redirectUri comes before the path in this request's arguments, which is the opposite order
     * from the link-token calls.
     */
    fun doGetRelinkData(deviceId: String, redirectUri: String) =
        RelinkDataRequest(this, redirectUri, "enode/relink/$deviceId").doRequest()

    /**
     * Returns linked devices for the object with the provided [uoid]
     */
    fun doGetObjectDevices(uoid: String, vendorType: EnodeVendorCategory) =
        ObjectDevicesRequest(
            this,
            "enode/devices/${vendorType.name.lowercase()}/$uoid"
        ).doRequest()

    /**
     * Adds informed devices to the object with the provided ID.
     */
    fun doAddObjectDevices(uoid: String, addedIds: Array<String>, vendorType: EnodeVendorCategory) =
        doAddObjectDevices(
            addedIds,
            "enode/devices/${vendorType.name.lowercase()}/$uoid/add"
        ).doRequest()

    /**
     * These inverter and hvac list calls use the enode/v2 path prefix, unlike the devices calls
     * above.
     */
    fun doGetObjectInverters(uoid: String) =
        ObjectInvertersRequest(
            this,
            "enode/v2/inverters/$uoid"
        ).doRequest()

    fun doGetObjectHvacs(uoid: String) =
        ObjectHvacsRequest(
            this,
            "enode/v2/hvacs/$uoid"
        ).doRequest()

    fun doGetChargers() = BackendServiceDoGetChargers(this).doRequest()

    fun doGetObjectHvac(hvacId: String) =
        ObjectHvacRequest(this, "enode/hvac/$hvacId").doRequest()

    /**
     * Both setpoints default to null, and nulls are passed through to the request as they are.
     * mode is always sent.
     */
    fun doSetHvacPermanentHold(
        hvacId: String,
        mode: ThermostatMode,
        heatSetpoint: Double? = null,
        coolSetpoint: Double? = null,
    ) = SetHvacPermanentHoldRequest(
        this,
        mode,
        heatSetpoint,
        coolSetpoint,
        "enode/hvac/$hvacId/permanent-hold"
    ).doRequest()

    fun doHvacFollowSchedule(hvacId: String) =
        HvacFollowScheduleRequest(this, "enode/hvac/$hvacId/follow-schedule").doRequest()

    fun doGetHvacAction(actionId: String) =
        HvacActionRequest(this, "enode/hvac/actions/$actionId").doRequest()

    /**
     * The path alone identifies the action to cancel. No other data is sent from here.
     */
    fun doCancelHvacAction(actionId: String) =
        doCancelHvacActionRequest("enode/hvac/actions/$actionId/cancel").doRequest()

    fun doGetInverterSummary(inverterId: String) =
        InverterSummaryRequest(this, "enode/inverter/$inverterId/summary").doRequest()

    /**
     * periodType gives the last path segment through its id and is also passed whole. dateFrom and
     * dateTo default to null, so the range is left open unless a caller sets it.
     */
    fun doGetInverterStatistics(
        inverterId: String,
        periodType: UsagePeriodEnum,
        interval: TimeDisplayParameter,
        dateFrom: String? = null,
        dateTo: String? = null
    ) = InverterStatisticsRequest(
        this,
        dateFrom,
        dateTo,
        periodType,
        interval,
        "enode/inverter/$inverterId/statistics/${periodType.id}"
    ).doRequest()

    /**
     * Retrieves intervention data for a device
     */
    fun doGetInterventionData(interventionId: String, vendorType: EnodeVendorType, vendor: String) =
        InterventionDataRequest(
            this, vendorType, vendor, "enode/interventions/$interventionId"
        ).doRequest()

    /**
     * The delete paths for inverter and hvac use enode/v2/delete, but the charger and vehicle
     * deletes below use enode/delete without v2.
     */
    fun doDeleteInverter(inverterId: String) =
        doDeleteInverterRequest("enode/v2/delete/inverter/$inverterId").doRequest()

    fun doDeleteHvac(hvacId: String) =
        doDeleteHvacRequest("enode/v2/delete/hvac/$hvacId").doRequest()

    fun doGetCharger(devicedId: String) =
        BackendServiceDoGetCharger(this, "enode/chargers/$devicedId").doRequest()

    fun doDeleteCharger(deviceId: String) =
        doDeleteChargerRequest("enode/delete/charger/$deviceId").doRequest()

    fun doGetChargerViewData(devicedId: String) =
        BackendServiceDoGetChargerViewData(this, "enode/charger/$devicedId/view_data").doRequest()

    /**
     * The limit is passed as a Double with no range check here. Any limits are left to the request
     * or the server.
     */
    fun doSetChargerChargeRateLimit(deviceId: String, chargeRateLimit: Double) =
        SetChargerChargeRateLimitRequest(
            this,
            chargeRateLimit,
            "enode/charger/$deviceId/charge-rate-limit"
        ).doRequest()

    /**
     * uoid is an Int here, unlike the String uoid used by the enode device calls.
     */
    fun doSetChargerLocation(deviceId: String, uoid: Int) =
        SetChargerLocationRequest(this, uoid, "enode/charger/$deviceId/set-location").doRequest()

    fun doGetChargerAction(actionId: String) =
        BackendServiceDoGetChargerAction(this, "enode/charger/actions/$actionId").doRequest()

    fun doGetVehicles() = GetVehiclesRequest(this).doRequest()

    fun doGetVehicle(devicedId: String) =
        VehicleRequest(this, "enode/vehicles/$devicedId").doRequest()

    /**
     * Both timeDisplay and interval default to null. period supplies only its id to the path and
     * is not itself passed to the request.
     */
    fun doGetVehicleStatistics(
        devicedId: String,
        period: ChargePeriodEnum,
        timeDisplay: TimeDisplayParameter? = null,
        interval: PeriodInterval? = null,
    ) =
        GetVehicleStatisticsRequest(
            this,
            interval,
            timeDisplay,
            "enode/vehicle/$devicedId/statistics/${period.id}"
        ).doRequest()

    fun doGetVehicleViewData(devicedId: String) =
        GetVehicleViewDataRequest(this, "enode/vehicles/$devicedId/view_data").doRequest()

    fun doGetVehicleSettingsData(devicedId: String) =
        GetVehicleSettingsDataRequest(this, "enode/vehicles/$devicedId/settings_data").doRequest()

    fun doDeleteVehicle(deviceId: String) =
        BackendServiceDoDeleteVehicle(this, "enode/delete/vehicle/$deviceId").doRequest()

    /**
     * batteryReserve defaults to 20.0 and minimumChargeTarget has no default. The enable call
     * below uses the same parameters but a different path.
     */
    fun doEditVehicleChargingPolicy(
        deviceId: String,
        deadline: String,
        minimumChargeTarget: Double,
        batteryReserve: Double = 20.0
    ) =
        BackendServiceDoEditVehicleChargingPolicy(
            this,
            deadline,
            minimumChargeTarget,
            batteryReserve,
            "enode/vehicle/$deviceId/edit-charging-policies"
        )
            .doRequest()

    fun doEnableVehicleChargingPolicy(
        deviceId: String,
        deadline: String,
        minimumChargeTarget: Double,
        batteryReserve: Double = 20.0
    ) = BackendServiceDoEnableVehicleChargingPolicy(
        this,
        deadline,
        minimumChargeTarget,
        batteryReserve,
        "enode/vehicle/$deviceId/enable-charging-policies"
    )
        .doRequest()

    /**
     * Needs only the device id in the path and sends no policy values.
     */
    fun doDisableVehicleSmartChargingPolicy(deviceId: String) =
        BackendServiceDoDisableVehicleSmartChargingPolicy(
            this,
            "enode/vehicle/$deviceId/disable-charging-policies"
        )
            .doRequest()

    /**
     * minimumChargeTarget defaults to 80.0. Because the call's arguments are (Double, String), it
     * resolves to another overload, not to this method.
     */
    fun doCreateVehicleSmartChargingOverride(deviceId: String, minimumChargeTarget: Double = 80.0) =
        doCreateVehicleSmartChargingOverride(
            minimumChargeTarget,
            "enode/vehicle/$deviceId/create-smart-override"
        ).doRequest()

    fun doEndVehicleSmartChargingOverride(deviceId: String) =
        BackendServiceDoEndVehicleSmartChargingOverride(
            this,
            "enode/vehicle/$deviceId/end-smart-override"
        ).doRequest()

    /**
     * The path ends with the action's enum name as written, not lowercased. For example, an action
     * constant named START gives enode/vehicle/<id>/charging/START.
     */
    fun doControlVehicleCharging(deviceId: String, action: VehicleActionKind) =
        doControlVehicleCharging(
            "enode/vehicle/$deviceId/charging/${action.name}"
        ).doRequest()

    fun doGetVehicleAction(actionId: String) =
        GetVehicleActionRequest(this, "enode/vehicles/actions/$actionId").doRequest()

    /**
     * Only solarConfigurationSetup is handed on. A one-argument call cannot resolve back to this
     * two-parameter method.
     */
    fun doCreateSolarConfiguration(
        deviceId: String,
        solarConfigurationSetup: SolarConfigurationSetup
    ) =
        doCreateSolarConfiguration(solarConfigurationSetup)
            .doRequest()

    fun doDeleteSolarConfiguration(solarConfigurationId: String) =
        BackendServiceDoDeleteSolarConfiguration(this, "enode/solar/delete/$solarConfigurationId")
            .doRequest()

    fun doDeleteAllSolarConfigurations() = doDeleteAllSolarConfigurationsRequest().doRequest()

    fun doGetObjectsLocations() = ObjectsLocationsRequest(this).doRequest()

    fun doGetEnodeLocations() = EnodeLocationsRequest(this).doRequest()

    fun doAddEnodeLocation(data: LocationData) = doAddEnodeLocationRequest(data).doRequest()

    /**
     * Delete and rename both take the location id in the path. Rename also passes the new name to
     * the request.
     */
    fun doDeleteEnodeLocation(locationId: String) =
        doDeleteEnodeLocationRequest("enode/locations/delete/$locationId").doRequest()

    fun doRenameEnodeLocation(locationId: String, name: String) =
        DoRenameEnodeLocationRequest(this, name, "enode/locations/rename/$locationId").doRequest()

    /**
     * The query goes to the request object rather than into a path here.
     */
    fun doSearchLocations(query: String) = SearchLocationsRequest(this, query).doRequest()

    /**
     * The location string is put into the path unchanged.
     */
    fun doGetWidgets(location: String) =
        GetWidgetsRequest(this, "widget/list/$location").doRequest()

    /**
     * filter has no default but comes after the defaulted interval, so positional callers must
     * pass interval too. The period id is used both for the path and, through the enum, in the
     * request.
     */
    fun doGetPrices(
        period: PricePeriodEnum,
        interval: PeriodInterval? = null,
        filter: TimeDisplayParameter
    ) = PricesRequest(this, interval, period, filter, "prices/${period.id}").doRequest()

    /**
     * Lowercases the enum name for the path. For example, VEHICLE with device id 3 gives
     * daei/status/vehicle/3.
     */
    fun doGetDaeiStatus(deviceType: EnodeVendorType, devicedId: String) =
        BackendServiceDoGetDaeiStatus(
            this,
            "daei/status/${deviceType.name.lowercase()}/$devicedId"
        ).doRequest()
}
