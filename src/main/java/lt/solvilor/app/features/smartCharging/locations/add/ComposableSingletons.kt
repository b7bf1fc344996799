/*
 * Holds one shared empty composable lambda with a RowScope receiver, reusable wherever empty row
 * content is needed.
 */
@file:Suppress("ktlint:standard:function-naming")

package lt.solvilor.app.features.smartCharging.locations.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LocationsAddScreenKt` {
    internal val `lambda$930089602`: @Composable (RowScope.() -> Unit) = {}
}
