/*
 * Shows one RecyclerView row per GridioDevice, with its charge window, guaranteed charge level,
 * maximum price, savings, connector status, solar and location info, and lets the user edit those
 * settings through dialogs and time pickers. Each holder keeps the device it last bound in mData,
 * and the click listeners set once in init read it at click time, so a recycled row always acts on
 * its current device. Every edit writes into the device's config object in place, calls the
 * fragment's updateData to redraw, then sends the change through the fragment's model. The charge
 * window takes two chained time pickers, charge-by and charge-from, opened in either order, and is
 * saved only once both values are known.
 */
package lt.solvilor.app.ui.gridio.adapters

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import kotlin.math.floor
import kotlin.math.round
import kotlin.math.roundToInt
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.data.GridioDevice
import lt.solvilor.app.databinding.HolderGridioDeviceBinding
import lt.solvilor.app.databinding.ModalPercentSliderBinding
import lt.solvilor.app.databinding.ModalPriceSliderBinding
import lt.solvilor.app.databinding.ViewTextButtonBinding
import lt.solvilor.app.ui.gridio.GridioDevicesFragment
import lt.solvilor.app.ui.gridio.GridioDevicesFragmentDirections
import lt.fenrenor.extension.dp2Px
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.helpers.FormatterHelper

/**
 * Holds the caller's device list by reference. The fragment passed as model supplies
 * solarInverters, locations, updateData, childFragmentManager and navigation, and its own model
 * property carries the server calls.
 */
