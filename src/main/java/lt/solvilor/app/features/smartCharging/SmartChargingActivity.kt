/*
 * Hosts the smart charging screens by turning launch extras and a pending deep link into a
 * starting navigation route, then rendering a Compose scaffold with the navigator, modal checks
 * and bottom sheets driven by SmartChargingViewModel state. One-shot events from the model are
 * collected once per composition and turned into activity launches, dialogs or modals. Results
 * from the vendor-integration and relink launchers are fed back into the model as events. The deep
 * link is not carried in the Intent but in a companion field, so getIntent must run before
 * onCreate, which reads and then clears it. The device-selection sheet appears whenever
 * state.devicesToSelect is non-null, and each of its callbacks dispatches ClearDeviceSelection.
 */
package lt.solvilor.app.features.smartCharging

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import io.enode.link.LinkKit
import javax.inject.Inject
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseActivityFragment
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.ModalButtonAction
import lt.solvilor.app.data.ModalLocation
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.components.AppActionBottomSheet
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.features.adddeviceviaenodeintro.AddDeviceViaEnodeIntroActivity
import lt.solvilor.app.features.hvac.hvacsSelection.SelectHvacBottomSheet
import lt.solvilor.app.features.inverter.homesolarpowersystem.HomeSolarPowerSystemActivity
import lt.solvilor.app.service.CheckForModals
import lt.solvilor.app.service.ModalService
import lt.solvilor.app.ui.common.topbar.LocalTopBarState
import lt.solvilor.app.ui.common.topbar.TopBarState

class SmartChargingActivity : BaseActivityFragment() {

    companion object {
        private const val EXTRA_UOID = "extra_uoid"
        /**
         * Holds the EnodeVendorType name as a string; onCreate maps it back with firstOrNull, so a
         * name that matches no entry is ignored.
         */
        private const val NEW_VENDOR_INTEGRATED = "new_vendor_integrated"

        /**
         * Goes through getIntent, so calling start also has getIntent's side effect of storing the
         * deep link.
         */
        fun start(
            context: android.content.Context,
            uoid: Int? = null,
            newVendorIntegrated: EnodeVendorType? = null,
            deepLink: String? = null
        ) {
            context.startActivity(getIntent(context, uoid, newVendorIntegrated, deepLink))
        }

        /**
         * Shared by all instances. getIntent writes it only for a non-null link, so a null
         * argument keeps any earlier value; onCreate consumes it once and resets it to null.
         */
        var deeplink: String? = null

        fun getIntent(
            context: android.content.Context,
            uoid: Int? = null,
            newVendorIntegrated: EnodeVendorType? = null,
            deepLink: String? = null
        ): android.content.Intent {
            val intent = android.content.Intent(context, SmartChargingActivity::class.java)
            if (uoid != null) {
                intent.putExtra(EXTRA_UOID, uoid)
            }
            // The link is kept out of the Intent and stored on the companion instead, where
            // onCreate picks it up.
            if (deepLink != null) deeplink = deepLink
            if (newVendorIntegrated != null) {
                intent.putExtra(NEW_VENDOR_INTEGRATED, newVendorIntegrated.name)
            }

            return intent
        }
    }

    @Inject
    lateinit var mEnodeRepository: EnodeRepository

    @Inject
    lateinit var mModelService: ModalService

