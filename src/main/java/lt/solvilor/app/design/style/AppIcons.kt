/*
 * Maps icon names to drawable resource ids, each wrapped in an AppIcon held by a singleton object,
 * with nested objects grouping bottom-navigation and miscellaneous icons. Three extension
 * functions turn an icon's `id` into something usable: a Compose Painter during composition, a
 * Drawable from a Context, or a Base64 PNG string built on top of that Drawable. Resources are
 * looked up inside these functions, against whichever Context or composition calls them.
 */
package lt.solvilor.app.design.style

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import lt.solvilor.app.R
import java.io.ByteArrayOutputStream

/**
 * Kotlin creates each property when the object is first accessed. Some names share a resource:
 * infoCircle and info both use ic_info_new, and price uses the same drawable as BottomNav.prices,
 * so changing one resource changes every name that uses it.
 */
object AppIcons {
    val settings = AppIcon(R.drawable.ic_settings_new)
    val info = AppIcon(R.drawable.ic_info_new)
    val chevronUp = AppIcon(R.drawable.ic_chevron_up)
    val chevronDown = AppIcon(R.drawable.ic_chevron_down)
    val edit = AppIcon(R.drawable.ic_edit)
    val arrowRightUp = AppIcon(R.drawable.ic_arrow_up_right)
    val arrowRight = AppIcon(R.drawable.ic_arrow_right)
    val chevronRight = AppIcon(R.drawable.ic_chevron_right_new)
    val chevronLeft = AppIcon(R.drawable.ic_chevron_left_new)
    val close = AppIcon(R.drawable.ic_close)
    val batteryBig = AppIcon(R.drawable.ic_battery_big_new)
    val loader = AppIcon(R.drawable.ic_loader)
    val plug = AppIcon(R.drawable.ic_plug_new)
    val unplugged = AppIcon(R.drawable.ic_unplugged)
    val electricity = AppIcon(R.drawable.ic_electricity_new)
    val smartCharging = AppIcon(R.drawable.ic_smart_charging)
    val sun = AppIcon(R.drawable.ic_sun)
    val price = AppIcon(R.drawable.ic_prices_22)
    val electricitySpeed = AppIcon(R.drawable.ic_electricity_speed)
    val checkCircle = AppIcon(R.drawable.ic_check_circle_new)
    val checkMark = AppIcon(R.drawable.ic_check)
    val bell = AppIcon(R.drawable.ic_bell)
    val bellFilled = AppIcon(R.drawable.ic_bell_filled)
    val bellOff = AppIcon(R.drawable.ic_bell_off)
    val help = AppIcon(R.drawable.ic_help_circle)
    val user = AppIcon(R.drawable.ic_user)
    val language = AppIcon(R.drawable.ic_language)
    val trendingUp = AppIcon(R.drawable.ic_trending_up_new)
    val trendingDown = AppIcon(R.drawable.ic_trending_down)
    val minus = AppIcon(R.drawable.ic_minus)
    val plus = AppIcon(R.drawable.ic_plus_new)
    val arrowLeft = AppIcon(R.drawable.ic_arrow_left)
    val alertTriangle = AppIcon(R.drawable.ic_alert_triangle)
    val alertTriangleRed = AppIcon(R.drawable.ic_alert_triangle_red)
    val electricityFilled = AppIcon(R.drawable.ic_electricity_filled)
    val clock = AppIcon(R.drawable.ic_clock)
    val chartEur = AppIcon(R.drawable.ic_chart_eur)
    val lockClosed = AppIcon(R.drawable.ic_lock_closed)
    val trash = AppIcon(R.drawable.ic_trash_new)
    val logout = AppIcon(R.drawable.ic_logout_new)
    val color = AppIcon(R.drawable.ic_color)
    val textFile = AppIcon(R.drawable.ic_file_text)
    val creditCard = AppIcon(R.drawable.ic_credit_card)
    val dotsVertical = AppIcon(R.drawable.ic_more_vertical)
    val smallHouse = AppIcon(R.drawable.ic_small_house)
    val apartment = AppIcon(R.drawable.ic_apartment)
    val house = AppIcon(R.drawable.ic_house)
    val maximize = AppIcon(R.drawable.ic_maximize)
    val users = AppIcon(R.drawable.ic_users)
    val floorHeating = AppIcon(R.drawable.ic_heating_floor)
    val phone = AppIcon(R.drawable.ic_phone_new)
    val mail = AppIcon(R.drawable.ic_mail_new)
    val heatingBoiler = AppIcon(R.drawable.ic_heating_boiler)
    val calendar = AppIcon(R.drawable.ic_calendar)
    val calendarSchedule = AppIcon(R.drawable.icon_calendar_schedule)
    val electricCar = AppIcon(R.drawable.ic_electric_car)
    val solarFarm = AppIcon(R.drawable.ic_solar_farm)
    val cog = AppIcon(R.drawable.ic_cog)
    val acWithBg = AppIcon(R.drawable.ic_ac_with_bg)
    val acDisabled = AppIcon(R.drawable.ic_ac_disabled)
    val boilerWithBg = AppIcon(R.drawable.ic_boiler_with_bg)
    val boilerDisabled = AppIcon(R.drawable.ic_boiler_disabled)
    val solarRoof = AppIcon(R.drawable.ic_solar_roof)
    val refresh = AppIcon(R.drawable.ic_refresh)
    val pauseInCircle = AppIcon(R.drawable.ic_pause_in_circle)
    val pause = AppIcon(R.drawable.ic_pause)
    val play = AppIcon(R.drawable.ic_play)
    val evAuto = AppIcon(R.drawable.ic_ev_auto)
    val search = AppIcon(R.drawable.ic_search)
    val infoCircle = AppIcon(R.drawable.ic_info_new)
    val networkPending = AppIcon(R.drawable.ic_hourglass)
    val error = AppIcon(R.drawable.ic_x_circle)

