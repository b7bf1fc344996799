/*
 * Describes one arc segment: its tooltip style, fractional share, title string resource and
 * optional display text.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import androidx.annotation.StringRes
import lt.solvilor.app.design.components.AppTooltipStyle

data class VehicleArcSegment(
    val style: AppTooltipStyle,
    val percent: Double,
    @StringRes val titleRes: Int,
    val value: String? = null,
)
