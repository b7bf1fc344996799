/*
 * Draws a home-screen card that shows a vehicle's charging status. It has two parallel paths: one
 * takes a GridioVehicle with an explicit VehicleChargingType, and the other takes a VehicleData
 * that carries its own type, background, image and smart charging final state. In both paths the
 * public VehicleChargingCard decides whether to wrap the card in AppElevation. CardContent then
 * stacks TopContent (title plus status label or chip) above BottomContent (battery percentage plus
 * HTML-formatted lines) and overlays a vehicle image at the bottom end. The private
 * VehicleChargingType extensions map each type to colours, icons, label text, a title and an
 * image. The VehicleData path uses the type only for elevation, content colour and
 * BatteryPercentage; its chip and text lines come from smartChargingFinalStateEnum.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt
import lt.solvilor.app.R
import lt.solvilor.app.data.GridioVehicle
import lt.solvilor.app.data.enode.SmartChargingFinalStateEnum
import lt.solvilor.app.data.enode.VehicleChargeState
import lt.solvilor.app.data.enode.VehicleChargingPolicyActiveSession
import lt.solvilor.app.data.enode.VehicleChargingPolicyActiveSessionTarget
import lt.solvilor.app.data.enode.VehicleChargingPolicyActiveSessionTargetLatest
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleDataEsaOptions
import lt.solvilor.app.data.enode.VehicleInformation
import lt.solvilor.app.design.components.AppChip
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppStatusBadge
import lt.solvilor.app.design.components.AppStatusBadgeType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.Image as DesignImage
import lt.solvilor.app.design.style.painter

/**
 * Card for a GridioVehicle with a type chosen by the caller. Neutral types (Unplugged, Updating,
 * Charged, SetupIncomplete, LostConnection, Unknown) get elevation. The coloured charging types
 * draw flat, and both branches render the same content.
 */
@Composable
fun VehicleChargingCard(
    vehicle: GridioVehicle,
    type: VehicleChargingType,
    onErrorClick: (errorType: VehicleErrorType, vehicleDTO: GridioVehicle?) -> Unit
) {
    if (type.useElevation()) {
        AppElevation(Modifier, 0.dp) {
            CardContent(vehicle, type, onErrorClick)
        }
    } else {
        CardContent(vehicle, type, onErrorClick)
    }
}

/**
 * Card for a VehicleData. The type is read from the vehicle instead of being passed in, so
 * elevation follows the vehicle's own state. onClick fires for a tap anywhere on the card, while
 * the chip reports through onErrorClick.
 */
@Composable
fun VehicleChargingCard(
    vehicle: VehicleData,
    onClick: (vehicle: VehicleData) -> Unit,
    onErrorClick: (type: VehicleErrorType, vehicle: VehicleData) -> Unit
) {
    val type = vehicle.vehicleChargingType

    if (type.useElevation()) {
        AppElevation(Modifier, 0.dp) {
            CardContent(vehicle, onClick, onErrorClick)
        }
    } else {
        CardContent(vehicle, onClick, onErrorClick)
    }
}

/**
 * The column has a fixed height of 166dp, and the background is applied before padding so the
 * rounded colour fills the whole 166dp. The two padding calls stack: 16dp on all sides plus 8dp
 * extra at the bottom, so the bottom inset is 24dp.
 */
