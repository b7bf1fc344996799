/*
 * Hosts the HVAC screen for one unit. It reads an id and a title from the launching intent, builds
 * a view model for that id and draws a Compose scaffold whose status-bar strip animates between
 * two top bar colors. A coroutine tied to the lifecycle collects the view model's one-off effects.
 * Each effect either finishes with a deleted result, opens the info screen or shows an alert.
 * Injection and base appearance setup run before any content is set.
 */
package lt.solvilor.app.features.hvac.view

import android.app.Activity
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseActivity
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.features.hvac.info.HvacInfoActivity
import lt.solvilor.app.ui.common.topbar.LocalTopBarState
import lt.solvilor.app.ui.common.topbar.TopBarState
import lt.fenrenor.extension.localize

class HvacActivity : BaseActivityFragment() {

    companion object {

        const val EXTRA_ID = "extra_id"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_HVAC_DELETED = "extra_hvac_deleted"

        /**
         * Launch through this factory so that both extras read in onCreate are present.
         */
        fun newIntent(context: Context, id: String, title: String): Intent {
            val intent = Intent(context, HvacActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }
    }

    private lateinit var viewModel: HvacViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The upcast only picks the inject overload that accepts a BaseActivity.
        App.component.inject(this as BaseActivity)
        setupBaseAppearance()

        // Missing extras fall back to empty strings, so the view model and the screen still start
        // instead of failing on null.
        val id = intent.getStringExtra(EXTRA_ID) ?: ""
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""

        // The view model is built directly and held by this instance, so a new one is made on
        // every onCreate, for example after rotation.
        viewModel = HvacViewModel(id)

        setContent {
            // remember keeps one TopBarState across recompositions, and the provider exposes it to
            // the nested composables.
            val topBarState = remember { TopBarState() }
            CompositionLocalProvider(LocalTopBarState provides topBarState) {
                // When isScrolled turns true, the target becomes colorScrolled, and
                // animateColorAsState fades to it instead of jumping.
                val targetColor = if (topBarState.isScrolled) topBarState.colorScrolled else topBarState.colorAtTop
                val topBarColor by animateColorAsState(targetValue = targetColor, label = "HvacListTopBarColor")
        // The top bar is only a status-bar-high strip painted with the animated color, and the
        // bottom bar is empty.
        Scaffold(topBar = {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .windowInsetsTopHeight(WindowInsets.statusBars)
                        .background(topBarColor),
            )
        }, bottomBar = {}) { paddingValues ->
            Box(
                modifier =
                    Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .background(AppColor.bgGrey),
                contentAlignment = Alignment.TopStart,
            ) {
                // Back goes through the dispatcher, so registered callbacks run just as they do
                // for system back.
                HvacScreen(
                    viewModel = viewModel,
                    title = title,
                    onBack = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
            }
        }

        // lifecycleScope cancels this collection when the activity is destroyed, and a new
        // collection starts on each onCreate.
        lifecycleScope.launch {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is HvacEffect.Navigate.BackOnHvacDeleted -> {
                        // The result is set before finish so the caller receives RESULT_OK with
                        // EXTRA_HVAC_DELETED true.
                        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_HVAC_DELETED, true))
                        finish()
                    }
                    is HvacEffect.Navigate.HvacInfo -> onHvacInfoRequested(effect.hvacId)
                    is HvacEffect.ShowError -> {
                        // A null titleKey falls back to the generic attention string, while the
                        // message key is always localized.
                        val title = effect.titleKey?.localize(this@HvacActivity) ?: getString(R.string.general_attention)
                        val message = effect.messageKey.localize(this@HvacActivity)
                        val buttonTitle = getString(R.string.action_got_it)
                        Utilities.showAlertDialog(this@HvacActivity, title, message, buttonTitle)
                    }
                }
            }
        }
    }

    /**
     * Starts the info screen for the given id as a separate activity and expects no result back.
     */
    fun onHvacInfoRequested(hvacId: String) {
        val intent = HvacInfoActivity.newIntent(this, hvacId)
        startActivity(intent)
    }

    private fun onFAQTapped() {
    }
}