    /**
     * The uoid is passed only when the extra exists, so a missing extra gives the factory null
     * rather than the getIntExtra default of 0.
     */
    val model: SmartChargingViewModel by viewModels {
        SmartChargingViewModel.provideFactory(if (intent.hasExtra(EXTRA_UOID)) intent.getIntExtra(EXTRA_UOID, 0) else null)
    }


    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. Unlike the firstOrNull lookup in onCreate,
     * valueOf throws IllegalArgumentException on a name that is not an enum entry.
     */
    val integrateVendorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("extra_device_type")?.let { deviceName ->
                    val vendorType = EnodeVendorType.valueOf(deviceName)
                    model.dispatchEvent(SmartChargingEvent.NewVendorIntegrated(vendorType))
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the lateinit repository and modal service are read below; reading them
        // earlier throws UninitializedPropertyAccessException.
        App.component.inject(this)

        var route: String = "home"
        if (deeplink != null) {
            if (deeplink!!.startsWith("energysmart://smartcharging/vehicle")) {
                val deviceId = deeplink!!.substring("energysmart://smartcharging/vehicle".length + 1)
                route = "vehicle/{deviceId}".replace("{deviceId}", deviceId)
            } else if (deeplink!!.startsWith("energysmart://smartcharging/charger")) {
                val deviceId = deeplink!!.substring("energysmart://smartcharging/charger".length + 1)
                route = "charger/{deviceId}".replace("{deviceId}", deviceId)
            }
        }
        // Cleared so that a later launch without a deep link starts at home instead of reusing
        // this one.
        deeplink = null

        setupBaseAppearance()

        setContent {
            val state by model.state.collectAsState()

            // Each dialog is shown while its vendor type is non-null; setting the value back to
            // null hides it.
            var showDeletedDeviceDialog by remember { mutableStateOf<EnodeVendorType?>(null) }
            var showSmartChargingActivatedDialog by remember { mutableStateOf<EnodeVendorType?>(null) }

            val navController = rememberNavController()
            val topBarState = remember { TopBarState() }
            CompositionLocalProvider(LocalTopBarState provides topBarState) {
                // Child screens update topBarState through LocalTopBarState, so the status-bar
                // strip fades between colorAtTop and colorScrolled as content scrolls.
                val backgroundColor by animateColorAsState(
                    if (topBarState.isScrolled) topBarState.colorScrolled else topBarState.colorAtTop,
                    label = "HomeSolarPowerSystemTopBarColor"
                )
                Scaffold(topBar = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .windowInsetsTopHeight(WindowInsets.statusBars)
                            .background(backgroundColor)
                    )
                }, bottomBar = {}) { contentPadding ->
                    Box(
                        modifier = Modifier
                            .padding(contentPadding)
                            .fillMaxSize()
                            .background(color = AppColor.bgGrey)
                    ) {
                        // Starts at the route computed from the deep link; the navigator's exit
                        // callback closes the activity.
                        SmartChargingNavigator(
                            navController, model, mEnodeRepository, route
                        ) { finish() }
                        CheckForModals(mPrefs, ModalLocation.SMART_CHARGING, Modifier.align(Alignment.BottomCenter))
                    }

                    // Only VEHICLE picks the vehicle strings; every other vendor type falls
                    // through to the charger wording.
                    showDeletedDeviceDialog?.let { vendorType ->
                        val title = if (vendorType == EnodeVendorType.VEHICLE) {
                            R.string.smart_charging_vehicle_removed
                        } else {
                            R.string.smart_charging_charger_removed
                        }

                        val description = if (vendorType == EnodeVendorType.VEHICLE) {
                            R.string.smart_charging_vehicle_readd_description
                        } else {
                            R.string.smart_charging_charger_readd_description
                        }

                        val addButton = if (vendorType == EnodeVendorType.VEHICLE) {
                            R.string.smart_charging_action_add_another_vehicle
                        } else {
                            R.string.smart_charging_action_add_another_charger
                        }
                        AppActionBottomSheet(
                            title = stringResource(title),
                            message = stringResource(description),
                            primaryButtonTitle = stringResource(addButton),
                            secondaryButtonTitle = stringResource(R.string.action_not_now),
                            onPrimaryClick = {
                                model.dispatchEvent(SmartChargingEvent.ReAddDevice(vendorType))
                            },
                            onSecondaryClick = {
                                showDeletedDeviceDialog = null
                            },
                            onDismissRequest = {
                                showDeletedDeviceDialog = null
                            }
                        )
                    }

                    showSmartChargingActivatedDialog?.let {
                        AppActionBottomSheet(
                            title = stringResource(R.string.smart_charging_activated_title),
                            onDismissRequest = {
                                showSmartChargingActivatedDialog = null
                            }
                        )
                    }
                }
            }
            // Keyed on Unit, so collection starts once when the composition enters and is not
            // restarted by recompositions caused by state changes.
            LaunchedEffect(Unit) {
                model.event.collect {
                    when (it) {
                        SmartChargingEvent.Back -> finish()
                        is SmartChargingEvent.IntegrateVendor -> {
                            integrateVendorLauncher.launch(
                                AddDeviceViaEnodeIntroActivity.createIntent(this@SmartChargingActivity, model.uoid, it.vendorType)
                            )
                        }

                        is SmartChargingEvent.IntegrateInverter -> {
                            HomeSolarPowerSystemActivity.start(this@SmartChargingActivity, it.uoid)
                        }

                        is SmartChargingEvent.DeviceDeleted -> {
                            // Only sets composition state; the bottom sheet above renders on the
                            // next recomposition.
                            showDeletedDeviceDialog = it.vendorType
                        }

                        is SmartChargingEvent.SmartChargingActivated -> {
                            showSmartChargingActivatedDialog = it.vendorType
                        }

                        is SmartChargingEvent.OpenModal -> {
                            // The callback returns true only for ADD_CHARGER, after dispatching
                            // IntegrateVendor(CHARGER) to the model; every other action returns
                            // false.
                            mModelService.showModal(
                                this@SmartChargingActivity,
                                it.modal
                            ) { modalAction ->
                                if (modalAction.parsedAction == ModalButtonAction.ADD_CHARGER) {
                                    model.dispatchEvent(SmartChargingEvent.IntegrateVendor(EnodeVendorType.CHARGER))
                                    return@showModal true
                                }
                                return@showModal false
                            }
                        }

                        is SmartChargingEvent.RelinkDevice -> {
                            // Opens the Enode LinkKit flow with the link token. When it returns,
                            // linkResultLauncher asks for a data reload whatever the result code.
                            val intent = Intent(this@SmartChargingActivity, LinkKit::class.java)
                            intent.putExtra("LinkToken", it.linkData.linkToken)
                            linkResultLauncher.launch(intent)
                        }

                        else -> {}
                    }
                }
            }
            // Separate from the event collector so the launch extra is handled once, on entry,
            // independently of incoming events.
            LaunchedEffect(Unit) {
                intent.getStringExtra(NEW_VENDOR_INTEGRATED)?.let { deviceName ->
                    val vendorType = EnodeVendorType.entries.firstOrNull { it.name == deviceName }
                    vendorType?.let {
                        model.dispatchEvent(SmartChargingEvent.NewVendorIntegrated(it))
                    }
                }
            }