@Composable
private fun CardContent(
    vehicle: GridioVehicle,
    type: VehicleChargingType,
    onErrorClick: (errorType: VehicleErrorType, vehicleDTO: GridioVehicle?) -> Unit
) {
    Box {
        Column(
            modifier = Modifier
                .height(166.dp)
                .background(
                    color = type.backgroundColor(),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(16.dp)
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopContent(vehicle, type, onErrorClick)
            // The weighted spacer takes all the space left over, which pins BottomContent to the
            // bottom of the column however many text lines TopContent uses.
            Spacer(modifier = Modifier.weight(1f))
            // The percentage defaults to 0 when connector_data or its state_of_charge is null.
            BottomContent(vehicle, type, vehicle.connector_data?.state_of_charge ?: 0)
        }
        // The image is declared after the column inside the Box, so it draws on top of the text.
        // It is anchored bottom-end and lifted 24dp so it sits above the card's bottom inset.
        Image(
            painter = type.vehicleImage().painter(),
            contentDescription = "",
            modifier = Modifier
                .size(width = 122.dp, height = 92.dp)
                .align(Alignment.BottomEnd)
                .offset(y = (-24).dp)
        )
    }
}


/**
 * The whole card is one clickable Box with no ripple (indication is null). The interaction source
 * is remembered so the same instance survives recomposition.
 */
@Composable
private fun CardContent(
    vehicle: VehicleData,
    onClick: (vehicle: VehicleData) -> Unit,
    onErrorClick: (type: VehicleErrorType, vehicle: VehicleData) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val type = vehicle.vehicleChargingType

    Box(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                onClick(vehicle)
            }
        )
    ) {
        // Here height comes after the paddings, so 126dp is the content height. The drawn card is
        // 16 + 126 + 24 = 166dp tall, which matches the other overload.
        Column(
            modifier = Modifier
                .background(
                    color = vehicle.vehicleWidgetBackground,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .padding(bottom = 24.dp)
                .height(126.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            TopContent(vehicle, type, onErrorClick)
            // batteryLevel is rounded to the nearest whole percent, so 45.0 shows 45 and 44.5
            // shows 45; a null charge state or level shows 0.
            BottomContent(vehicle, type, vehicle.chargeState?.batteryLevel?.roundToInt() ?: 0)
        }
        // The image comes from a resource id held by the vehicle, not from the type. It is 136dp
        // wide and lifted 16dp.
        Image(
            painter = painterResource(vehicle.vehicleWidgetImageRes),
            contentDescription = "",
            modifier = Modifier
                .size(width = 136.dp, height = 92.dp)
                .align(Alignment.BottomEnd)
                .offset(y = (-16).dp)
        )
    }
}

/**
 * The left column takes the remaining width and shows the type's title above the connector title.
 * The right side is a 24dp-high pill: error types get a red AppStatusBadge, and all others get an
 * icon and text on the type's label background.
 */
@Composable
private fun TopContent(
    vehicle: GridioVehicle,
    type: VehicleChargingType,
    onErrorClick: (errorType: VehicleErrorType, vehicleDTO: GridioVehicle?) -> Unit
) {

    val hasError = type.isErrorType()
    // This interaction source is used only when the pill is clickable, which is the
    // FastSmartChargingActivated case.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier.height(42.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.height(24.dp), contentAlignment = Alignment.BottomCenter) {
                Text(
                    text = type.title(),
                    color = type.contentColor(),
                    style = AppFont.labelLarge
                )
            }
            Spacer(modifier = Modifier.height(2.dp))
            Box(modifier = Modifier.height(16.dp), contentAlignment = Alignment.BottomCenter) {
                Text(
                    text = vehicle.connector_data?.title ?: "N/A",
                    color = type.subtitleColor(),
                    style = AppFont.bodySmall
                )
            }
        }
        // The first then() leaves out the inner padding for error types, so the badge fills the
        // pill directly. The second then() adds a ripple-free click, reporting ChargingInfo, only
        // for FastSmartChargingActivated.
        Row(
            modifier = Modifier
                .height(24.dp)
                .background(
                    color = type.labelBackground(),
                    shape = RoundedCornerShape(12.dp)
                )
                .then(
                    if (hasError) Modifier else Modifier.padding(
                        start = 8.dp,
                        top = 4.dp,
                        end = 12.dp,
                        bottom = 4.dp
                    )
                )
                .then(
                    if (type == VehicleChargingType.FastSmartChargingActivated) {
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onErrorClick(
                                    VehicleErrorType.ChargingInfo, vehicle
                                )
                            }
                        )
                    } else Modifier
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For error types the badge reports through type.toErrorType(), unlike the pill click,
            // which always sends ChargingInfo.
            if (hasError) {
                AppStatusBadge(
                    label = type.labelText(),
                    type = AppStatusBadgeType.Red,
                    showIcon = true,
                    onClick = {
                        onErrorClick(type.toErrorType(), vehicle)
                    }
                )
            } else {
                Icon(
                    painter = type.labelIcon().painter(),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp),
                    tint = type.labelContentColor()
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = type.labelText(),
                    color = type.labelContentColor(),
                    style = AppFont.units
                )
                // The trailing info icon appears only for the one type whose pill is clickable.
                if (type == VehicleChargingType.FastSmartChargingActivated) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        painter = AppIcons.info.painter(),
                        contentDescription = "",
                        modifier = Modifier.size(12.dp),
                        tint = type.labelContentColor()
                    )
                }
            }
        }
    }
}

