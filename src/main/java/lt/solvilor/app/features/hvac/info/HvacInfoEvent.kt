/*
 * Inputs the HVAC info screen sends to its view model: appearance, refresh and widget taps.
 */
package lt.solvilor.app.features.hvac.info

import lt.solvilor.app.core.NavContext
import lt.solvilor.app.feature.menu.menu.components.Link

sealed class HvacInfoEvent {
    object Appeared : HvacInfoEvent()
    object RefreshRequested : HvacInfoEvent()
    data class WidgetTapped(val link: Link, val navCtx: NavContext) : HvacInfoEvent()
}
