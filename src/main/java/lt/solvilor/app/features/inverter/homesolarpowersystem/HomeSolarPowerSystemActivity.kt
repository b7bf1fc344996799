/*
 * Hosts the home solar power system screens: it reads a uoid from the launching intent, builds one
 * view model for it, and passes both to a Compose navigator. The content sits in a Scaffold whose
 * top and bottom bars are only coloured strips sized to the status bar and navigation bar insets.
 * The top strip fades between two colours depending on whether the shared top bar state reports
 * scrolled content. The navigator's callbacks close the activity and report a deleted inverter
 * back through a result extra.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.common.topbar.LocalTopBarState
import lt.solvilor.app.ui.common.topbar.TopBarState

class HomeSolarPowerSystemActivity : BaseActivityFragment() {

    companion object {
        const val EXTRA_UOID = "extra_uoid"
        const val EXTRA_INVERTER_DELETED = "extra_inverter_deleted"

        /**
         * This uses plain startActivity, so a caller started this way does not receive the
         * deleted-inverter result that is set later.
         */
        fun start(context: Context, uoid: Int) {
            context.startActivity(
                Intent(context, HomeSolarPowerSystemActivity::class.java)
                    .apply { putExtra(EXTRA_UOID, uoid) }
            )
        }
    }

    /**
     * This is assigned in onCreate before setContent, so the composables can always read it; a new
     * instance is built on every onCreate.
     */
    private lateinit var viewModel: HomeSolarPowerSystemViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBaseAppearance()

        // When the extra is missing, this yields 0, which is passed to the view model unchanged.
        val uoid = intent.getIntExtra(EXTRA_UOID, 0)
        viewModel = HomeSolarPowerSystemViewModel(uoid)

        setContent {
            val navController: NavHostController = rememberNavController()
            // remember keeps one TopBarState across recompositions, and it is provided below so
            // descendant screens can set isScrolled and the two colours.
            val topBarState = remember { TopBarState() }

            CompositionLocalProvider(LocalTopBarState provides topBarState) {
                // This animates whenever isScrolled flips, for example from colorAtTop to
                // colorScrolled once content scrolls.
                val topBarColorChange = animateColorAsState(
                    targetValue = if (topBarState.isScrolled) topBarState.colorScrolled else topBarState.colorAtTop,
                    label = "HomeSolarPowerSystemTopBarColor"
                )

                Scaffold(
                    topBar = {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .windowInsetsTopHeight(WindowInsets.statusBars)
                                .background(topBarColorChange.value)
                        )
                    },
                    bottomBar = {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                                .background(AppColor.Neutrals.coolGrey2)
                        )
                    }
                ) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                            .background(AppColor.bgGrey),
                    ) {
                        // onInverterDeleted sets RESULT_OK with EXTRA_INVERTER_DELETED true before
                        // finish, so the result is attached when the activity closes; onBack
                        // finishes without setting a result.
                        HomeSolarPowerSystemNavigator(
                            navController = navController,
                            viewModel = viewModel,
                            onInverterDeleted = {
                                setResult(
                                    RESULT_OK,
                                    Intent().putExtra(EXTRA_INVERTER_DELETED, true)
                                )
                                finish()
                            },
                            onBack = { finish() },
                        )
                    }
                }
            }
        }
    }
}