/**
 * The title is the vehicle's nameOrBrand. The chip depends only on smartChargingFinalStateEnum,
 * and the type here supplies just the text colour.
 */
@Composable
private fun TopContent(
    vehicle: VehicleData,
    type: VehicleChargingType,
    onErrorClick: (errorType: VehicleErrorType, vehicleDTO: VehicleData) -> Unit
) {
    val context = LocalContext.current
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier.height(42.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.height(24.dp), contentAlignment = Alignment.BottomCenter) {
                Text(
                    text = vehicle.nameOrBrand,
                    color = type.contentColor(),
                    style = AppFont.labelLarge
                )
            }
        }

        // The branches are checked in order, so a state that is both an error and UNKNOWN takes
        // the red branch. Both clickable branches send VehicleErrorType.ChargingInfo together with
        // the vehicle.
        if (vehicle.smartChargingFinalStateEnum.isError) {
            AppChip(
                modifier = Modifier,
                label = vehicle.smartChargingFinalStateEnum.shortTitle.asString(),
                type = AppChipType.Red,
                leadingIcon = AppIcons.alertTriangleRed,
                trailingIcon = AppIcons.info,
                false,
                onClick = {
                    onErrorClick(
                        VehicleErrorType.ChargingInfo, vehicle
                    )
                }
            )
        } else if (vehicle.smartChargingFinalStateEnum == SmartChargingFinalStateEnum.UNKNOWN) {
            // UNKNOWN keeps its own style and icon but, like the error case, gets an info icon and
            // a click.
            AppChip(
                label = vehicle.smartChargingFinalStateEnum.shortTitle.asString(),
                type = vehicle.smartChargingFinalStateEnum.statusStyleLight,
                leadingIcon = vehicle.smartChargingFinalStateEnum.statusIcon,
                trailingIcon = AppIcons.info,
                onClick = {
                    onErrorClick(
                        VehicleErrorType.ChargingInfo, vehicle
                    )
                }
            )
        } else {
            // Every other state gets a chip with no trailing icon and no click handler.
            AppChip(
                label = vehicle.smartChargingFinalStateEnum.shortTitle.asString(),
                type = vehicle.smartChargingFinalStateEnum.statusStyleLight,
                leadingIcon = vehicle.smartChargingFinalStateEnum.statusIcon,
            )
        }
    }
}

/**
 * Shows the battery percentage first. Each HTML line then gets a 4dp gap and a 16dp box, and
 * fromHtml turns the <b> tags that htmlText adds into bold spans. An empty list leaves only the
 * percentage.
 */
@Composable
private fun BottomContent(
    vehicle: GridioVehicle,
    type: VehicleChargingType,
    percentageCharged: Int
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BatteryPercentage(type, percentageCharged)
        type.htmlText(vehicle).forEach { text ->
            Spacer(modifier = Modifier.height(4.dp))
            Box(modifier = Modifier.height(16.dp), contentAlignment = Alignment.BottomCenter) {
                Text(
                    text = AnnotatedString.fromHtml(text),
                    color = type.contentColor(),
                    style = AppFont.bodySmall
                )
            }
        }
    }
}

/**
 * Same layout as the GridioVehicle version. The lines come from the VehicleData overload of
 * htmlText, which depends on the smart charging state rather than on the type.
 */
@Composable
private fun BottomContent(
    vehicle: VehicleData,
    type: VehicleChargingType,
    percentageCharged: Int
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BatteryPercentage(type, percentageCharged)
        type.htmlText(vehicle)?.forEach { text ->
            Spacer(modifier = Modifier.height(4.dp))
            Box(modifier = Modifier.height(16.dp), contentAlignment = Alignment.BottomCenter) {
                Text(
                    text = AnnotatedString.fromHtml(text),
                    color = type.contentColor(),
                    style = AppFont.bodySmall
                )
            }
        }
    }
}

/**
 * The when has no else branch, so as an expression it must list every VehicleChargingType; adding
 * a type will not compile until it gets a branch here. The four charging types share one status
 * string.
 */