            // The non-null assertion on category() throws for a vendor type without a category.
            // Title and description exist only for VEHICLE and CHARGER; other types pass null. For
            // a charger, the description includes the location name when userObjectData is loaded
            // and uses the generic text otherwise.
            state.devicesToSelect?.let { deviceToSelect ->
                SelectHvacBottomSheet(
                    uoid = model.uoid.toString(),
                    vendorType = deviceToSelect.enodeVendorType.category()!!,
                    initialDevices = deviceToSelect.devices.takeIf { it.isNotEmpty() },
                    title = when (deviceToSelect.enodeVendorType) {
                        EnodeVendorType.VEHICLE -> stringResource(R.string.devices_select_vehicle_title)
                        EnodeVendorType.CHARGER -> stringResource(R.string.devices_select_charger_title)
                        else -> null
                    },
                    desc = when (deviceToSelect.enodeVendorType) {
                        EnodeVendorType.VEHICLE -> stringResource(R.string.devices_select_vehicle_desc)
                        EnodeVendorType.CHARGER ->
                            state.userObjectData?.let { stringResource(R.string.devices_select_charger_in_location_desc, it.formatNameTitle()) } ?:
                                stringResource(R.string.devices_select_charger_desc)
                        else -> null
                    },
                    onAddDevices = { ids ->
                        model.dispatchEvent(SmartChargingEvent.ClearDeviceSelection)
                        model.dispatchEvent(SmartChargingEvent.RequestDataLoad)
                        if (deviceToSelect.enodeVendorType.category() == EnodeVendorCategory.VEHICLES) {
                            // Selection is cleared and data reloaded before navigating, and the
                            // setup screen opens for the first selected id only.
                            model.dispatchEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleLocationsSetup(ids.first())))
                        } else if (deviceToSelect.enodeVendorType.category() == EnodeVendorCategory.CHARGERS) {
                            model.dispatchEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.ChargerLocationsSetup(ids.first())))
                        }
                    },
                    onAddVendor = {
                        model.dispatchEvent(SmartChargingEvent.ClearDeviceSelection)
                        model.dispatchEvent(SmartChargingEvent.IntegrateVendor(deviceToSelect.enodeVendorType))
                    },
                    onDismiss = {
                        model.dispatchEvent(SmartChargingEvent.ClearDeviceSelection)
                    }
                )
            }
        }
        // Runs after setContent, separately from the Compose CheckForModals placed inside the
        // layout.
        mModelService.checkForModals(this)
    }

    /**
     * Although declared after onCreate, this property is initialized at construction along with
     * the others, so it is registered before the collector can launch it.
     */
    val linkResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            model.dispatchEvent(SmartChargingEvent.RequestDataLoad)
        }
    /**
     * Inflates hvac_list_menu; onOptionsItemSelected has no cases of its own and passes every item
     * to the superclass.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.hvac_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            else -> super.onOptionsItemSelected(item)
        }
    }
}
