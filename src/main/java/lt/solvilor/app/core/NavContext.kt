package lt.solvilor.app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import lt.solvilor.app.data.AgreementData

/**
 * Where a navigation request comes from: an activity, a fragment or a Compose screen.
 */
abstract class NavContext {
    abstract val context: Context
    abstract val activity: Activity?

    class FromActivity(override val activity: Activity) : NavContext() {
        override val context: Context get() = activity
    }

    class FromFragment(val fragment: Fragment, val navController: NavController? = null) : NavContext() {
        override val context: Context get() = fragment.requireContext()
        override val activity: Activity? get() = fragment.activity
    }

    class FromCompose(
        override val context: Context,
        val navController: NavHostController? = null,
        val agreementLauncher: ActivityResultLauncher<AgreementData>? = null
    ) : NavContext() {
        // The Compose context is the hosting activity, possibly wrapped; the application context
        // has none.
        override val activity: Activity?
            get() {
                var ctx: Context? = context
                while (ctx is ContextWrapper) {
                    if (ctx is Activity) return ctx
                    ctx = ctx.baseContext
                }
                return null
            }
    }
}

/**
 * What a navigation request carries besides its route.
 */
data class NavParams(
    val link: String? = null,
    val isWebAccessible: Boolean = false,
    val prefs: lt.solvilor.app.Utillies.Prefs? = null,
    val toPrices: Boolean? = null
)