@Composable
private fun VehicleChargingType.labelText() =
    when (this) {
        VehicleChargingType.Unplugged -> stringResource(R.string.charging_controller_unpluged_status)
        VehicleChargingType.Updating -> stringResource(R.string.charging_controller_updating_status)
        VehicleChargingType.Activated -> stringResource(R.string.charging_controller_activated_status)
        VehicleChargingType.SmartCharging -> stringResource(R.string.charging_controller_charging_status)
        VehicleChargingType.SolarCharging -> stringResource(R.string.charging_controller_charging_status)
        VehicleChargingType.FastCharging -> stringResource(R.string.charging_controller_charging_status)
        VehicleChargingType.Charged -> stringResource(R.string.charging_controller_charged_status)
        VehicleChargingType.SetupIncomplete -> stringResource(R.string.charging_controller_incomplete_setup_status)
        VehicleChargingType.LostConnection -> stringResource(R.string.charging_controller_lost_connection_status)
        VehicleChargingType.Unknown -> stringResource(R.string.charging_controller_unknown_status)
        VehicleChargingType.FastChargingStopped -> "Sustabdyta"
        VehicleChargingType.FastSmartChargingActivated -> stringResource(R.string.charging_controller_charging_status)
    }

/**
 * SetupIncomplete and LostConnection fall to transparent, since the red badge draws its own look.
 * Unknown is also an error type but still gets bgGrey behind its badge.
 */
private fun VehicleChargingType.labelBackground(): Color =
    when (this) {
        VehicleChargingType.Unplugged -> AppColor.Neutrals.coolGrey3
        VehicleChargingType.Updating -> AppColor.Neutrals.coolGrey3
        VehicleChargingType.Activated -> AppColor.deepBlueSaturated
        VehicleChargingType.SmartCharging -> AppColor.Accent.cyan
        VehicleChargingType.SolarCharging -> AppColor.yellowBrighted
        VehicleChargingType.FastCharging -> AppColor.lilacCustom
        VehicleChargingType.Charged -> AppColor.Dark.green
        VehicleChargingType.Unknown -> AppColor.bgGrey
        VehicleChargingType.FastChargingStopped -> AppColor.lilacCustom
        VehicleChargingType.FastSmartChargingActivated -> AppColor.lilacCustom
        else -> AppColor.transparent
    }

/**
 * White is used only on the two dark label backgrounds (Activated, Charged); every other label
 * uses primary text.
 */
private fun VehicleChargingType.labelContentColor(): Color =
    when (this) {
        VehicleChargingType.Activated -> AppColor.Neutrals.white
        VehicleChargingType.Charged -> AppColor.Neutrals.white
        else -> AppColor.Text.primary
    }

/**
 * Card body colour for the GridioVehicle path. Charging types get a saturated colour, and all
 * remaining types get white.
 */
fun VehicleChargingType.backgroundColor(): Color =
    when (this) {
        VehicleChargingType.Activated -> AppColor.Primary.brightBlue
        VehicleChargingType.SmartCharging -> AppColor.Dark.cyan
        VehicleChargingType.SolarCharging -> AppColor.Accent.yellow
        VehicleChargingType.FastCharging -> AppColor.lilacDimmed
        VehicleChargingType.FastChargingStopped -> AppColor.lilacDimmed
        VehicleChargingType.FastSmartChargingActivated -> AppColor.lilacDimmed
        else -> AppColor.Neutrals.white
    }

/**
 * Error types never show this icon because the badge replaces it. In practice the else branch is
 * reached by FastChargingStopped.
 */
private fun VehicleChargingType.labelIcon(): AppIcon =
    when (this) {
        VehicleChargingType.Unplugged -> AppIcons.close
        VehicleChargingType.Updating -> AppIcons.loader
        VehicleChargingType.Activated -> AppIcons.plug
        VehicleChargingType.SmartCharging -> AppIcons.electricity
        VehicleChargingType.SolarCharging -> AppIcons.sun
        VehicleChargingType.FastCharging -> AppIcons.electricitySpeed
        VehicleChargingType.Charged -> AppIcons.checkCircle
        VehicleChargingType.FastSmartChargingActivated -> AppIcons.electricitySpeed
        else -> AppIcons.close
    }

