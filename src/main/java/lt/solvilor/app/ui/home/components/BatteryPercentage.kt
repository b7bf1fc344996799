/*
 * Draws a battery gauge for the home screen: a battery outline with a coloured fill proportional
 * to the charge, an optional lightning icon, and the numeric percentage followed by a smaller "%"
 * sign. The VehicleChargingType passed in drives every visual choice through the three extension
 * functions below: fill colour, whether the fill animates, and whether the charge icon shows. When
 * animating, the fill repeatedly sweeps from the real charge up to full every two seconds;
 * otherwise it stays fixed at the real charge.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun BatteryPercentage(
    type: VehicleChargingType,
    percentageCharged: Int,
) {

    // The transition is created on every composition whatever the type; the animated value is
    // simply ignored when the type does not animate.
    val infiniteTransition = rememberInfiniteTransition()

    val percentage = percentageCharged.toFloat()

    // Counts linearly from the current charge to 100 over 2000 ms, then jumps back and repeats.
    // For 80% this cycles 80 to 100, so only the empty part of the battery sweeps.
    val animatedPercentage by infiniteTransition.animateFloat(
        initialValue = percentage,
        targetValue = 100f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        )
    )

    // 0.38 dp per percent makes 100% exactly 38 dp, the width left inside the 46 dp inner box
    // after 4 dp padding on each side. Example: 80% gives 30.4 dp, and 0% gives an empty battery.
    val fillWidth = if (type.isAnimating()) {
        animatedPercentage
    } else {
        percentage
    } * 0.38f

    Row(
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .height(36.dp),
    ) {

        // Vertical padding of 6 dp around the 24 dp battery keeps this box at the Row's 36 dp
        // height.
        Box(
            contentAlignment = Alignment.CenterStart,
            modifier = Modifier
                .padding(vertical = 6.dp)
                .size(width = 51.dp, height = 24.dp)
        ) {

            Icon(
                painter = painter(AppIcons.batteryBig),
                contentDescription = "",
                tint = type.contentColor(),
            )

            // Sits on top of the outline icon; its padding keeps the fill and the charge icon
            // inside the drawn battery body.
            Box(
                modifier = Modifier
                    .width(46.dp)
                    .height(24.dp)
                    .padding(4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The requested 24 dp height is capped by the 16 dp left inside the parent's
                // padding, so only the width varies with charge.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(
                            width = fillWidth.dp,
                            height = 24.dp,
                        )
                        .background(
                            type.batteryColor(),

                            RoundedCornerShape(2.dp)
                        )
                )
                // Drawn after the fill so it appears over it, centred in the battery.
                if (type.showChargeIcon()) {
                    Icon(
                        painter = painter(AppIcons.electricityFilled),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(14.dp),
                        tint = type.contentColor(),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(8.dp))
        // The number and the "%" sit in separate bottom-aligned boxes inside a bottom-aligned Row,
        // so texts of different sizes share a bottom edge.
        Box(
            contentAlignment = Alignment.BottomCenter,
            modifier = Modifier.height(36.dp),
        ) {
            Text(
                text = percentageCharged.toString(),
                color = type.contentColor(),
                style = AppFont.displayLarge,
            )
        }

        Spacer(modifier = Modifier.width(4.dp))
        Box(
            contentAlignment = Alignment.BottomCenter,
            modifier = Modifier.height(32.dp),
        ) {
            Text(
                text = "%",
                color = type.contentColor(),
                style = AppFont.titleMedium,
            )
        }
    }
}

/**
 * Uses the dark blue fill for idle or problem states, cyan for active charging, translucent white
 * for the two listed states, and plain white for any type not named, such as
 * FastSmartChargingActivated.
 */
fun VehicleChargingType.batteryColor() = when (this) {
    VehicleChargingType.Unplugged,
    VehicleChargingType.Updating,
    VehicleChargingType.Charged,
    VehicleChargingType.SetupIncomplete,
    VehicleChargingType.LostConnection,
    VehicleChargingType.Unknown
        -> AppColor.Primary.deepBlue

    VehicleChargingType.SmartCharging,
    VehicleChargingType.SolarCharging,
    VehicleChargingType.FastCharging,
        -> AppColor.Accent.cyan

    VehicleChargingType.Activated,
    VehicleChargingType.FastChargingStopped,
        -> AppColor.Neutrals.white.copy(alpha = 0.7f)

    else -> AppColor.Neutrals.white
}

/**
 * Lists the types with a static fill; any type not named, such as the three charging types and
 * FastSmartChargingActivated, gets the sweeping animation.
 */
fun VehicleChargingType.isAnimating() = when (this) {
    VehicleChargingType.Unplugged,
    VehicleChargingType.Updating,
    VehicleChargingType.Charged,
    VehicleChargingType.SetupIncomplete,
    VehicleChargingType.LostConnection,
    VehicleChargingType.Unknown,
    VehicleChargingType.Activated,
    VehicleChargingType.FastChargingStopped,
        -> false

    else -> true
}

/**
 * Only these four types show the lightning icon; every other type returns false.
 */
fun VehicleChargingType.showChargeIcon() = when (this) {
    VehicleChargingType.SmartCharging,
    VehicleChargingType.SolarCharging,
    VehicleChargingType.FastCharging,
    VehicleChargingType.FastSmartChargingActivated,
        -> true

    else -> false
}

@Preview
@Composable
private fun BatteryPercentagePreview() {
    // Renders every type at 0% so colours and icons can be compared, then Unknown at 80% to show a
    // partly filled battery.
    PreviewColumn {
        BatteryPercentage(
            type = VehicleChargingType.Unplugged,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.Updating,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.Activated,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.SmartCharging,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.SolarCharging,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.FastCharging,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.Charged,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.SetupIncomplete,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.FastSmartChargingActivated,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.FastChargingStopped,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.LostConnection,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.Unknown,
            percentageCharged = 0,
        )
        BatteryPercentage(
            type = VehicleChargingType.Unknown,
            percentageCharged = 80,
        )
    }
}