class DevicesAdapter(val devices: MutableList<GridioDevice>, val model: GridioDevicesFragment) : RecyclerView.Adapter<DevicesAdapter.ObjectItemViewHolder>() {
    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: ObjectItemViewHolder, position: Int) {
        holder.setData(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectItemViewHolder {
        // attachToParent is false because the RecyclerView attaches the row itself.
        val binding = HolderGridioDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ObjectItemViewHolder(binding)
    }

    inner class ObjectItemViewHolder(val binding: HolderGridioDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by setData, and each click listener reads it, so a click before the first bind would
         * throw.
         */
        private lateinit var mData: GridioDevice

        init {
            // Opening charge-by with no arguments starts the chain: the charge-from picker
            // follows, and only then is the window saved.
            binding.btnChangeChargeBy.setOnClickListener({
                openChargeByTimeDialog()
            })
            // Starting from charge-from runs the chain the other way, with the charge-by picker
            // second.
            binding.btnChangeChargeFrom.setOnClickListener({
                openChargeFromTimeDialog()
            })
            binding.btnChangeGSoc.setOnClickListener({
                openGuaranteedSocDialog(mData)
            })
            binding.btnChangeMaxPrice.setOnClickListener({
                openGuaranteedPriceDialog(mData)
            })
            binding.btnDelete.setOnClickListener {
                Utilities.showAlertDialog(itemView.context, itemView.context.getString(R.string.general_attention), itemView.context.getString(R.string.gridio_delete_device_warning), itemView.context.getString(R.string.general_yes), itemView.context.getString(R.string.general_no), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        model.removeDevice(mData)
                    }
                })
            }
            // The toggle is checked when opt_out is false (see setData), so checking it means
            // opting in.
            binding.toggleOptOut.setOnClickListener(View.OnClickListener {
                // Opting in needs a charge_by time. When none is set, the user gets a prompt whose
                // action opens the charge-by picker, the toggle is reset and nothing is sent.
                if (mData.config?.charge_by.isNullOrBlank() && binding.toggleOptOut.isChecked) {
                    Utilities.showAlertDialog(itemView.context, itemView.context.getString(R.string.general_attention), itemView.context.getString(R.string.gridio_required_settings, itemView.context.getString(R.string.gridio_charge_by)), itemView.context.getString(R.string.gridio_required_settings_set_action), null, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            openChargeByTimeDialog()
                        }
                    })
                    binding.toggleOptOut.isChecked = false
                    return@OnClickListener
                }

                // Sends opt-out as the inverse of the toggle: checked sends false, unchecked sends
                // true.
                model.model.changeDeviceOptOut(mData.id, !binding.toggleOptOut.isChecked)
            })
            binding.btnLocation.setOnClickListener { openLocationDialog() }
            binding.btnAddSolar.setOnClickListener { model.model.doGetSolarIntegrationUrl() }
            binding.btnSolar.setOnClickListener { model.openSolarDialog() }
            binding.savingWrapInfo.setOnClickListener {
                Utilities.showAlertDialog(itemView.context, null, itemView.context.getString(R.string.gridio_device_saving_disclaimer))
            }
            binding.btnMinChargeInfo.setOnClickListener {
                Utilities.showAlertDialog(itemView.context, null, itemView.context.getString(R.string.gridio_min_charge_desc))
            }
            binding.btnMaxPriceInfo.setOnClickListener {
                Utilities.showAlertDialog(itemView.context, null, itemView.context.getString(R.string.gridio_max_price_desc))
            }
            binding.btntvLocationInfo.setOnClickListener {
                Utilities.showAlertDialog(itemView.context, null, itemView.context.getString(R.string.gridio_location_desc))
            }
            binding.btnSolarInfo.setOnClickListener {
                Utilities.showAlertDialog(itemView.context, null, itemView.context.getString(R.string.gridio_solar_charger_desc))
            }
        }

        fun setData(data: GridioDevice) {
            mData = data

            // The add button shows when the fragment's inverter list is null or empty, and the
            // solar button shows otherwise.
            binding.btnAddSolar.setIsVisible(model.solarInverters?.isEmpty() ?: true)
            binding.btnSolar.setIsVisible(!(model.solarInverters?.isEmpty() ?: true))
            // The value text follows the solar button's visibility, so it is hidden whenever the
            // text below is not refreshed. Only the first inverter's title is shown.
            binding.tvSolarValue.visibility = binding.btnSolar.visibility
            model.solarInverters?.firstOrNull()?.let {
                binding.tvSolarValue.text = it.formatTitle()
            }

            // Falls back to a title built from the device id when there is no connector data.
            binding.tvTitle.text = mData.connector_data?.display_name ?: "${mData.id} (${mData.id})"

            // Without a config, every settings row and the opt-out toggle are hidden.
            mData.config?.let { config ->
                binding.chargeByValueWrap.visibility = View.VISIBLE
                binding.chargeFromValueWrap.visibility = View.VISIBLE
                binding.priceValueWrap.visibility = View.VISIBLE
                binding.minChargeValueWrap.visibility = View.VISIBLE
                binding.toggleOptOutWrap.visibility = View.VISIBLE
                // A distinct, non-blank charge_from is shown as is. Otherwise the row reads "all
                // day", which matches how the all-day button saves both times equal. For example,
                // from "22:00" by "07:00" shows "22:00", while both at "07:00" shows all day.
                if (config.charge_by != config.charge_from && config.charge_from.isNullOrBlank().not()) {
                    binding.chargeFromValue.text = if (config.charge_from.isNullOrBlank()) "-" else config.charge_from
                } else {
                    binding.chargeFromValue.text = itemView.context.getString(R.string.gridio_charge_all_day)
                }

                binding.chargeByValue.text = if (config.charge_by.isNullOrBlank()) "-" else config.charge_by
                val minCharge = config.guaranteed_soc ?: 0
                // The stored price is divided by 10 for the ct/kWh format, so 150 shows 15.0. A
                // zero or missing price shows "-".
                val maxPrice = (config.guaranteed_max_price ?: 0f) / 10
                binding.minChargeValue.text = if (minCharge > 0) "$minCharge%" else "-"
                binding.priceValue.text = if (maxPrice > 0f) itemView.context.getString(R.string.general_ct_kWh_float_format, maxPrice) else "-"

                // A null opt_out leaves the toggle unchecked; only an explicit false checks it.
                binding.toggleOptOut.isChecked = config.opt_out == false
            } ?: run {
                binding.chargeByValueWrap.visibility = View.GONE
                binding.chargeFromValueWrap.visibility = View.GONE
                binding.priceValueWrap.visibility = View.GONE
                binding.minChargeValueWrap.visibility = View.GONE
                binding.toggleOptOutWrap.visibility = View.GONE
            }

            mData.interval_saving_stats?.let { stats ->
                binding.savingValue.text = itemView.context.getString(R.string.general_eur_float_format, stats.savings) + if (model.model.mPrefs.currentUserObject.value?.hasDynamicMarketPlan() == true) "" else "*"
                // energy_total is divided by 1000 for the kWh format, so 12500 shows 12.5.
                binding.usageValue.text = itemView.context.getString(R.string.general_kWh_float_format, stats.energy_total / 1000)
            } ?: run {
                binding.savingValue.text = "-"
                binding.usageValue.text = "-"
            }

            mData.connector_data?.let { config ->
                binding.statusWrap.visibility = View.VISIBLE
                binding.chargeWrap.visibility = View.VISIBLE
                binding.statusValue.text = config.getFormattedState(itemView.context)
                binding.chargeValue.text = config.state_of_charge?.let { "$it%" } ?: "-"
                // The time-to-full row appears only while charging_state is exactly "charging" and
                // time_to_full is present.
                if (config.charging_state == "charging" && mData.connector_data?.time_to_full != null) {
                    val totalHours = mData.connector_data?.time_to_full ?: 0f
                    // Fractional hours are split into whole hours and rounded minutes: 2.75 gives
                    // 2 and round(45) = 45, so the row shows "2 val. 45 min".
                    val hours = floor(totalHours)
                    val minutes = round(60 * (totalHours - hours))

                    binding.fullChargeWrap.visibility = View.VISIBLE
                    binding.timeToFullValue.text = String.format("%.0f val. %.0f min", hours, minutes)
                } else {
                    binding.fullChargeWrap.visibility = View.GONE
                }
                // The location row appears only when location_aware is true. The count comes from
                // the fragment's shared locations list, 0 when null, so every row shows the same
                // count.
                binding.locationWrap.visibility = FormatterHelper.formatVisibility(config.location_aware == true)
                binding.locationsValue.text = (model.locations?.size ?: 0).toString()
            } ?: run {
                binding.statusWrap.visibility = View.GONE
                binding.chargeWrap.visibility = View.GONE
                binding.fullChargeWrap.visibility = View.GONE
                binding.locationWrap.visibility = View.GONE
            }
        }

        /**
         * Does nothing when the device has no config. The config is changed only when OK is
         * pressed, so Cancel leaves it untouched.
         */
        fun openGuaranteedSocDialog(device: GridioDevice) {
            val config = device.config ?: return

            val binding = ModalPercentSliderBinding.inflate(LayoutInflater.from(itemView.context))
            // Only user drags update the label. The initial label is set directly below, because a
            // value set in code is skipped here.
            binding.seekBar.addOnChangeListener { slider, value, fromUser ->
                if (fromUser) binding.tvValue.text = String.format("%.0f", value)
            }

            binding.cbxEnabled.setOnClickListener {
                binding.sliderWrap.visibility = FormatterHelper.formatVisibility(binding.cbxEnabled.isChecked)
            }

            // A missing or below-1 value counts as disabled, and the slider then starts at 30.
            // Otherwise it starts at the stored value with the checkbox on.
            val guaranteedSoc = config.guaranteed_soc ?: 0
            var initialValue = 30
            if (guaranteedSoc < 1) {
                binding.cbxEnabled.isChecked = false
            } else {
                initialValue = guaranteedSoc
                binding.cbxEnabled.isChecked = true
            }

            binding.seekBar.value = initialValue.toFloat()
            binding.tvValue.text = initialValue.toString()
            // The slider row's visibility follows the checkbox now and on every later checkbox
            // click.
            binding.sliderWrap.visibility = FormatterHelper.formatVisibility(binding.cbxEnabled.isChecked)

            // OK stores the rounded slider value, or null when disabled, then redraws locally
            // before sending the same value to the server.
            val popup = AlertDialog.Builder(itemView.context)
                    .setView(binding.root)
                    .setPositiveButton(itemView.context.getString(R.string.general_ok)) { dialog, which ->
                        config.guaranteed_soc = if (binding.cbxEnabled.isChecked) binding.seekBar.value.roundToInt() else null

                        // Update UI
                        model.updateData()

                        // Send update request to server
                        model.model.changeDeviceConfig(device.id, "guaranteed_soc", config.guaranteed_soc)
                    }
                    .setNegativeButton(R.string.general_cancel) { dialog, which ->

                    }

            popup.show()
        }

        /**
         * The stored price range 0..4000 is mapped linearly onto the slider range 0..valueTo, and
         * each conversion rounds to one decimal.
         */
        fun openGuaranteedPriceDialog(device: GridioDevice) {
            val config = device.config ?: return

            val binding = ModalPriceSliderBinding.inflate(LayoutInflater.from(itemView.context))

            // Rounds to one decimal, so 12.34 becomes 12.3.
            fun sliderValueToPrice(value: Float): Float {
                return (10 * value).roundToInt() / 10f
            }

            // Turns a slider position into a stored price: the position is scaled by 4000/valueTo,
            // rounded to a whole number, then kept to one decimal. At valueTo it gives 4000, shown
            // as 400.0.
            fun priceToSliderValue(value: Float): Float {
                return sliderValueToPrice((value * 4000f / binding.seekBar.valueTo).roundToInt().toFloat())
            }

            // Turns a stored price back into a slider position by scaling with valueTo/4000,
            // rounded to one decimal.
            fun sliderValueToProgress(value: Float): Float {
                return sliderValueToPrice(value * binding.seekBar.valueTo / 4000f)
            }

            binding.seekBar.addOnChangeListener { slider, value, fromUser ->
                if (fromUser) binding.tvValue.text = String.format("%.1f", priceToSliderValue(value) / 10)
            }

            binding.cbxEnabled.setOnClickListener {
                binding.sliderWrap.visibility = FormatterHelper.formatVisibility(binding.cbxEnabled.isChecked)
            }

            // A missing price maps to position 0, which counts as disabled. The slider then rests
            // at the position for price 50, labelled 5.0.
            val maxPricePosition = sliderValueToProgress(config.guaranteed_max_price ?: 0f)
            var initialValue = sliderValueToProgress(50f)
            if (maxPricePosition > 0f) {
                initialValue = maxPricePosition
                binding.cbxEnabled.isChecked = true
            } else {
                binding.cbxEnabled.isChecked = false
            }

            binding.sliderWrap.visibility = FormatterHelper.formatVisibility(binding.cbxEnabled.isChecked)

            // The position is set before the label, and the label is computed from it, because
            // changes made in code do not reach the listener.
            binding.seekBar.value = initialValue
            binding.tvValue.text = String.format("%.1f", priceToSliderValue(initialValue) / 10)

            val popup = AlertDialog.Builder(itemView.context)
                    .setView(binding.root)
                    .setPositiveButton(itemView.context.getString(R.string.general_ok)) { dialog, which ->
                        config.guaranteed_max_price = if (binding.cbxEnabled.isChecked) priceToSliderValue(binding.seekBar.value) else null

                        // Update UI
                        model.updateData()

                        // Send update request to server
                        model.model.changeDeviceConfig(device.id, "guaranteed_max_price", config.guaranteed_max_price)
                    }
                    .setNegativeButton(R.string.general_cancel) { dialog, which ->

                    }

            popup.show()
        }

        /**
         * Does nothing without a config. Both fields change locally first, so the redraw shows
         * them, and then a single request carries both keys.
         */
        fun saveChargeTime(chargeFrom: String, chargeBy: String) {
            // Save the chosen charge window
            mData.config?.let { config ->
                config.charge_by = chargeBy
                config.charge_from = chargeFrom

                // Update UI
                model.updateData()

                model.model.changeDeviceConfig(mData.id, mutableMapOf(
                        "charge_by" to chargeBy,
                        "charge_from" to chargeFrom
                ))
            }
        }

        /**
         * chargeFrom carries a time already chosen in the from-picker, and allDay marks a request
         * coming from the all-day button. With neither, a from-picker follows this one.
         */
        fun openChargeByTimeDialog(chargeFrom: String? = null, allDay: Boolean = false) {
            val config = mData.config ?: return

            // The picker opens at the config's current charge-by time.
            val chargeByTime = config.requireChargeByTime()
            val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(chargeByTime.hour)
                    .setMinute(chargeByTime.minute)
                    .setTitleText(R.string.gridio_charge_by)
                    .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                    .setPositiveButtonText(R.string.general_ok)
                    .setNegativeButtonText(R.string.general_cancel)
                    .build()
            // Shown on the fragment's child fragment manager under a fixed tag.
            picker.show(model.childFragmentManager, "charge_by_picker")
            picker.addOnPositiveButtonClickListener {
                // Zero-padded 24-hour text, so 7:05 becomes "07:05".
                val chargeBy = String.format("%02d:%02d", picker.hour, picker.minute)
                // With a known from time the window is saved. In all-day mode from and by are
                // saved equal, which setData shows as all day. Otherwise the from-picker opens
                // carrying this time.
                if (chargeFrom != null) saveChargeTime(chargeFrom, chargeBy)
                else if (allDay) saveChargeTime(chargeBy, chargeBy)
                else openChargeFromTimeDialog(chargeBy)
            }
        }

        fun openChargeFromTimeDialog(chargeBy: String? = null) {
            val config = mData.config ?: return

            // The picker opens at the config's current charge-from time.
            val chargeFromTime = config.requireChargeFromTime()
            val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(chargeFromTime.hour)
                    .setMinute(chargeFromTime.minute)
                    .setTitleText(R.string.gridio_charge_from)
                    .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                    .setPositiveButtonText(R.string.general_ok)
                    .setNegativeButtonText(R.string.general_cancel)
                    .build()
            picker.show(model.childFragmentManager, "charge_from_picker")
            // The picker's view exists only once it starts, so the extra all-day button is added
            // from onStart.
            picker.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    val parent = picker.requireView().findViewById<Button>(com.google.android.material.R.id.material_timepicker_ok_button).parent as ConstraintLayout
                    // onStart can run again, for example on returning to the foreground, so the
                    // button is looked up by R.id.material_timepicker_allday_button and not added
                    // twice. This lookup and the constraints below find the button by that id, so
                    // the inflated root must carry it.
                    if (parent.findViewById<View>(R.id.material_timepicker_allday_button) != null) return
                    val allDayButtonBinding = ViewTextButtonBinding.inflate(LayoutInflater.from(itemView.context))
                    val allDayButton = allDayButtonBinding.root
                    allDayButton.setText(R.string.gridio_charge_all_day)
                    allDayButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                    allDayButton.setTypeface(allDayButton.typeface, Typeface.BOLD)
                    // In all-day mode from and by are equal: they reuse a known charge-by time, or
                    // open the charge-by picker with allDay set.
                    allDayButton.setOnClickListener {
                        // Set whole-day charge mode
                        if (chargeBy != null) saveChargeTime(chargeBy, chargeBy)
                        else openChargeByTimeDialog(allDay = true)

                        // The picker is dismissed by hand because this button is not one of its
                        // own actions.
                        picker.dismiss()
                    }
                    // The view must be added first; only then are its layout params
                    // ConstraintLayout params that the cast accepts.
                    parent.addView(allDayButton)
                    (allDayButton.layoutParams as ConstraintLayout.LayoutParams).topMargin = 2.dp2Px(itemView.context)

                    // Cancel loses its end margin so it can sit right against the all-day button.
                    val cancelButton = picker.requireView().findViewById<Button>(com.google.android.material.R.id.material_timepicker_cancel_button)
                    (cancelButton.layoutParams as ConstraintLayout.LayoutParams).marginEnd = 0

                    // The clone is taken after addView so the new button is included. The chain
                    // then reads cancel, all day, OK, with all day top-aligned to the mode button.
                    val set = ConstraintSet()
                    set.clone(parent)
                    set.connect(R.id.material_timepicker_allday_button, ConstraintSet.TOP, com.google.android.material.R.id.material_timepicker_mode_button, ConstraintSet.TOP)
                    set.connect(R.id.material_timepicker_allday_button, ConstraintSet.END, R.id.material_timepicker_ok_button, ConstraintSet.START)
                    set.connect(R.id.material_timepicker_cancel_button, ConstraintSet.END, R.id.material_timepicker_allday_button, ConstraintSet.START)
                    set.applyTo(parent)
                }
            })
            picker.addOnPositiveButtonClickListener {
                val chargeFrom = String.format("%02d:%02d", picker.hour, picker.minute)
                // With a known charge-by time the window is saved. Otherwise the charge-by picker
                // opens carrying this from time, and saves on its own OK.
                if (chargeBy != null) saveChargeTime(chargeFrom, chargeBy)
                else openChargeByTimeDialog(chargeFrom = chargeFrom)
            }
        }

        fun openLocationDialog() {
            // Passes the bound device's id to the locations screen.
            val direction = GridioDevicesFragmentDirections.actionNavGridioDevicesToGridioLocationsFragment(mData.id)
            model.findNavController().navigate(direction)
        }
    }
}
