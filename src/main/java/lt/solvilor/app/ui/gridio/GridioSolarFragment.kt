/*
 * Shows and edits one solar device's settings: an on/off toggle, a start-power slider in kW and an
 * optional location. Setup wires the listeners, sets the initial enabled state and asks the view
 * model for the device's data. The solar-data observer then fills the toggle, slider and location
 * and arms the delete button. Both Save and the toggle send a "solar_start" value through
 * changeDeviceConfig; the config observer leaves the screen only once Save has set
 * popupBackAfterSave, and a successful delete also leaves.
 */
package lt.solvilor.app.ui.gridio

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.GridioLocation
import lt.solvilor.app.data.GridioSolar
import lt.solvilor.app.databinding.FragmentGridioSolarBinding
import lt.solvilor.app.ui.gridio.models.GridioViewModel
import lt.fenrenor.extension.gone
import lt.fenrenor.helpers.FormatterHelper

class GridioSolarFragment : BaseFragment<FragmentGridioSolarBinding>() {

    /**
     * Set to true only by Save, so config successes caused by the toggle or by loading data do not
     * pop the screen until a save has happened.
     */
    var popupBackAfterSave = false
    /**
     * The setter writes the title into etLocation, so it may only be assigned while the binding
     * exists; null clears the text.
     */
    var selectedLocation: GridioLocation? = null
        set(value) {
            field = value
            binding.etLocation.setText(value?.formatTitle() ?: "")
        }

    val args by navArgs<GridioSolarFragmentArgs>()
    val model by viewModels<GridioViewModel>()

    companion object {
        val TAG = "GridioSolarFragment"
        // Value of solar_start that this screen treats as opted out; the observer compares it by
        // exact float equality.
        val OPTOUT_SOLAR_START = 999999.0F
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) =
            FragmentGridioSolarBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe()

        binding.sliderPower.setLabelFormatter { value ->
            return@setLabelFormatter "%.1f kW".format(value)
        }

        binding.toggleOptOut.setOnClickListener {
            toggleOpt()
        }

        binding.btnSave.setOnClickListener {
            val changes = mutableMapOf<String, Any>()
            // set_location is only added when a location with a loc_id is selected, so a save
            // without one changes only solar_start.
            selectedLocation?.loc_id?.let { changes.put("set_location", it) }
            // A checked toggle means the slider value is in use, e.g. a slider value of 6.0 sends
            // 6000.0; unchecked sends the opt-out value instead.
            if (binding.toggleOptOut.isChecked) {
                changes.put("solar_start", binding.sliderPower.value * 1000)
            } else {
                changes.put("solar_start", OPTOUT_SOLAR_START)
            }
            popupBackAfterSave = true
            model.changeDeviceConfig(args.solarId, changes)
        }

        binding.sliderPower.addOnChangeListener { slider, value, fromUser ->
            onSolarStartUpdate(value)
        }


        // No locations hides the field; one or none drops its drawables and adds no picker; more
        // than one opens a chooser on tap.
        if (args.locations != null) {
            if (args.locations!!.size <= 1) {
                binding.etLocation.setCompoundDrawables(null, null, null, null)
            } else {
                binding.etLocation.setOnClickListener {
                    val dialogBuilder = AlertDialog.Builder(context)
                    dialogBuilder.setCancelable(true)
                    dialogBuilder.setItems(args.locations!!.map { it.formatTitle() }
                            .toTypedArray()) { dialog, which ->
                        dialog.dismiss()
                        // which indexes the same order as the title list built from
                        // args.locations.
                        selectedLocation = args.locations!![which]
                    }
                        dialogBuilder.setTitle(getString(R.string.gridio_solar_location_ask))
                    dialogBuilder.create().show()
                }
            }
        } else {
            binding.etLocation.gone()
        }


