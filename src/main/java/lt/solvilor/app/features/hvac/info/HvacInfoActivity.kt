/*
 * Hosts the HVAC info screen in a Compose UI built on Android insets. onCreate runs dependency
 * injection and base appearance setup, builds a HvacInfoViewModel from the id passed in the
 * launching intent, then sets content. The content provides a shared TopBarState down the tree,
 * frames it with coloured boxes under the status and navigation bars, and hands HvacInfoScreen two
 * callbacks. Those callbacks turn screen effects into a Custom Tab or an alert dialog, and back
 * presses into the activity's dispatcher. Callers should build the launch intent with newIntent,
 * since the extra key is private.
 */
package lt.solvilor.app.features.hvac.info

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.browser.customtabs.CustomTabsIntent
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseActivity
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.common.topbar.TopBarState
import lt.solvilor.app.ui.common.topbar.LocalTopBarState

class HvacInfoActivity : BaseActivityFragment() {

    private lateinit var viewModel: HvacInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is typed as BaseActivity here, so the injection target chosen is the one
        // declared for that type.
        App.component.inject(this as BaseActivity)
        setupBaseAppearance()

        // A missing extra becomes an empty id rather than null. The view model is built directly
        // on every onCreate, so a recreated activity gets a fresh instance.
        viewModel = HvacInfoViewModel(intent.getStringExtra(EXTRA_HVAC_ID) ?: "", this)

        setContent {
            // The state is remembered so it survives recomposition, and it is provided as a
            // composition local so descendants can flip isScrolled; the status bar box then
            // animates between colorAtTop and colorScrolled.
            val topBarState = remember { TopBarState() }
            CompositionLocalProvider(LocalTopBarState provides topBarState) {
                val topBarColor by animateColorAsState(
                    if (topBarState.isScrolled) topBarState.colorScrolled else topBarState.colorAtTop,
                    label = "HvacListTopBarColor"
                )

                // The top and bottom bars are empty boxes sized to the system bar insets, painting
                // behind them, and innerPadding keeps the content clear of both.
                Scaffold(
                    topBar = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .windowInsetsTopHeight(WindowInsets.statusBars)
                                .background(topBarColor)
                        )
                    },
                    bottomBar = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .windowInsetsBottomHeight(WindowInsets.navigationBars)
                                .background(AppColor.Neutrals.coolGrey2)
                        )
                    },
                    content = { innerPadding ->
                        Box(
                            modifier = Modifier
                                .padding(innerPadding)
                                .fillMaxSize()
                                .background(AppColor.bgGrey),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Keying remember on the activity keeps the same lambda instance
                            // across recompositions. Routing through the dispatcher lets any
                            // registered back callbacks run before the default handling.
                            val onBackPressed = remember(this@HvacInfoActivity) {
                                {
                                    onBackPressedDispatcher.onBackPressed()
                                }
                            }

                            // OpenLink hands the URL to a Custom Tab as parsed, without checks,
                            // while ShowError shows the effect's message under localized title and
                            // button strings.
                            val onEffect: (HvacInfoEffect) -> Unit = remember(this@HvacInfoActivity) {
                                { effect: HvacInfoEffect ->
                                    when (effect) {
                                        is HvacInfoEffect.OpenLink ->
                                            CustomTabsIntent.Builder().build()
                                                .launchUrl(this@HvacInfoActivity, Uri.parse(effect.url))

                                        is HvacInfoEffect.ShowError ->
                                            Utilities.showAlertDialog(
                                                this@HvacInfoActivity,
                                                getString(R.string.general_attention),
                                                effect.message,
                                                getString(R.string.action_got_it)
                                            )
                                    }
                                }
                            }

                            HvacInfoScreen(viewModel, onBackPressed, onEffect)
                        }
                    }
                )
            }
        }
    }

    companion object {
        private const val EXTRA_HVAC_ID = "extra_hvac_id"

        /**
         * For example, newIntent(ctx, "42") yields an intent whose extra is read back as the view
         * model's id in onCreate.
         */
        fun newIntent(context: Context, hvacId: String): Intent {
            return Intent(context, HvacInfoActivity::class.java).also {
                it.putExtra(EXTRA_HVAC_ID, hvacId)
            }
        }
    }
}
