/*
 * Hosts a fragment under a Compose top bar whose collapse follows the fragment's scrolling.
 * `start` puts the optional identifiers into the intent, and `onCreate` copies them, under the
 * same keys, into the arguments of a newly created fragment. The fragment reports scroll progress
 * through `onHeaderScrollFraction`, which writes a shared float state that the top bar's
 * composition reads. A layout listener sets the fragment container's top margin to the top bar's
 * height, so content starts just below the bar.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.design.components.AppNewTopNavigationChromeFromXmlScroll
import lt.solvilor.app.ui.common.topbar.LocalTopBarState
import lt.solvilor.app.ui.common.topbar.TopBarState

/**
 * Host activity for Home Power Plant System Usage.
 */
class HomePowerPlantSystemUsageActivity : BaseActivityFragment(), HomePowerPlantSystemUsageFragment.ScrollListener {

    /**
     * Written only by `onHeaderScrollFraction` and read by the top bar's composition. It starts at
     * 0f before any scroll is reported.
     */
    private val collapseFractionState = mutableFloatStateOf(0f)

    companion object {
        // These keys name both the intent extras and the entries in the fragment's arguments
        // bundle.
        private const val EXTRA_UOID = "extra_uoid"
        private const val EXTRA_INVERTER_ID = "extra_inverter_id"
        private const val EXTRA_OBJECT_NAME = "extra_object_name"

        // Only non-null values become extras. Any that are left out read back as null in
        // `onCreate`.
        fun start(context: Context, uoid: String? = null, inverterId: String? = null, addressOrName: String? = null) {
            val intent = Intent(context, HomePowerPlantSystemUsageActivity::class.java)
            uoid?.let { intent.putExtra(EXTRA_UOID, it) }
            inverterId?.let { intent.putExtra(EXTRA_INVERTER_ID, it) }
            addressOrName?.let { intent.putExtra(EXTRA_OBJECT_NAME, it) }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Light appearance asks for dark system bar icons, which stay readable against the white
        // bar drawn below.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true

        setContentView(R.layout.activity_home_power_plant_system_usage)

        val uoid = intent.getStringExtra(EXTRA_UOID)
        val inverterId = intent.getStringExtra(EXTRA_INVERTER_ID)
        val addressOrName = intent.getStringExtra(EXTRA_OBJECT_NAME)

        // On recreation the fragment manager restores the existing fragment. Replacing it again
        // here would throw away its restored state.
        if (savedInstanceState == null) {
            val fragment = HomePowerPlantSystemUsageFragment().apply {
                // Null values are still stored as keys that map to null.
                arguments = bundleOf(
                    EXTRA_UOID to uoid,
                    EXTRA_INVERTER_ID to inverterId,
                    EXTRA_OBJECT_NAME to addressOrName
                )
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment, HomePowerPlantSystemUsageFragment.TAG)
                .commit()
        }

        val topBarCompose = findViewById<ComposeView>(R.id.topBarCompose)
        val fragmentContainerView = findViewById<FrameLayout>(R.id.fragmentContainer)

        topBarCompose.setContent {
            val topBarState = remember { TopBarState() }
            // Reading the state inside `derivedStateOf` makes the top bar recompose whenever the
            // fragment reports a new fraction.
            val collapseFraction by remember { derivedStateOf { collapseFractionState.value } }
            CompositionLocalProvider(LocalTopBarState provides topBarState) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This white spacer is as tall as the status bar inset, so the navigation
                    // chrome below it starts beneath the status bar.
                    Box(
                        modifier = Modifier.fillMaxWidth().windowInsetsTopHeight(WindowInsets.statusBars).background(Color.White)
                    )

                    // Tapping back calls `finish()` to close the activity.
                    AppNewTopNavigationChromeFromXmlScroll(
                        title = getString(R.string.home_power_plant_system_usage_title),
                        collapseFraction = collapseFraction,
                        contentBackgroundColor = Color.White,
                        onBack = { finish() }
                    )

                }
            }
        }

        // Runs on every layout pass of the Compose view. Only an actual height change is acted on.
        topBarCompose.addOnLayoutChangeListener { _, left, top, right, bottom, _, oldTop, _, oldBottom  ->
            val composeHeight = bottom - top
            val oldHeight = oldBottom - oldTop

            // A zero height, as during the first measure, is ignored so the container is never
            // pulled up under the bar. For example, a height change from 0 to 180 px sets the
            // margin to 180.
            if (composeHeight != oldHeight && composeHeight > 0) {
                // Keep the fragment container placed directly below the top bar.
                val lp = fragmentContainerView.layoutParams as CoordinatorLayout.LayoutParams
                // The layout params are reassigned only when the margin really differs, which
                // avoids needless relayout requests.
                if (lp.topMargin != composeHeight) {
                    lp.topMargin = composeHeight
                    fragmentContainerView.layoutParams = lp
                }
            }
        }
    }

    override fun onHeaderScrollFraction(fraction: Float) {
        // Out-of-range values are clamped before they reach the top bar. For example, 1.3 becomes
        // 1f and -0.2 becomes 0f.
        collapseFractionState.floatValue = fraction.coerceIn(0f, 1f)
    }
}