/**
 * Dark text on the white and yellow bodies, white on the blue, cyan and lilac ones. It colours the
 * title and HTML lines in both paths.
 */
fun VehicleChargingType.contentColor(): Color =
    when (this) {
        VehicleChargingType.Unplugged -> AppColor.Text.primary
        VehicleChargingType.Updating -> AppColor.Text.primary
        VehicleChargingType.SolarCharging -> AppColor.Text.primary
        VehicleChargingType.Charged -> AppColor.Text.primary
        VehicleChargingType.Unknown -> AppColor.Text.primary
        VehicleChargingType.SetupIncomplete -> AppColor.Text.primary
        VehicleChargingType.LostConnection -> AppColor.Text.primary
        else -> AppColor.Neutrals.white
    }

/**
 * Secondary text on white bodies; coolGrey2 on coloured ones, including the yellow SolarCharging
 * body.
 */
private fun VehicleChargingType.subtitleColor(): Color =
    when (this) {
        VehicleChargingType.Unplugged -> AppColor.Text.secondary
        VehicleChargingType.Updating -> AppColor.Text.secondary
        VehicleChargingType.Charged -> AppColor.Text.secondary
        VehicleChargingType.Unknown -> AppColor.Text.secondary
        VehicleChargingType.SetupIncomplete -> AppColor.Text.secondary
        VehicleChargingType.LostConnection -> AppColor.Text.secondary
        else -> AppColor.Neutrals.coolGrey2
    }

/**
 * The charging image goes with the blue and lilac types, the green one with smart and solar
 * charging, and the plain image with the rest. Only the GridioVehicle path uses it.
 */
private fun VehicleChargingType.vehicleImage(): DesignImage =
    when (this) {
        VehicleChargingType.Activated -> AppImage.imgVehicleCharging
        VehicleChargingType.FastCharging -> AppImage.imgVehicleCharging
        VehicleChargingType.FastChargingStopped -> AppImage.imgVehicleCharging
        VehicleChargingType.FastSmartChargingActivated -> AppImage.imgVehicleCharging
        VehicleChargingType.SmartCharging -> AppImage.imgVehicleGreenCharging
        VehicleChargingType.SolarCharging -> AppImage.imgVehicleGreenCharging
        else -> AppImage.imgVehicle
    }

// HTML lines shown under the battery percentage
@Composable
private fun VehicleChargingType.htmlText(
    vehicle: GridioVehicle?
): List<String> {
    // Several branches fill and return this list. A null vehicle returns it empty, so only the
    // percentage shows.
    val res = mutableListOf<String>()
    if (vehicle == null) return res
    val planEnd = vehicle.findChargingPlanEnd()
    val planStart = vehicle.findChargingPlanStart()
    // The end time falls back in order: the plan end (one hour after its last charging slot), then
    // config charge_by, then a "--:--" placeholder. The start time has only the plan and the
    // placeholder.
    val endTime = planEnd?.getHourMinuteFromIso(addOneHour = true) ?: vehicle.config?.charge_by ?: "--:--"
    val startTime = planStart?.getHourMinuteFromIso() ?: "--:--"

    // Each branch builds its own lines. Activated shows both start and end, SmartCharging only the
    // end, and the solar and fast branches ignore the plan times.
    return when (this) {
        VehicleChargingType.Activated -> {
            val chargingStarts = stringResource(R.string.charging_controller_battery_status_charging_starts)
            val chargingEnds = stringResource(R.string.charging_controller_battery_status_charging_ends)
            listOf(
                "$chargingStarts <b>$startTime</b>",
                "$chargingEnds <b>$endTime</b>"
            )
        }
        VehicleChargingType.SmartCharging -> {
            val chargingEnds = stringResource(R.string.charging_controller_battery_status_charging_ends)
            res.add("$chargingEnds <b>$endTime</b>")
            res
        }
        // The end time is now plus time_to_full hours, with the fraction turned into minutes. For
        // example, 2.75 splits into 2 h and 45 min, so at 14:10 the text shows 16:55. The local
        // endTime shadows the plan-based one above, and the clock is read only when this composes.
        VehicleChargingType.SolarCharging -> {
            val value = stringResource(R.string.charging_controller_battery_status_charging_ends)
            val timeToFull = vehicle.connector_data?.time_to_full ?: 0f
            val hours = floor(timeToFull).toInt()
            val minutes = ((timeToFull - floor(timeToFull)) * 60).roundToInt()
            val currentTime = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
            val endTime = currentTime.plusHours(hours.toLong()).plusMinutes(minutes.toLong())
            res.add("$value <b>${endTime.format(formatter)}</b>")
            res
        }
        // Adds two lines: the bare label, then a duration. For example, time_to_full 1.5 gives "1
        // h 30 min", and null connector data gives 0 h 0 min.
        VehicleChargingType.FastCharging -> {
            val value = stringResource(R.string.charging_controller_battery_status_charging_ends)
            val timeToFull = vehicle.connector_data?.time_to_full ?: 0f
            res.addAll(
                listOf(
                    value,
                    "per <b>${floor(timeToFull).toInt()}</b> h <b>${((timeToFull - floor(timeToFull)) * 60).roundToInt()}</b> min."
                )
            )
            res
        }
        // The start time comes from config.time, not from the charging plan, and shows "--:--"
        // when config or time is absent. A new list is returned instead of res.
        VehicleChargingType.FastSmartChargingActivated -> {
            listOf(
                "Išmanusis įkrovimas prasidės",
                "nuo <b>${vehicle.config?.time ?: "--:--"}</b>"
            )
        }
        else -> {
            // Types not matched above show the remaining range. toInt truncates toward zero, so
            // 156.9 shows ~156 km, and missing data shows ~0 km.
            val range = vehicle.connector_data?.battery_range ?: 0f
            res.add("arba <b>~${range.toInt()} km</b>")
            res
        }
    }
}

