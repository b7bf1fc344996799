/*
 * Read-only display model for one HVAC list row, built by HvacRowUIMapper.map, with texts already
 * formatted and subtitleResId naming a string resource.
 */
package lt.solvilor.app.features.hvac.list

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import lt.solvilor.app.design.style.AppIcon

internal data class HvacRowUi(
    val id: String,
    val title: String,
    @param:StringRes val subtitleResId: Int,
    val valueText: String,
    val unitsText: String,
    val stateText: String,
    val isErrorState: Boolean,
    val icon: AppIcon? = null,
    val stateIcon: AppIcon,
    val iconBackgroundColor: Color
)
