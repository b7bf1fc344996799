/*
 * Hosts the menu screen as a Compose view inside a fragment and turns each menu navigation action
 * into a screen launch, an external link or a widget action. Activity-result launchers created in
 * the composition chain flows together: adding an inverter leads to the home solar list, and a
 * list that reports a deletion raises a confirmation sheet held in local Compose state. Intents
 * are built from the current user object in Prefs, so mPrefs must be injected in onCreate before
 * any menu action runs. A link equal to the view model's special URL tries a named activity first,
 * then falls back to a view intent and finally to a toast.
 */
package lt.solvilor.app.feature.menu.menu

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.core.BaseComposeFragment
import lt.solvilor.app.core.NavParams
import lt.solvilor.app.core.WidgetActionTypeNavigator
import lt.solvilor.app.core.navCtx
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.ModalLocation
import lt.solvilor.app.design.components.AppActionBottomSheet
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.AppImage
import lt.solvilor.app.design.style.painter
import lt.solvilor.app.features.adddeviceviaenodeintro.AddDeviceViaEnodeIntroActivity
import lt.solvilor.app.features.hvac.list.HvacListActivity
import lt.solvilor.app.features.inverter.homesolarpowersystem.HomeSolarPowerSystemActivity
import lt.solvilor.app.features.smartCharging.SmartChargingActivity
import lt.solvilor.app.service.CheckForModals
import lt.solvilor.app.ui.MainActivity

class MenuFragment : BaseComposeFragment() {

/**
 * Field-injected in onCreate through App.component; reading it before then throws, as with any
 * lateinit.
 */
@Inject
lateinit var mPrefs: Prefs

/**
 * Assigned in onViewCreated and scoped to this fragment by ViewModelProvider(this), so the same
 * instance outlives configuration changes; onResume and the composition read it only after that
 * assignment.
 */
private lateinit var viewModel: MenuViewModel

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs before the view exists, so mPrefs is ready for onCreateView and for every
    // intent builder below.
    App.component.inject(this)
}

override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
): View {
    return ComposeView(requireContext()).apply {
        // Ties disposal to the view's lifecycle owner, so the launchers and the modal flag are
        // dropped with the view, not with the fragment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Navigation context built from this fragment and its NavController, handed to
            // WidgetActionTypeNavigator for widget actions.
            val ctx = this@MenuFragment.navCtx(findNavController())
            // Remembered only within this composition, so it resets when the view is recreated;
            // the list launchers set it and every action of the sheet clears it.
            var showInverterRemovedModal by remember { mutableStateOf(false) }

            val openHomeInverterList = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing result intent and a missing extra both count as not deleted.
                    val deleted =
                        result.data?.getBooleanExtra(
                            "extra_inverter_deleted",
                            false
                        ) ?: false
                    if (deleted) showInverterRemovedModal = true
                }
            }
            // Only a successful result with extra_device_added true chains into the home solar
            // list, and it goes through openHomeInverterList so a later deletion there still
            // raises the sheet.
            val addInverterLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { res ->
                if (res.resultCode == Activity.RESULT_OK &&
                    res.data?.getBooleanExtra(
                        "extra_device_added",
                        false
                    ) == true
                ) {
                    openHomeInverterList.launch(buildHomeSolarIntent(context))
                }
            }
            val addHvac = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { res ->
                if (res.resultCode == Activity.RESULT_OK &&
                    res.data?.getBooleanExtra(
                        "extra_device_added", false
                    ) == true
                ) {
                    openHomeInverterList.launch(buildHomeSolarIntent(context))
                }
            }
            // Reads the same extra_inverter_deleted key as the solar list, so a deletion reported
            // from the HVAC list shows the same inverter-removed sheet.
            val hvacList = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val deleted =
                        result.data?.getBooleanExtra(
                            "extra_inverter_deleted", false) ?: false
                    if (deleted) showInverterRemovedModal = true
                }
            }
            val addVehicleLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    SmartChargingActivity.start(
                        context = requireContext(),
                        newVendorIntegrated = EnodeVendorType.VEHICLE
                    )
                }
            }

            Box(
                Modifier
                    .fillMaxSize()
                    .background(AppColor.Neutrals.coolGrey2)
            ) {
                // MenuScreen reads viewModel during composition, which happens once the view is
                // attached, after onViewCreated has assigned it.
                MenuScreen(
                    viewModel = viewModel,
                    onScroll = { y -> (requireActivity() as? MainActivity)?.onScroll(y) },
                    onNavigateAction = { act ->
                        when (act) {
                            is MenuNavigateAction.WidgetAction -> {
                                WidgetActionTypeNavigator.go(act.action, ctx, NavParams(prefs = mPrefs))
                            }

                            is MenuNavigateAction.Link -> handleLinkClick(act.url)

                            MenuNavigateAction.HomeSolarPowerSystem -> {
                                openHomeInverterList.launch(
                                    buildHomeSolarIntent(
                                        context
                                    )
                                )
                            }

                            MenuNavigateAction.AddInverter -> {
                                addInverterLauncher.launch(buildAddInverterIntent(context))
                            }

                            MenuNavigateAction.AddHvac -> {
                                addHvac.launch(buildAddHvacIntent(context))
                            }

                            MenuNavigateAction.HvacList -> {
                                // The builder returns null when no user object is loaded, and then
                                // the tap does nothing.
                                val intent = buildHomeHvacIntent(context)
                                intent?.let {
                                    hvacList.launch(intent)
                                }
                            }

                            MenuNavigateAction.SmartCharging -> {
                                SmartChargingActivity.start(requireContext())
                            }
                        }
                    }
                )
                // Declared after MenuScreen inside the Box, so any modal it shows draws above the
                // menu, pinned to the bottom centre.
                CheckForModals(mPrefs, ModalLocation.MORE, Modifier.align(Alignment.BottomCenter))

                // The primary button clears the flag before reopening the solar list, so coming
                // back with another deletion raises the sheet again.
                if (showInverterRemovedModal) {
                    AppActionBottomSheet(
                        title = stringResource(R.string.inverter_removed_modal_title),
                        message = stringResource(R.string.inverter_removed_modal_message),
                        image = painter(AppImage.imgSuccessGreen),
                        primaryButtonTitle = stringResource(R.string.inverter_removed_modal_add_new_inverter_button_title),
                        primaryButtonIcon = AppIcons.arrowRight,
                        secondaryButtonTitle = stringResource(R.string.inverter_removed_modal_back_button_title),
                        onPrimaryClick = {
                            showInverterRemovedModal = false
                            openHomeInverterList.launch(buildHomeSolarIntent(context))
                        },
                        onDismissRequest = {
                            showInverterRemovedModal = false
                        },
                        onSecondaryClick = {
                            showInverterRemovedModal = false
                        }
                    )
                }
            }
        }
    }
}