// HTML lines shown under the battery percentage, based on the smart charging state
@Composable
private fun VehicleChargingType.htmlText(
    vehicle: VehicleData?
): MutableList<String> {
    // A null vehicle returns an empty list.
    val res = mutableListOf<String>()
    if (vehicle == null) return res

    // The receiver type is not consulted here; the lines depend only on the smart charging final
    // state. Each value is appended only when present, so any branch can return an empty list.
    return when (vehicle.smartChargingFinalStateEnum) {
        // These five states show only the active session's end time.
        SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE,
        SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING,
        SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_IMMEDIATE_START,
        SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BY_SOLAR,
        SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_WITH_SOLAR -> {

            vehicle.chargingPolicyActiveSession?.endAtTime?.let {
                res.add(
                    stringResource(R.string.charging_controller_battery_status_charging_ends) + " <b>$it</b>"
                )
            }

            res
        }

        // While awaiting prices, the start of the next charging block comes first, then the
        // session end. Each line is added independently, so the result has zero, one or two lines.
        SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES -> {
            vehicle.chargingPolicyActiveSession?.nextChargingBlock?.startAtTime?.let {
                res.add(
                    stringResource(R.string.charging_controller_battery_status_charging_starts)
                            + " <b>$it</b>"
                )
            }

            vehicle.chargingPolicyActiveSession?.endAtTime?.let {
                res.add(
                    stringResource(R.string.charging_controller_battery_status_charging_ends) + " <b>$it</b>"
                )
            }

            res
        }

        // The deadline string from the ESA options is inserted as given, with no reformatting.
        SmartChargingFinalStateEnum.PLUGGED_IN_SMART_CHARGING_CONSIDERING -> {
            vehicle.esaOptions?.deadline?.let {
                res.add(
                    stringResource(R.string.charging_controller_battery_status_charging_ends) + " <b>$it</b>"
                )
            }
            res
        }

        // Splits the remaining time into hours and minutes. For example, 80 gives floor(1.33) = 1
        // hour and 80 − 60 = 20, so the text reads "1 h 20 min". The label and the duration are
        // two separate lines.
        SmartChargingFinalStateEnum.PLUGGED_IN_CHARGING -> {
            vehicle.chargeState?.chargeTimeRemaining?.let { minutes ->

                val value = stringResource(R.string.charging_controller_battery_status_charging_ends)
                val hours = floor(minutes / 60f).roundToInt()
                val mins = minutes - hours * 60

                res.addAll(
                    listOf(
                        value,
                        "per <b>${hours}</b> h <b>${mins}</b> min."
                    )
                )
            }
            res
        }

        else -> {
            // Any other state shows the range truncated to whole km, or nothing when the range is
            // null.
            vehicle.chargeState?.range?.let {
                res.add("arba <b>~${it.toInt()} km</b>")
            }
            res
        }
    }
}

