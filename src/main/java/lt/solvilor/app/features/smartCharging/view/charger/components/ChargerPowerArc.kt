/*
 * Draws a 240-degree gauge of current charging power against a maximum, with the value in kW at
 * its centre and the minimum and maximum labels in the gap under the arc. The ratio current/max,
 * clamped to 0..1, decides how much of the arc is drawn blue, and the rest is drawn grey. Either
 * value may be null: a null maximum leaves the arc empty and shows "-,-" for both limits, and a
 * null current power shows "-,-" in the centre.
 */
package lt.solvilor.app.features.smartCharging.view.charger.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.util.Locale

import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

@Composable
fun ChargerPowerArc(
    currentPower: Double?,
    maxPower: Double?,
    modifier: Modifier = Modifier
) {
    // Compose measures arc angles clockwise from three o'clock, so 150 degrees is lower left; a
    // 240-degree sweep ends at 390, which is 30 degrees (lower right), leaving a 120-degree
    // opening at the bottom for the label row.
    val start = 150f
    // Gap in degrees between the end of the blue arc and the start of the grey arc; with zero or
    // null power no blue is drawn, so grey starts right at the start angle.
    val offsetDegree = if ((currentPower ?: 0.0) > 0) 10f else 0f

    // curPower als Prozent der Maximalen Leistung
    val maxProgress = 1f
    // For example, 3.0 of 10.0 gives 0.3; a null current with a known maximum gives 0, and power
    // above the maximum is clamped to a full arc.
    val progress = if (maxPower != null) ((currentPower?.toFloat() ?: 0f) / maxPower.toFloat()).coerceIn(0f, maxProgress) else 0f
    val strokeWidth = 8.dp

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .size(150.dp),
            contentAlignment = Alignment.Center
        ) {

            Canvas(Modifier.fillMaxSize()) {
                val strokePx = strokeWidth.toPx()
                // With progress 0.3 the blue sweep is 72 degrees and 168 degrees remain; with the
                // 10-degree gap the grey arc starts at 232 and sweeps 158.
                val sweep = 240f * progress
                val remaining = 240f - sweep

                // Graue Linie
                val greySweep = remaining - offsetDegree
                // At full progress with positive power the grey sweep is -10, so this check skips
                // the grey arc entirely.
                if (greySweep > 0f) drawArc(
                    color = AppColor.Opacity.coolGrey16,
                    startAngle = start + sweep + offsetDegree,
                    sweepAngle = greySweep,
                    useCenter = false,
                    style = Stroke(width = strokePx, cap = StrokeCap.Round)
                )

                // Blaue Linie
                drawArc(
                    color = AppColor.blueDimmed,
                    startAngle = start,
                    sweepAngle = sweep,
                    useCenter = false,
                    style = Stroke(width = strokePx, cap = StrokeCap.Round)
                )

            }

            // Inhalt im Zentrum
            Column(
                modifier = Modifier.offset(y=(-8).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // One decimal in the Lithuanian locale uses a comma separator, so 3.0 becomes
                // "3,0", which matches the "-,-" placeholder.
                val currentPowerText = if (currentPower != null)
                    "%.1f".format(Locale.forLanguageTag("lt"), currentPower)
                else
                    "-,-"

                AppText(
                    currentPowerText,
                    style = AppFont.displayXLarge
                )
                AppText(
                    "kW",
                    style = AppFont.bodyLarge
                )
            }

            val maxPowerText = if (maxPower != null)
                "%.1f".format(Locale.forLanguageTag("lt"), maxPower)
            else
                "-,-"
            // The minimum is shown as 0 only when a maximum exists, so both ends of the scale
            // appear or hide together.
            val minPowerText = if (maxPower != null)
                "0"
            else
                "-,-"
            // Placed at the bottom of the 150dp box, this row sits inside the arc's open gap; the
            // weights give the centre caption half of the width and each limit a quarter.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 7.dp)
                    .align(Alignment.BottomCenter)
                    .offset(y=(2).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Minimum Power
                AppText(
                    minPowerText,
                    modifier = Modifier.weight(.5f),
                    style = AppFont.units,
                    textAlign = TextAlign.Start
                )
                AppText(
                    "Įkrovimo galia",
                    modifier = Modifier.weight(1f),
                    style = AppFont.bodySmall,
                    textAlign = TextAlign.Center
                )
                // Maximum Power
                AppText(
                    maxPowerText,
                    modifier = Modifier.weight(.5f),
                    style = AppFont.units,
                    textAlign = TextAlign.End
                )
            }
        }
    }

}

@Preview
@Composable
fun ChargerPowerArcPreview() {
    Column (
        horizontalAlignment = Alignment.Start
    ) {
        // Shows a partly filled gauge next to the all-null state.
        ChargerPowerArc(currentPower = 3.0, maxPower = 10.0)
        ChargerPowerArc(currentPower = null, maxPower = null)
    }
}
