/*
 * Shows one site's HVAC device list in a Compose screen, with the site's uoid and display name
 * read from the extras that the companion's getIntent writes. onCreate builds the view model from
 * those extras and renders HvacListScreen inside a Scaffold. The screen's navigation actions
 * become activity launches. The results of those launches come back through the two launchers and
 * are turned into view model events. The viewModel field must be assigned in onCreate before any
 * launcher callback or menu handler reads it.
 */
package lt.solvilor.app.features.hvac.list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.update
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.features.adddeviceviaenodeintro.AddDeviceViaEnodeIntroActivity
import lt.solvilor.app.features.hvac.view.HvacActivity
import lt.solvilor.app.ui.common.topbar.LocalTopBarState
import lt.solvilor.app.ui.common.topbar.TopBarState

class HvacListActivity : BaseActivityFragment() {

    /**
     * Assigned in onCreate, and read by both result callbacks and by the menu handler.
     */
    private lateinit var viewModel: HvacListViewModel

    /**
     * Only RESULT_OK together with a true "extra_hvac_deleted" extra triggers the modal; a null
     * result intent makes the comparison null, not true, so nothing happens.
     */
    private val hvacDetailLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK &&
            result.data?.getBooleanExtra("extra_hvac_deleted", false) == true
        ) {
            // Tells the view model that the deletion-success modal is to be shown.
            viewModel.onEvent(HvacListEvent.DeletionSuccessModalShown)
        }
    }

    private val integrateVendorLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Sets isLoading directly on the view model's _state before sending the event, so the
            // screen shows loading at once; any other result code reloads with Load instead.
            viewModel._state.update { it.copy(isLoading = true) }
            viewModel.onEvent(HvacListEvent.LoadDevicesSelection)
        } else {
            viewModel.onEvent(HvacListEvent.Load)
        }
    }

    /**
     * Lets code holding this activity start the vendor flow while keeping the same result
     * handling.
     */
    fun getIntegrateVendorLauncher() = integrateVendorLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything below uses injected members.
        App.component.inject(this)
        setupBaseAppearance()

        // A missing uoid falls back to 0 and a missing name to an empty string; a new view model
        // is built on every onCreate call.
        val uoid = intent.getIntExtra(EXTRA_UOID, 0)
        val addressOrName = intent.getStringExtra(EXTRA_ADDRESS_OR_NAME) ?: ""

        viewModel = HvacListViewModel(uoid, addressOrName)
        // The extra is present only when getIntent was called with openAddVendor true, so it is
        // otherwise false.
        viewModel.integrateVendorOnStart = intent.getBooleanExtra(OPEN_INTEGRATE_VENDOR, false)

        setContent {
            // remember keeps one TopBarState across recompositions; providing it lets the screen
            // set isScrolled, which drives the animated bar colour.
            val topBarState = remember { TopBarState() }
            CompositionLocalProvider(LocalTopBarState provides topBarState) {
                val topBarColor by animateColorAsState(
                    targetValue = if (topBarState.isScrolled) topBarState.colorScrolled else topBarState.colorAtTop,
                    label = "HvacListTopBarColor"
                )
                // Both bars are empty boxes sized to the status and navigation bar insets, so
                // innerPadding places the list between them and each inset strip is painted with
                // its colour.
                Scaffold(
                    topBar = { Box(Modifier.fillMaxWidth().windowInsetsTopHeight(WindowInsets.statusBars).background(topBarColor)) },
                    bottomBar = { Box(Modifier.fillMaxWidth().windowInsetsBottomHeight(WindowInsets.navigationBars).background(AppColor.bgGrey)) },
                ) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                            .background(AppColor.bgGrey),
                    ) {
                        HvacListScreen(
                            viewModel = viewModel,
                            onNavigateAction = { action ->
                                when (action) {
                                    is HvacListNavigateAction.HvacScreen -> {
                                        // Launched for a result so that a deletion reported by the
                                        // detail screen reaches hvacDetailLauncher's callback.
                                        hvacDetailLauncher.launch(
                                            HvacActivity.newIntent(this@HvacListActivity, action.id, action.title)
                                        )
                                    }

                                    HvacListNavigateAction.Back -> finish()

                                    HvacListNavigateAction.IntegrateVendor -> {
                                        // Uses the view model's uoid with the HVAC vendor type;
                                        // the outcome is handled in integrateVendorLauncher's
                                        // callback.
                                        integrateVendorLauncher.launch(
                                            AddDeviceViaEnodeIntroActivity.createIntent(this@HvacListActivity, viewModel.uoid, EnodeVendorType.HVAC)
                                        )
                                    }
                                }
                            },
                            onShowError = { message ->
                                Utilities.showError(this@HvacListActivity, message, null)
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated menu visible.
        menuInflater.inflate(R.menu.hvac_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The add action does not navigate here; it sends AddHvacTapped to the view model and
            // reports the item as handled.
            R.id.action_add_hvac -> {
                viewModel.onEvent(HvacListEvent.AddHvacTapped)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    companion object {
        private const val EXTRA_UOID = "extra_uoid"
        private const val EXTRA_ADDRESS_OR_NAME = "extra_address_or_name"
        private const val OPEN_INTEGRATE_VENDOR = "open_integrate_vendor"
        fun getIntent(context: android.content.Context, uoid: Int, addressOrName: String, openAddVendor: Boolean = false): Intent {
            return Intent(context, HvacListActivity::class.java).also {
                it.putExtra(EXTRA_UOID, uoid)
                it.putExtra(EXTRA_ADDRESS_OR_NAME, addressOrName)
                // The flag is written only when true, because a missing extra already reads as
                // false.
                if (openAddVendor) it.putExtra(OPEN_INTEGRATE_VENDOR, true)
            }
        }

        /**
         * Starts the activity without expecting a result, unlike the launchers above.
         */
        fun start(context: android.content.Context, uoid: Int, addressOrName: String, openAddVendor: Boolean = false) {
            context.startActivity(getIntent(context, uoid, addressOrName, openAddVendor))
        }
    }
}
