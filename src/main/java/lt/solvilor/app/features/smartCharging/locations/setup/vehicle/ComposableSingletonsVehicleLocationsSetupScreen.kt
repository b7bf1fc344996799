/*
 * Holds one shared composable lambda for a row slot whose body draws nothing, so callers reuse the
 * same instance instead of building a new one on each recomposition. When it runs, it records
 * source information, wraps an empty block in trace events only while tracing is on, and otherwise
 * skips its whole group.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.vehicle

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$VehicleLocationsSetupScreenKt` {
    // Empty row content passed to AppNewTopNavigation
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-923251266`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -923251266,
        false,
        { _: RowScope, composer: Composer, changed: Int ->
            sourceInformation(composer, "C:VehicleLocationsSetupScreen.kt#oi0ov2")
            // Runs the body unless the masked bits equal exactly 16. For example, changed=16 lets
            // the composer skip, while changed=17 gives 17, which is not 16, so the body executes.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    // Uses the same key as the lambda instance so this trace event matches the
                    // lambda that opened it.
                    traceEventStart(
                        -923251266,
                        changed,
                        -1,
                        "lt.solvilor.app.features.smartCharging.locations.setup.vehicle.ComposableSingletons\$VehicleLocationsSetupScreenKt.lambda\$-923251266.<anonymous> (VehicleLocationsSetupScreen.kt:112)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipped path: the composer jumps past this group without running the body.
                composer.skipToGroupEnd()
            }
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
