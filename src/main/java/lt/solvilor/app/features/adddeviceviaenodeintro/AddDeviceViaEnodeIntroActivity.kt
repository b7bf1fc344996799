/*
 * Hosts the screen that introduces linking a device through LinkKit and reports the outcome to its
 * caller. onCreate reads an optional uoid and a vendor type from the starting intent, builds the
 * view model with them and the fixed redirect URI, and registers a launcher for the LinkKit
 * activity. The screen sends navigation actions back here: StartLinking opens LinkKit with the
 * token, and a RESULT_OK from LinkKit is passed to the view model as LinkingSucceeded. Both added
 * paths set RESULT_OK with EXTRA_DEVICE_ADDED before finishing.
 */
package lt.solvilor.app.features.adddeviceviaenodeintro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.enode.link.LinkKit
import java.io.Serializable
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.common.topbar.TopBarState
import lt.solvilor.app.ui.common.topbar.LocalTopBarState

class AddDeviceViaEnodeIntroActivity : BaseActivityFragment() {
    /**
     * Built directly in onCreate rather than through a provider, so each onCreate call makes a new
     * instance.
     */
    private lateinit var viewModel: AddDeviceViaEnodeIntroViewModel
    /**
     * Must be registered in onCreate, because the result API only accepts registration before the
     * activity is started.
     */
    private lateinit var linkResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBaseAppearance()

        // The uoid is read only when the key exists, so a missing key gives null rather than the 0
        // default.
        val uoid = if (intent.hasExtra(EXTRA_UOID)) {
            intent.getIntExtra(EXTRA_UOID, 0)
        } else null

        // Both a missing extra and an unknown name fall back to INVERTER. For example, "FOO" makes
        // valueOf throw, and the catch returns INVERTER.
        val deviceType = intent.getStringExtra(EXTRA_DEVICE_TYPE)?.let {
            try {
                EnodeVendorType.valueOf(it)
            } catch (e: Exception) {
                EnodeVendorType.INVERTER
            }
        } ?: EnodeVendorType.INVERTER

        viewModel = AddDeviceViaEnodeIntroViewModel(uoid, DEFAULT_REDIRECT_URI, deviceType)

        linkResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    viewModel.onEvent(AddDeviceViaEnodeIntroEvent.LinkingSucceeded)
                }
            }

        setContent {
            // The remember call keeps one TopBarState across recompositions, so its scroll flag
            // survives redraws.
            val topBarState = remember { TopBarState() }

                CompositionLocalProvider(LocalTopBarState provides topBarState) {
                    // The colour animates between colorAtTop and colorScrolled whenever the screen
                    // flips isScrolled.
                    val topBarColor by animateColorAsState(
                        targetValue = if (topBarState.isScrolled) topBarState.colorScrolled else topBarState.colorAtTop,
                        label = "AddDeviceViaEnodeIntroTopBarColor",
                    )

                    // The top bar is only a status-bar-high strip in the animated colour, and the
                    // content is inset by the scaffold padding below it.
                    Scaffold(
                        topBar = {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .windowInsetsTopHeight(WindowInsets.statusBars)
                                    .background(topBarColor)
                            )
                        },
                        bottomBar = {},
                    ) { padding ->
                        Box(
                            modifier = Modifier
                                .padding(padding)
                                .fillMaxSize()
                                .background(AppColor.bgGrey),
                            contentAlignment = Alignment.TopStart
                        ) {
                            AddDeviceViaEnodeIntroScreen(
                                viewModel = viewModel,
                                onNavigateAction = { action ->
                                    when (action) {
                                        is AddDeviceViaEnodeIntroNavigateAction.StartLinking -> {
                                            // LinkKit reads the token under the "LinkToken" key,
                                            // and its result comes back to linkResultLauncher
                                            // above.
                                            val intent = Intent(this@AddDeviceViaEnodeIntroActivity, LinkKit::class.java)
                                            intent.putExtra("LinkToken", action.linkToken)
                                            linkResultLauncher.launch(intent)
                                        }
                                        // This path returns only the added flag. onAdded below also
                                        // returns the device type and, when known, the uoid.
                                        AddDeviceViaEnodeIntroNavigateAction.OnAdded -> {
                                            setResult(RESULT_OK, Intent().putExtra(EXTRA_DEVICE_ADDED, true))
                                            finish()
                                        }
                                    }
                                },
                                onShowError = { message ->
                                    Utilities.showError(this@AddDeviceViaEnodeIntroActivity, message, null)
                                },
                                onAdded = {
                                    val intent = Intent().putExtra(EXTRA_DEVICE_ADDED, true)
                                        .putExtra(EXTRA_DEVICE_TYPE, deviceType.name)
                                    viewModel.uoid?.let { intent.putExtra(EXTRA_UOID, it) }
                                    setResult(RESULT_OK, intent)
                                    finish()
                                }
                            )
                        }
                    }
                }
        }
    }

    companion object {
        /**
         * This value is handed to the view model as its redirect URI.
         */
        const val DEFAULT_REDIRECT_URI = "energysmart://enode-callback"
        /**
         * These keys are used both for the extras read in onCreate and for the result intent sent
         * back on success.
         */
        const val EXTRA_UOID = "extra_uoid"
        const val EXTRA_DEVICE_TYPE = "extra_device_type"
        const val EXTRA_DEVICE_ADDED = "extra_device_added"

        fun createIntent(
            context: Context,
            uoid: Int? = null,
            deviceType: EnodeVendorType = EnodeVendorType.INVERTER,
        ): Intent {
            // Casting uoid to Serializable? picks the nullable putExtra overload, so a null uoid
            // can still be passed.
            return Intent(context, AddDeviceViaEnodeIntroActivity::class.java)
                .putExtra(EXTRA_UOID, uoid as Serializable?)
                .putExtra(EXTRA_DEVICE_TYPE, deviceType.name)
        }

        fun start(
            context: Context,
            uoid: Int? = null,
            deviceType: EnodeVendorType = EnodeVendorType.INVERTER,
        ) {
            // startActivity delivers no result to the caller. Callers that need EXTRA_DEVICE_ADDED
            // should launch createIntent through a result launcher instead.
            context.startActivity(createIntent(context, uoid, deviceType))
        }
    }
}
