/*
 * Shows the price chart filter as a bottom sheet. It reads the saved chart type from the view
 * model's preferences to mark one of two buttons as selected, saves a new choice on click and then
 * tells the host through an optional callback. When settings allow it and the period is realtime,
 * it also shows a Compose selector for hourly or quarter-hour display, which logs an analytics
 * event and passes the choice to the host. The binding set in onCreateView must exist before
 * onViewCreated wires the views.
 */
package lt.solvilor.app.ui.prices.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ModalBottomSheetPriceFilterBinding
import lt.solvilor.app.design.components.AppDivider
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.PricesActivityViewModel
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum
import lt.solvilor.app.ui.usage.data.UsageChartTypeEnum
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.visible

/**
 * onChangeCallback runs after each chart-type change; onTimeDisplayFilterChanged does nothing by
 * default.
 */
class ModalBottomSheetPriceFilter(
    val model: PricesActivityViewModel,
    val onChangeCallback: (() -> Unit)? = null,
    val onTimeDisplayFilterChanged: (TimeDisplayParameter) -> Unit = {}
) : BottomSheetDialogFragment() {
    // Assigned in onCreateView; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var binding: ModalBottomSheetPriceFilterBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The third argument is false because the fragment framework attaches the returned view
        // itself.
        binding = ModalBottomSheetPriceFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Both buttons read the same key with the same default, so if the stored value is
            // neither "LINEAR" nor "COLUMN", no button starts selected.
            btnLineChart.isSelected = model.mPrefs.getStringPref(  "price_chart_type", UsageChartTypeEnum.getDefault().name) == "LINEAR"
            btnColumnChart.isSelected = model.mPrefs.getStringPref(  "price_chart_type", UsageChartTypeEnum.getDefault().name) == "COLUMN"

            // The preference is written before the callback runs, so a host that rereads
            // "price_chart_type" sees the new value, and the two buttons stay mutually exclusive.
            btnLineChart.setOnClickListener {
                model.mPrefs.putPref("price_chart_type", "LINEAR")
                btnColumnChart.isSelected = false
                btnLineChart.isSelected = true

                onChangeCallback?.invoke()
            }

            btnColumnChart.setOnClickListener {
                model.mPrefs.putPref("price_chart_type", "COLUMN")
                btnLineChart.isSelected = false
                btnColumnChart.isSelected = true

                onChangeCallback?.invoke()
            }

            textCompose.setContent {
                Text(
                    stringResource(id = R.string.show_orders),
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            // appSettings may be null, and the == true test treats null the same as the switch
            // being off, which hides the selector.
            val appSettings = model.mPrefs.appSettings

            // The 15-minute/1-hour selector is only offered for realtime prices when enabled in settings
            if (appSettings?.enable15minSwitch == true && model.periodType == PricePeriodTypeEnum.REALTIME) {
                composeView.setContent {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AppDivider(padding = 12.dp)

                        // Read from preferences on each composition; nothing here writes
                        // priceTimeDisplay, since the chosen value only goes to
                        // onTimeDisplayFilterChanged.
                        val timeDisplayFilter = TimeDisplayParameter.fromValue(model.mPrefs.priceTimeDisplay)
                        TimeDisplaySelector(
                            parameter = timeDisplayFilter,
                            onClick = { selected ->
                                App.component.analytics().trackEvent(
                                    when (selected) {
                                        // Each option has its own event name, and the event is
                                        // tracked before the host callback runs.
                                        TimeDisplayParameter.Hour -> "NordPool:filters:1hour"
                                        TimeDisplayParameter.Quarter -> "NordPool:filters:15min"
                                    },
                                )

                                onTimeDisplayFilterChanged(selected)
                            },
                        )
                        Spacer(Modifier.height(32.dp))
                    }
                }
                // composeView only gets content in this branch; otherwise the whole timeSelector
                // container is hidden.
                timeSelector.visible()
            } else {
                timeSelector.gone()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast gives access to behavior, which the plain Dialog type does not expose.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // The navigation bar is only restyled once the sheet's design_bottom_sheet view is
            // found after showing.
            bottomSheet?.run {
                dialog.window?.navigationBarColor = Color.WHITE
                dialog.window?.decorView?.run {
                    // OR-ing keeps the existing UI flags and adds dark navigation icons for the
                    // white bar.
                    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }

        // Together with skipCollapsed, the sheet opens fully, and dragging it down dismisses it
        // instead of stopping at a peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true

        return dialog
    }

    companion object {
        const val TAG = "ModalBottomSheet"
    }
}
