/*
 * Models one vehicle record read through kotlinx.serialization and exposes display values derived
 * from it. Every constructor parameter has a default, so missing keys fall back to null, an empty
 * id or the listed numbers. Each derived property is computed through `by lazy` on first access
 * and then cached for the life of that instance, so changed data needs a new instance, for example
 * via `copy`. The charging type, widget image, widget background, status icon and status style all
 * start from the same parsed smart-charging state. The `when` expressions have no `else` branch,
 * so a new enum value must be added to each of them before the code compiles.
 */
package lt.solvilor.app.data.enode

import androidx.compose.ui.graphics.Color
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.solvilor.app.R
import lt.solvilor.app.data.EnodeVendor
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.ui.home.components.VehicleChargingType
import lt.fenrenor.helpers.DateHelper

/**
 * `defaultBatteryReserve` is the fallback for `chargingPolicyBatteryReserve` when `esaOptions`
 * gives no reserve.
 */
@Serializable
data class VehicleData(
    val id: String = "",
    val userId: String? = null,
    val vendor: String? = null,
    val lastSeen: String? = null,
    val isReachable: Boolean? = null,

    val information: VehicleInformation? = null,
    val chargeState: VehicleChargeState? = null,
    val location: VehicleLocation? = null,
    val odometer: VehicleOdometer? = null,
    val capabilities: VehicleCapabilities? = null,
    val scopes: List<String>? = null,
    val vendorImageUrl: String? = null,
    val smartChargingStatus: SmartChargingStatus? = null,

    val smartChargingFinalState: String? = null,
    val chargingPolicies: List<VehicleChargingPolicy>? = null,
    val chargingPolicyActiveSession: VehicleChargingPolicyActiveSession? = null,
    val esaOptions: VehicleDataEsaOptions? = null,
    val defaultBatteryReserve: Double = 20.0,

    val batteryReserveMin: Double = 0.0,
    val batteryReserveMax: Double = 20.0,

    val position: Int? = null,
) {
    /**
     * Last seen date and time represented using LocalDateTime.
     * Calculated from lastSeen data.
     */
    val lastSeenDateTime: LocalDateTime? by lazy {
        // Yields null when `lastSeen` is null; otherwise the pattern expects milliseconds and a
        // zone offset, such as a value ending in `.123Z`.
        lastSeen?.let { DateHelper.strToDateTime(it, "yyyy-MM-dd'T'HH:mm:ss.SSSX") }
    }

    /**
     * Name of the vehicle - display name, model or, when unavailable, ID.
     */
    val name: String by lazy {
        // Elvis checks only for null, so an empty `displayName` is kept rather than falling
        // through to the model or the id.
        information?.displayName ?: information?.model ?: id
    }

    /**
     * Name of the vehicle - display name, brand or, when unavailable, ID.
     */
    val nameOrBrand: String by lazy {
        // Same chain as `name`, but it uses the brand instead of the model as the second choice.
        information?.displayName ?: information?.brand ?: id
    }

    /**
     * Enum representation of vehicle smart charge state.
     */
    val smartChargingFinalStateEnum: SmartChargingFinalStateEnum by lazy {
        SmartChargingFinalStateEnum.fromValue(smartChargingFinalState)
    }

    /**
     * Vendor enum
     */
    val vendorEnum: EnodeVendor by lazy {
        EnodeVendor.fromValue(vendor)
    }

    /**
     * Battery level presented as String.
     */
    val batteryLevel: String by lazy {
        // Rounds to a whole number, so 67.5 gives "68"; a missing charge state or level gives
        // "--".
        chargeState?.batteryLevel?.let { "%.0f".format(it) }
            ?: "--"
    }

    /**
     * Range level presented as String.
     */
    val range: String by lazy {
        // A range of 312.4 gives "312 km"; a missing value gives "--".
        chargeState?.range?.let { "%.0f km".format(it) }
            ?: "--"
    }

    /**
     * Charging policy data.
     */
    val chargingPolicyDeadline: String by lazy {
        esaOptions?.deadline ?: "07:00"
    }

    val chargingPolicyMinimumChargeTarget: Double by lazy {
        // Keeps the minimum target from exceeding the vehicle's charge limit: a target of 80 with
        // a limit of 70 gives 70. When both are missing the result is 50.0.
        minOf(
            esaOptions?.minimumChargeTarget ?: 50.0,
            chargeState?.chargeLimit ?: 100.0
        )
    }

    val chargingPolicyBatteryReserve: Double by lazy {
        // Falls back to `defaultBatteryReserve`, which is 20.0 unless the data supplies another
        // value.
        esaOptions?.batteryReserve ?: defaultBatteryReserve
    }

    val isSmartChargingActivated: Boolean by lazy {
        // A null or empty list counts as not activated, and any single policy entry counts as
        // activated.
        !chargingPolicies.isNullOrEmpty()
    }

    val shouldShowSmartChargingActivate: Boolean by lazy {
        // A null `chargingStoppedManually` counts as not stopped, so the prompt shows unless the
        // flag is explicitly true.
        !isSmartChargingActivated && esaOptions?.chargingStoppedManually != true
    }

    val interventionId: String? by lazy {
        // Checks the charge-state capability first, then the information capability, then the
        // smart-charging capability; an empty id list returns null from `firstOrNull` and so
        // passes on to the next source.
        capabilities?.chargeState?.interventionIds?.firstOrNull()
            ?: capabilities?.information?.interventionIds?.firstOrNull()
            ?: capabilities?.smartCharging?.interventionIds?.firstOrNull()
    }

    /**
     * Vehicle charging type derived from the smart charging state.
     */
    val vehicleChargingType: VehicleChargingType by lazy {
        // Plugged-in and stopped states map to `Unplugged` here. In `vehicleWidgetImageRes`,
        // `PLUGGED_IN` gets the blue charging image instead, so the two properties do not share
        // one grouping.
        when (smartChargingFinalStateEnum) {
            SmartChargingFinalStateEnum.UNPLUGGED,
            SmartChargingFinalStateEnum.PLUGGED_IN,
            SmartChargingFinalStateEnum.PLUGGED_IN_STOPPED ->
                VehicleChargingType.Unplugged

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_WITH_SOLAR,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BY_SOLAR ->
                VehicleChargingType.SolarCharging

            SmartChargingFinalStateEnum.PLUGGED_IN_CHARGING,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_IMMEDIATE_START ->
                VehicleChargingType.FastCharging

            // Waiting for prices is shown as `Activated`, which is distinct from `SmartCharging`.
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES ->
                VehicleChargingType.Activated

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING ->
                VehicleChargingType.SmartCharging

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_CONSIDERING ->
                VehicleChargingType.SmartCharging

            SmartChargingFinalStateEnum.PLUGGED_IN_COMPLETE,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_COMPLETE ->
                VehicleChargingType.Charged

            SmartChargingFinalStateEnum.NO_CONNECTION ->
                VehicleChargingType.LostConnection

            SmartChargingFinalStateEnum.ERROR,
            SmartChargingFinalStateEnum.UNKNOWN ->
                VehicleChargingType.Unknown
        }
    }

    val vehicleWidgetImageRes: Int by lazy {
        when (smartChargingFinalStateEnum) {
            // Only `UNPLUGGED` gets the plain blue car; `PLUGGED_IN_STOPPED` gets its own grey
            // charging image.
            SmartChargingFinalStateEnum.UNPLUGGED -> R.drawable.img_car_widget_blue

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_WITH_SOLAR,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BY_SOLAR ->
                R.drawable.img_car_widget_charging_yellow

            SmartChargingFinalStateEnum.PLUGGED_IN_CHARGING,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_IMMEDIATE_START ->
                R.drawable.img_car_widget_charging_lilac

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_CONSIDERING,
            SmartChargingFinalStateEnum.PLUGGED_IN ->
                R.drawable.img_car_widget_charging_blue

            SmartChargingFinalStateEnum.PLUGGED_IN_STOPPED ->
                R.drawable.img_car_widget_charging_grey

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING ->
                R.drawable.img_car_widget_charging_cyan

            SmartChargingFinalStateEnum.PLUGGED_IN_COMPLETE,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_COMPLETE ->
                R.drawable.img_car_widget_charging_green

            // Lost connection, errors and unknown states share one grey image, while
            // `vehicleChargingType` keeps `NO_CONNECTION` apart.
            SmartChargingFinalStateEnum.NO_CONNECTION,
            SmartChargingFinalStateEnum.ERROR,
            SmartChargingFinalStateEnum.UNKNOWN ->
                R.drawable.img_car_widget_grey
        }
    }

    /**
     * Widget background color.
     */
    val vehicleWidgetBackground: Color by lazy {
        // Coloured backgrounds are limited to solar, lilac, bright blue and cyan states; every
        // idle, complete or failed state uses white.
        when (smartChargingFinalStateEnum) {
            SmartChargingFinalStateEnum.UNPLUGGED -> AppColor.Neutrals.white

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_WITH_SOLAR,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BY_SOLAR ->
                AppColor.Accent.yellow

            SmartChargingFinalStateEnum.PLUGGED_IN_CHARGING,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_IMMEDIATE_START,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE ->
                AppColor.Dark.lilac

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_CONSIDERING ->
                AppColor.Primary.brightBlue

            SmartChargingFinalStateEnum.PLUGGED_IN,
            SmartChargingFinalStateEnum.PLUGGED_IN_STOPPED ->
                AppColor.Neutrals.white

            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING ->
                AppColor.Dark.cyan

            SmartChargingFinalStateEnum.PLUGGED_IN_COMPLETE,
            SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_COMPLETE ->
                AppColor.Neutrals.white

            SmartChargingFinalStateEnum.NO_CONNECTION,
            SmartChargingFinalStateEnum.ERROR,
            SmartChargingFinalStateEnum.UNKNOWN ->
                AppColor.Neutrals.white
        }
    }

    val statusIcon: AppIcon by lazy {
        // Reads the icon from the enum value itself, so the icon follows the same parsed state as
        // the widget properties.
        smartChargingFinalStateEnum.statusIcon
    }

    val statusStyle: AppChipType by lazy {
        // Reads the chip style from the enum value itself, like `statusIcon`.
        smartChargingFinalStateEnum.statusStyle
    }
}