override fun onResume() {
    super.onResume()
    // Runs on every return to the fragment, including after each launched activity finishes, so
    // the menu's user data is reloaded after devices are added or removed.
    viewModel.reloadUserData()
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel = ViewModelProvider(this).get(MenuViewModel::class.java)
    // update runs once per view creation, while reloadUserData runs on each resume.
    viewModel.update()
}

// The Solvilor ON link is opened in the charging app when it is installed.
private fun handleLinkClick(url: String) {
    // Only an exact string match with solvilorOnUrl goes to the charging app; every other link
    // opens as a plain view intent.
    if (url == viewModel.solvilorOnUrl) {
        launchFortumChargeitonExplicitly(url)
        return
    }
    openFallback(url)
}

private fun buildHomeSolarIntent(context: Context): Intent {
    // With no user object loaded the activity still opens, with extra_uoid set to 0.
    val uoid = mPrefs.currentUserObject.value?.uoid ?: 0
    return Intent(context, HomeSolarPowerSystemActivity::class.java).apply {
        putExtra("extra_uoid", uoid)
    }
}

private fun buildAddInverterIntent(context: Context): Intent {
    // Unlike the solar intent, a missing user object passes a null uoid to createIntent instead of
    // 0.
    val uoid = mPrefs.currentUserObject.value?.uoid
    return AddDeviceViaEnodeIntroActivity.createIntent(
        context = context,
        uoid = uoid,
        deviceType = EnodeVendorType.INVERTER
    )
}

private fun buildAddHvacIntent(context: Context): Intent {
    // Here uoid goes in as a String, for example 42 becomes "42", and both values become empty
    // strings when no user object is loaded.
    val uoid = mPrefs.currentUserObject.value?.uoid?.toString() ?: ""
    val address = mPrefs.currentUserObject.value?.formatNameTitle(context) ?: ""

    return Intent(context, AddDeviceViaEnodeIntroActivity::class.java).apply {
        putExtra("extra_uoid", uoid)
        putExtra("extra_device_address", address)
        putExtra("extra_device_type", "HVAC")
    }
}

private fun buildHomeHvacIntent(context: Context): Intent? {
    // Returns null instead of defaulting, which is how the HvacList action is skipped when there
    // is no user object.
    val userObject = mPrefs.currentUserObject.value ?: return null
    val uoid = userObject.uoid
    val address = userObject.formatNameTitle(context)
    return HvacListActivity.getIntent(context, uoid, address)
}

private fun buildIntegrateVehicle(context: Context): Intent {
    return AddDeviceViaEnodeIntroActivity.createIntent(
        context = context,
        deviceType = EnodeVendorType.VEHICLE
    )
}

// Starts the charging app directly; falls back to opening the link otherwise.
private fun launchFortumChargeitonExplicitly(url: String) {
    val pkg = "com.fortum.chargeiton"
    val cls = "com.fortum.chargeiton.MainActivity"

    // The activity is addressed by package and class name, so only that installed app can receive
    // this intent.
    val explicit = Intent().apply {
        setClassName(pkg, cls)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // resolveActivity returns null when the named activity cannot be found through the package
    // manager; in that case the link opens as a view intent instead.
    val resolves =
        explicit.resolveActivity(requireContext().packageManager) != null
    if (resolves) {
        try {
            startActivity(explicit)
            return
        } catch (e: ActivityNotFoundException) {
            openFallback(url)
            return
        }
    }
    openFallback(url)
}

private fun openFallback(url: String) {
    // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        // Uri.parse does not check the URL, so a scheme nothing handles surfaces here as
        // ActivityNotFoundException, which turns into a long toast instead of a crash.
        requireContext().startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            requireContext(),
            "No suitable app found to open the link.",
            Toast.LENGTH_LONG
        ).show()
    }
}
}
