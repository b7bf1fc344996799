package lt.solvilor.app.features.hvac.view

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 270° gauge arc: starts at 135° (bottom-left) and sweeps 270° clockwise to 45° (bottom-right).
private const val ARC_START_DEG = 135f
/**
 * 135 + 270 = 405°, which wraps to 45°, leaving a 90° gap at the bottom.
 */
private const val ARC_SWEEP_DEG = 270f

/** Width of the arc track in dp. */
private val ARC_LINE_WIDTH: Dp = 8.dp

/** Diameter of the knob circle in dp. */
private val ARC_KNOB_DIAMETER: Dp = 24.dp
