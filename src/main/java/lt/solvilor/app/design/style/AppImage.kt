/*
 * Collects drawable resource ids into one object, so screens name artwork by property instead of
 * passing raw R.drawable ids. Each entry wraps one id in either Image or AppIcon. The two
 * extension functions at the end take an Image's id and produce either a Compose Painter or an
 * Android Drawable. Kotlin initializes all properties of an object together on its first access,
 * so every wrapper is built once and then shared.
 */
package lt.solvilor.app.design.style

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import lt.solvilor.app.R

object AppImage {
    // Images
    val imgRelax = Image(R.drawable.img_relax)
    val imgSmartCharging = Image(R.drawable.img_smart_charging)
    val imgSolvilorOn = Image(R.drawable.img_solvilor_on)
    val imgHeating = Image(R.drawable.img_heating)
    val imgHomeInverter = Image(R.drawable.img_home_inverter)
    val imgBatteryStorage = Image(R.drawable.img_battery_storage)
    val imgVehicle = Image(R.drawable.img_vehicle)
    val imgVehicleCharging = Image(R.drawable.img_vehicle_charging)
    val imgVehicleGreenCharging = Image(R.drawable.img_vehicle_green_charging)
    val imgNotification = Image(R.drawable.img_notification)


    /**
     * These use ic_ resources but are still Image values, so painter() and drawable() below accept
     * them like the img_ entries.
     */
    val imgImport = Image(R.drawable.ic_import)
    val imgExport = Image(R.drawable.ic_export)
    val imgBalance = Image(R.drawable.ic_balance)

    val imgGridTower = Image(R.drawable.ic_grid_tower)
    val imgChargeSolar = Image(R.drawable.ic_charge_solar)
    val imgChargeSmart = Image(R.drawable.ic_charge_smart)
    val imgChargeRegular = Image(R.drawable.ic_charge_regular)

    val imgCharge = Image(R.drawable.ic_charge)

    val imgApartment = Image(R.drawable.img_apartment)
    val imgHouse = Image(R.drawable.img_house)
    val imgCottage = Image(R.drawable.img_cottage)
    val imgSummerHome = Image(R.drawable.img_summer_home)
    val imgCommercial = Image(R.drawable.img_commercial)

    val imgElectricCar = Image(R.drawable.img_electric_car)
    /**
     * The property name and the resource name differ here; callers of imgCharger get
     * img_charger_chart.
     */
    val imgCharger = Image(R.drawable.img_charger_chart)
    val imgHeatingEquipment = Image(R.drawable.img_heating_equipment)
    val imgInverter = Image(R.drawable.img_inverter)
    val imgSolarPanels = Image(R.drawable.img_solar_panels)
    val imgEnergyStorage = Image(R.drawable.img_energy_storage)

    // Icons
    val imgCircleX = AppIcon(R.drawable.ic_x_circle)

    /**
     * The entries from here on are AppIcon values, even those backed by img_ resources; the
     * extension functions below are declared only with Image as their receiver.
     */
    val flagLt = AppIcon(R.drawable.img_lt)
    val avatar1 = AppIcon(R.drawable.img_avatar)
    val avatar2 = AppIcon(R.drawable.img_avatar2)
    val avatar3 = AppIcon(R.drawable.img_avatar3)
    val avatar4 = AppIcon(R.drawable.img_avatar4)
    val avatar5 = AppIcon(R.drawable.img_avatar5)
    val avatar6 = AppIcon(R.drawable.img_avatar6)
    val avatar7 = AppIcon(R.drawable.img_avatar7)
    val avatar8 = AppIcon(R.drawable.img_avatar8)
    val avatar9 = AppIcon(R.drawable.img_avatar9)
    val imgCircleCheck = AppIcon(R.drawable.ic_check_circle_filled_new)

    val imgObjectPending = AppIcon(R.drawable.ic_object_pending)
    val imgObjectRejected = AppIcon(R.drawable.ic_object_rejected)
    val imgNoObjects = AppIcon(R.drawable.ic_no_objects)

    val imgHomeInverterWithBackground = AppIcon(R.drawable.icon_home_inverter_with_background)
    val imgHomeHvacWithBackground = AppIcon(R.drawable.icon_hvac_with_background)
    val imgVehicleWithBackground = AppIcon(R.drawable.icon_vehicle_with_background)
    val imgChargerWithBackground = AppIcon(R.drawable.icon_charger_with_background)
    val imgSuccessGreen = AppIcon(R.drawable.ic_success_green)
    val home_solar_power_system_day = AppIcon(R.drawable.icon_home_solar_power_system_day)
    val home_solar_power_system_night = AppIcon(R.drawable.icon_home_solar_power_system_night)
    val hourglass = AppIcon(R.drawable.img_hourglass)
}

/**
 * painterResource loads the resource by id and must run inside composition, so this can only be
 * called from composable code.
 */
@Composable
fun Image.painter(): Painter {
    return painterResource(id = id)
}

/**
 * Works outside composition; the passed context supplies the resources and theme the drawable is
 * inflated with, so themed attributes resolve against that context. The nullable return comes from
 * ContextCompat.getDrawable.
 */
fun Image.drawable(context: Context): Drawable? {
    return ContextCompat.getDrawable(context, id)
}