/**
 * Smart title for Activated, SmartCharging and SolarCharging; fast title for the three fast types;
 * the not-charging title for everything else.
 */
@Composable
private fun VehicleChargingType.title() =
    when (this) {
        VehicleChargingType.Activated -> stringResource(R.string.charging_controller_smart_charging_title)
        VehicleChargingType.SmartCharging -> stringResource(R.string.charging_controller_smart_charging_title)
        VehicleChargingType.SolarCharging -> stringResource(R.string.charging_controller_smart_charging_title)
        VehicleChargingType.FastCharging -> stringResource(R.string.charging_controller_fast_charging_title)
        VehicleChargingType.FastChargingStopped -> stringResource(R.string.charging_controller_fast_charging_title)
        VehicleChargingType.FastSmartChargingActivated -> stringResource(R.string.charging_controller_fast_charging_title)
        else -> stringResource(R.string.charging_controller_not_charging_title)
    }

/**
 * The when is exhaustive with no else. The types that return true are exactly the ones
 * backgroundColor leaves white, so only white cards get elevation.
 */
private fun VehicleChargingType.useElevation() =
    when (this) {
        VehicleChargingType.Unplugged -> true
        VehicleChargingType.Updating -> true
        VehicleChargingType.Activated -> false
        VehicleChargingType.SmartCharging -> false
        VehicleChargingType.SolarCharging -> false
        VehicleChargingType.FastCharging -> false
        VehicleChargingType.FastChargingStopped -> false
        VehicleChargingType.FastSmartChargingActivated -> false
        VehicleChargingType.Charged -> true
        VehicleChargingType.SetupIncomplete -> true
        VehicleChargingType.LostConnection -> true
        VehicleChargingType.Unknown -> true
    }

/**
 * These three types switch TopContent to the red badge, drop the pill's inner padding and route
 * taps through toErrorType.
 */
private fun VehicleChargingType.isErrorType() =
    when (this) {
        VehicleChargingType.SetupIncomplete -> true
        VehicleChargingType.LostConnection -> true
        VehicleChargingType.Unknown -> true
        else -> false
    }

/* PREVIEW */

@Preview
@Composable
private fun VehicleChargingCardPreview() {

    // The preview renders one card per SmartChargingFinalStateEnum entry, all sharing the same
    // information, charge state, session and ESA options. This lets every state's chip and text
    // lines be compared in one column.
    val information = VehicleInformation(manufacturer = "MX")

    // With these values the charging state reads "1 h 20 min" (80 minutes), the battery shows 45,
    // and the range line shows ~156 km.
    val chargeState = VehicleChargeState(
        chargeTimeRemaining = 80,
        batteryLevel = 45.0,
        range = 156.0,
    )

    val chargingPolicyActiveSessionTarget = VehicleChargingPolicyActiveSessionTarget(
        latest = VehicleChargingPolicyActiveSessionTargetLatest(
            readyBy = "2026-05-20T01:00:00+03:00",
        )
    )

    val activeSession = VehicleChargingPolicyActiveSession(
        endAt = "2026-05-20T01:08:00+03:00",
        startAt = "2026-05-20T04:12:00+03:00",
        target = chargingPolicyActiveSessionTarget,
    )

    // The deadline string appears verbatim in the PLUGGED_IN_SMART_CHARGING_CONSIDERING card.
    val esaOptions = VehicleDataEsaOptions(
        deadline = "07:16"
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each card receives the entry's value as its smartChargingFinalState. The callbacks are
        // empty, so taps in the preview do nothing.
        SmartChargingFinalStateEnum.entries.forEach { finalState ->
            VehicleChargingCard(
                vehicle = VehicleData(
                    information = information,
                    chargeState = chargeState,
                    smartChargingFinalState = finalState.value,
                    chargingPolicyActiveSession = activeSession,
                    esaOptions = esaOptions,
                ),
                onClick = {

                },
                onErrorClick = { _, _ ->

                }
            )
        }
    }
}