        // Before data arrives, the slider and its label follow the toggle's current checked state,
        // and the label shows the slider's current value.
        binding.sliderPower.isEnabled = binding.toggleOptOut.isChecked
        binding.tvSliderValue.isEnabled = binding.toggleOptOut.isChecked
        onSolarStartUpdate()
        model.doGetSolarData(args.solarId)

    }

    /**
     * enable only overrides the enabled state; the value sent is always chosen from the toggle's
     * checked state, and a config change is sent on every call.
     */
    private fun toggleOpt(enable: Boolean? = null) {
        val toggle = enable ?: binding.toggleOptOut.isChecked
        binding.sliderPower.isEnabled = toggle
        binding.tvSliderValue.isEnabled = toggle

        val changes = mutableMapOf<String, Any>()

        if (binding.toggleOptOut.isChecked) {
            changes.put("solar_start", binding.sliderPower.value * 1000)
        } else {
            changes.put("solar_start", OPTOUT_SOLAR_START)
        }

        model.changeDeviceConfig(args.solarId, changes)
    }

    /**
     * A value from the change listener is shown directly; without one the slider is read.
     */
    private fun onSolarStartUpdate(value: Float? = null) {
        val sliderValue = value ?: binding.sliderPower.value
        binding.tvSliderValue.text = "%.1f".format(sliderValue)
    }

    private fun observe() {
        model.deviceConfigStatus.observe(viewLifecycleOwner,
                object : BaseViewModel.BaseStatusObserver(this@GridioSolarFragment) {
                    override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                        super.onSuccess(response)
                        if (popupBackAfterSave){
                            findNavController().popBackStack()
                        }

                    }
                })
        model.solarDataStatus.observe(viewLifecycleOwner,
                object : BaseViewModel.BaseStatusObserver(this@GridioSolarFragment) {
                    override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                        super.onSuccess(response)
                        if (response.data is GridioSolar) {
                            // An exact match with the opt-out value unchecks the toggle and leaves
                            // the slider as it was.
                            if (response.data.config?.solar_start == OPTOUT_SOLAR_START) {
                                binding.toggleOptOut.isChecked = false
                            } else {
                                binding.toggleOptOut.isChecked = true
                                // Clamps to 0..20000, then rounds to one decimal of thousands,
                                // e.g. 6543 gives 65.43, then 65, then 6.5; a missing config or
                                // value gives 6.0.
                                binding.sliderPower.value =
                                        max(0.0F,
                                                min(20000.0F,
                                                        (response.data.config?.solar_start
                                                                ?: 6000.0F))).div(100)
                                                .roundToInt()
                                                .div(10.0F)

                            }

                            // Syncs the enabled state with the loaded toggle and also sends the
                            // loaded value back as a config change; popupBackAfterSave is still
                            // false then, so the screen stays.
                            toggleOpt()
                            onSolarStartUpdate()

                            // use specified location if set, or if only 1 available anyway
                            selectedLocation = args.locations?.firstOrNull { loc ->
                                loc.loc_id == response.data.config?.loc_id
                            }
                            // Falls back to the only location when the config's loc_id matched
                            // none.
                            if (selectedLocation == null && args.locations?.size == 1) {
                                selectedLocation = args.locations?.first()
                            }

                            // Delete works only after data has loaded, since the listener uses
                            // this response's dev_make and id; the device is deleted only after
                            // the confirm dialog's positive button.
                            binding.btnDelete.setOnClickListener {
                                Utilities.showAlertDialog(requireContext(),
                                        getString(R.string.general_attention),
                                        getString(R.string.gridio_solar_delete_warning),
                                        getString(R.string.general_yes),
                                        getString(R.string.general_no),
                                        { _, _ ->
                                            model.deleteDevice(response.data.metadata.dev_make,
                                                    response.data.id)
                                        })
                            }
                        }

                    }
                })

        model.deviceDeleteStatus.observe(viewLifecycleOwner,
                object : BaseViewModel.BaseStatusObserver(this@GridioSolarFragment) {
                    override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                        super.onSuccess(response)
                        // A successful delete always leaves the screen, without checking
                        // popupBackAfterSave.
                        findNavController().popBackStack()
                    }
                })
    }

    override fun showProgress(show: Boolean) {
        // Called by the base status observers; shows or hides the progress overlay.
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }

}
