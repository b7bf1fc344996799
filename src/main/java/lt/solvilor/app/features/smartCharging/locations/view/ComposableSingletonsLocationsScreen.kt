package lt.solvilor.app.features.smartCharging.locations.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * One shared instance, built with the object, serves every use.
 */
object `ComposableSingletons$LocationsScreenKt` {
    // Empty actions slot of the top navigation bar
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-1115213075`: @Composable RowScope.() -> Unit = {}
}