    /**
     * Each entry here has a matching Filled variant of the same shape, so adding a tab icon means
     * adding both.
     */
    object BottomNav {
        val home = AppIcon(R.drawable.ic_home_22)
        val homeFilled = AppIcon(R.drawable.ic_home_filled_22)
        val graph = AppIcon(R.drawable.ic_graph_22)
        val graphFilled = AppIcon(R.drawable.ic_graph_filled_22)
        val pieChart = AppIcon(R.drawable.ic_pie_chart_22)
        val pieChartFilled = AppIcon(R.drawable.ic_pie_chart_filled_22)
        val prices = AppIcon(R.drawable.ic_prices_22)
        val pricesFilled = AppIcon(R.drawable.ic_prices_filled_22)
        val grid = AppIcon(R.drawable.ic_grid_22)
        val gridFilled = AppIcon(R.drawable.ic_grid_filled_22)
    }

    object Misc {
        val heating = AppIcon(R.drawable.ic_heating_2)
        val cooling = AppIcon(R.drawable.ic_cooling)
        val repeat = AppIcon(R.drawable.ic_repeat)
        val powerOnOff = AppIcon(R.drawable.ic_power_on_off)
        val bottomFilledThermometer = AppIcon(R.drawable.ic_bottom_filled_thermometer)
        val moon = AppIcon(R.drawable.ic_moon)
    }
}

/**
 * Must be called from a composable, because painterResource reads resources from the current
 * composition instead of taking a Context.
 */
@Composable
fun AppIcon.painter(): Painter = painterResource(id)

/**
 * Encodes the icon as PNG bytes and returns them as Base64 text. It goes through
 * drawable(context), and the non-null assertion turns a null Drawable into a NullPointerException
 * instead of an empty string.
 */
fun AppIcon.asBase64(context: Context): String {
    val stream = ByteArrayOutputStream()
    // toBitmap with no arguments renders at the drawable's intrinsic width and height. PNG is
    // lossless, so the quality value of 100 has no effect on the output.
    this.drawable(context)!!.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream)
    // Base64.DEFAULT inserts a line break after every 76 output characters and ends with a
    // newline. Callers that need a single-line string must strip these or use a different flag.
    return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
}

/**
 * Nullable because ContextCompat.getDrawable is declared to return Drawable?. The resource is
 * resolved against the given Context, so that Context's theme and configuration apply.
 */
fun AppIcon.drawable(context: Context): Drawable? =
    ContextCompat.getDrawable(context, id)
